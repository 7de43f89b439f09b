/*
 * Shows an interstitial when the OK button of a result or error dialog is pressed; the task's
 * context must be a MainActivity for the cast to succeed. It first tries facebookAd, but only if
 * its c flag is set and its data has not expired. Otherwise it falls through to adMobInterstitial,
 * which is shown only when its a.a() check passes. After facebookAd is handled the method returns,
 * so at most one ad appears per click.
 */
package com.wellenix.GemidaoDetector;

import android.content.DialogInterface;

final class AdOnClickListener implements DialogInterface.OnClickListener {
    private final AnalysisTask analysis;

    AdOnClickListener(AnalysisTask analysisTask) {
        this.analysis = analysisTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = (MainActivity) this.analysis.context;
        if (mainActivity != null) {
            if (mainActivity.facebookAd != null && mainActivity.facebookAd.c) {
                com.facebook.ads.g checkedAd = mainActivity.facebookAd;
                // The loaded ad is only shown while its data has not expired
                boolean expired = true;
                if (checkedAd.b_3 != null) {
                    com.facebook.ads.internal.a_2 controller = checkedAd.b_3;
                    if (controller.b_3 != null) {
                        com.facebook.ads.internal.i.c adapter = controller.b_3;
                        // Not expired while the current time is at or before the stored
                        // millisecond time c.c plus m seconds; any null link in the chain counts
                        // as expired.
                        expired = !(adapter.c != null && System.currentTimeMillis() <= adapter.c.c + adapter.c.m * 1000);
                    }
                }
                if (!expired) {
                    com.facebook.ads.g adToShow = mainActivity.facebookAd;
                    if (!adToShow.c) {
                        if (adToShow.e_3 != null) {
                            adToShow.e_3.c();
                        }
                        return;
                    } else if (adToShow.b_3 == null) {
                        com.facebook.ads.internal.s.d.a_2.a(adToShow.a, "api", com.facebook.ads.internal.s.d.b.g,
                                new com.facebook.ads.internal.r.d(com.facebook.ads.internal.r.a_2.INTERSTITIAL_CONTROLLER_IS_NULL,
                                        com.facebook.ads.internal.r.a_2.INTERSTITIAL_CONTROLLER_IS_NULL.C));
                        if (adToShow.e_3 != null) {
                            adToShow.e_3.c();
                        }
                        return;
                    } else {
                        adToShow.b_3.c();
                        // Clearing c makes the next click skip this ad and try adMobInterstitial.
                        adToShow.d = true;
                        adToShow.c = false;
                        return;
                    }
                }
            }
            if (mainActivity.adMobInterstitial != null && mainActivity.adMobInterstitial.a.a()) {
                mainActivity.adMobInterstitial.a();
            }
        }
    }
}
