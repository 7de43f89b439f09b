// Stand-in for the AdMob ad service's listener: a() when an ad is closed.
package com.google.android.gms.ads;

public class a_2 {
    public void a() {
    }
}
