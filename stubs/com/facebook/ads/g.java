// Stand-in for the Facebook ad service's interstitial ad: no network; a load succeeds at once.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class g {
    public final Context a;
    public com.facebook.ads.internal.a_2 b_3;
    /** Loaded. */
    public boolean c;
    /** Shown. */
    public boolean d;
    public j e_3;
    private final String placement;

    public g(Context context, String placement) {
        this.a = context;
        this.placement = placement;
    }

    /** Loads an ad: a controller whose data is stamped now, then the listener's a(). */
    public void a() {
        Log.i("FacebookAdStandIn", "interstitial loaded for " + placement);
        b_3 = new com.facebook.ads.internal.a_2(this);
        c = true;
        d = false;
        if (e_3 != null) {
            e_3.a();
        }
    }
}
