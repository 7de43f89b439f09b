// Stand-in for the Facebook ad service's interstitial controller: shows the ad and reports it dismissed.
package com.facebook.ads.internal;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.ads.g;

public class a_2 {
    public com.facebook.ads.internal.i.c b_3 = new com.facebook.ads.internal.i.c();
    private final g ad;

    public a_2(g ad) {
        this.ad = ad;
    }

    public void c() {
        Log.i("FacebookAdStandIn", "interstitial shown");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad.e_3 != null) {
                ad.e_3.b();
            }
        });
    }

    /** Releases the controller. */
    public void a(boolean destroyed) {
        Log.i("FacebookAdStandIn", "interstitial controller released");
        b_3 = null;
    }
}
