// Stand-in for the Facebook ad service's error reporter: logs the error.
package com.facebook.ads.internal.s.d;

import android.content.Context;
import android.util.Log;

public class a_2 {
    public static void a(Context context, String type, int level, com.facebook.ads.internal.r.d error) {
        Log.e("FacebookAdStandIn", type + " error (level " + level + "): " + error.a + ": " + error.b);
    }
}
