// Stand-in for the AdMob ad service's logger.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class ml {
    public static void c(String message, Throwable throwable) {
        Log.e("AdMobStandIn", message, throwable);
    }
}
