// Stand-in for the AdMob ad service's settings holder: one a process.
package com.google.android.gms.internal.ads;

public class aqo {
    public static final Object a = new Object();
    private static final aqo instance = new aqo();

    public aoc b;

    public static aqo a() {
        return instance;
    }
}
