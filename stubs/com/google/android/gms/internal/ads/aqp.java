// Stand-in for a value that the AdMob ad service's start-up is handed.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class aqp {
    public aqp(aqo settings, Context context) {
    }
}
