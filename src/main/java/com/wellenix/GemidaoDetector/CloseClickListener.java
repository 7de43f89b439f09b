/*
 * Handles the close button. It finishes MainActivity unless found_count, which ResultRunnable
 * raises on each warning, is a multiple of 3 above 2 and the app is not yet marked rated; in that
 * case it shows a rating dialog instead.
 */
package com.wellenix.GemidaoDetector;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final MainActivity activity;

    CloseClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mainActivity);
        int foundCount = defaultSharedPreferences.getInt("found_count", 0);
        boolean rated = defaultSharedPreferences.getBoolean("rated", false);
        SharedPreferences.Editor edit = defaultSharedPreferences.edit();
        // found_count 6 with rated false shows the dialog; a count of 4, a count of 3 with rated
        // true, or a count of 2 all finish at once.
        if (foundCount <= 2 || foundCount % 3 != 0 || rated) {
            mainActivity.finish();
            return;
        }
        // Asks for a rating on every third warning while the app has not been rated
        android.support.v7.app.b.a_2 builder = MainActivity.createAlertBuilder(mainActivity).a().a(R.string.app_name).b(R.string.rate_text).a(android.R.string.yes, new RateClickListener(mainActivity, edit));
        ExitClickListener exitClickListener = new ExitClickListener(mainActivity);
        // The text for the no answer and ExitClickListener are set directly on the builder's
        // fields, so choosing no also finishes the activity.
        builder.a.l = builder.a.a.getText(android.R.string.no);
        builder.a.n = exitClickListener;
        builder.c(R.drawable.ic_launcher_foreground).c();
    }
}
