/*
 * Sets up the screen, both ad sources and the entry into analysis. onCreate creates and loads
 * facebookAd and adMobInterstitial, which AdOnClickListener later shows, runs a one-time
 * initialisation of the mobile ads settings, builds the instruction text and wires up the close
 * button. It then checks AnalysisTask.isSupported and, after that, the READ_EXTERNAL_STORAGE
 * permission. Only when both pass does it hand the launch intent to onNewIntent, which starts an
 * AnalysisTask for a shared stream. onDestroy releases the facebookAd controller.
 */
package com.wellenix.GemidaoDetector;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.facebook.ads.j;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.internal.ads.aoc;
import com.google.android.gms.internal.ads.aoh;
import com.google.android.gms.internal.ads.aom;
import com.google.android.gms.internal.ads.aqo;
import com.google.android.gms.internal.ads.aqp;
import com.google.android.gms.internal.ads.ml;

public class MainActivity extends android.support.v7.app.c {
    com.google.android.gms.ads.h adMobInterstitial;
    com.facebook.ads.g facebookAd;
    /**
     * a() resets it and c() reloads only while it is below 3, so c() causes at most three reloads
     * between resets; b() reloads with no limit.
     */
    private int adShowCount = 0;

    public static android.support.v7.app.b.a_2 createAlertBuilder(Context context) {
        return new android.support.v7.app.b.a_2(context);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.facebookAd = new com.facebook.ads.g(this, "YOUR_PLACEMENT_ID");
        this.facebookAd.e_3 = new j() {
            @Override
            public final void a() {
                MainActivity.this.adShowCount = 0;
            }

            @Override
            public final void b() {
                MainActivity.this.facebookAd.a();
            }

            @Override
            public final void c() {
                if (MainActivity.this.adShowCount < 3) {
                    MainActivity.this.adShowCount = MainActivity.this.adShowCount + 1;
                    MainActivity.this.facebookAd.a();
                }
            }
        };
        this.facebookAd.a();
        aqo settingManager = aqo.a();
        String adMobAppId = "ca-app-pub-0000000000000000~0000000000";
        synchronized (aqo.a) {
            // Holding the lock on aqo.a and checking b lets only the first caller create and
            // initialise the settings object; later activities skip this block.
            if (settingManager.b == null) {
                if (this == null) {
                    throw new IllegalArgumentException("Context cannot be null.");
                }
                try {
                    settingManager.b = aoc.a(this, false, new aoh(aom.b(), this));
                    settingManager.b.a();
                    settingManager.b.a(adMobAppId, com.google.android.gms.a.b.a(new aqp(settingManager, this)));
                } catch (RemoteException e) {
                    // Initialisation errors are logged and onCreate carries on.
                    ml.c("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        this.adMobInterstitial = new com.google.android.gms.ads.h(this);
        this.adMobInterstitial.a("ca-app-pub-0000000000000000/0000000000");
        this.adMobInterstitial.a(true);
        this.adMobInterstitial.a(new com.google.android.gms.ads.a_2() {
            @Override
            public final void a() {
                // Each a() callback loads a fresh request, so adMobInterstitial keeps requesting
                // ads for AdOnClickListener to show.
                MainActivity.this.adMobInterstitial.a(new c_2.a_2().a());
            }
        });
        this.adMobInterstitial.a(new c_2.a_2().a());
        TextView textView = findViewById(R.id.instructionsTextView);
        String appName = getResources().getString(R.string.app_name);
        String instructions = getResources().getString(R.string.instructions);
        SpannableString spannableString = new SpannableString(instructions + " " + appName + ".");
        // The bold span covers the space and the app name but not the final period:
        // "Share" + "App" gives "Share App.", styled 5..9.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), instructions.length(), spannableString.length() - 1, 0);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
        findViewById(R.id.closeButton).setOnClickListener(new CloseClickListener(this));
        // When the device is unsupported, only a notice is shown and no analysis starts.
        if (!AnalysisTask.isSupported(this)) {
            createAlertBuilder(this).a(R.string.app_name).b(R.string.not_compatible).a(android.R.string.ok, null).c(R.drawable.ic_launcher_foreground).c();
        } else if (android.support.v4.a.a_2.a(this, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
            // A non-zero result means the permission is not granted; PermissionClickListener
            // requests it, and no analysis is started from here.
            createAlertBuilder(this).a(R.string.app_name).b(R.string.permission).a(android.R.string.ok, new PermissionClickListener(this)).c(R.drawable.ic_launcher_foreground).c();
        } else {
            // Sends the launch intent through the same path as later intents, so a file shared at
            // launch is analysed.
            onNewIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only EXTRA_STREAM is read; an intent without a Uri starts nothing.
        Uri uri = intent.getParcelableExtra("android.intent.extra.STREAM");
        if (uri != null) {
            new AnalysisTask(this, uri).execute();
        }
    }

    @Override
    protected void onDestroy() {
        if (this.facebookAd != null) {
            com.facebook.ads.g interstitialAd = this.facebookAd;
            if (interstitialAd.b_3 != null) {
                // Releases the controller and clears b_3, so a later AdOnClickListener click finds
                // no controller, treats the ad as expired and falls back to adMobInterstitial.
                interstitialAd.b_3.a(true);
                interstitialAd.b_3 = null;
            }
        }
        super.onDestroy();
    }
}
