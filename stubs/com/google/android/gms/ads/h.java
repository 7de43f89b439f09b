// Stand-in for the AdMob ad service's interstitial ad: no network; a request loads at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class h {
    public final State a = new State();
    private String adUnitId;
    private boolean immersive;
    private a_2 listener;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(boolean immersive) {
        this.immersive = immersive;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(c_2 request) {
        Log.i("AdMobStandIn", "interstitial loaded for " + adUnitId);
        a.loaded = true;
    }

    /** Shows the loaded ad and reports it closed. */
    public void a() {
        if (!a.loaded) {
            return;
        }
        Log.i("AdMobStandIn", "interstitial shown" + (immersive ? " (immersive)" : ""));
        a.loaded = false;
        if (listener != null) {
            listener.a();
        }
    }

    public static class State {
        boolean loaded;

        /** Whether an ad is loaded. */
        public boolean a() {
            return loaded;
        }
    }
}
