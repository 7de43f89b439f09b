// Stand-in for a value that the AdMob ad service's start-up is handed.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class aoh {
    public aoh(aom version, Context context) {
    }
}
