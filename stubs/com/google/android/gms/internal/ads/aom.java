// Stand-in for a value that the AdMob ad service's start-up is handed.
package com.google.android.gms.internal.ads;

public class aom {
    public static aom b() {
        return new aom();
    }
}
