// Stand-in for the Facebook ad service's error levels.
package com.facebook.ads.internal.s.d;

public class b {
    public static final int g = 0;
}
