/*
 * Runs on the main thread with the score from AnalysisTask and shows one of three dialogs, each
 * with an OK button that leads to AdOnClickListener; only the warning case also raises
 * found_count.
 */
package com.wellenix.GemidaoDetector;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ResultRunnable implements Runnable {
    private final AnalysisTask task;
    private final float similarity;

    ResultRunnable(AnalysisTask analysisTask, float similarity) {
        this.task = analysisTask;
        this.similarity = similarity;
    }

    @Override
    public final void run() {
        AnalysisTask analysisTask = this.task;
        double value = this.similarity;
        // The bounds are strict: 0.6 exactly gives caution, 0.25 exactly gives safe, and a NaN
        // score fails both tests and gives safe.
        if (value > 0.6d) {
            MainActivity.createAlertBuilder(analysisTask.context).a().a(R.string.app_name).a(android.R.string.ok, new AdOnClickListener(analysisTask)).a(R.string.warning).b(R.string.warning_text).c(R.drawable.ic_warning).c();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(analysisTask.context);
            int foundCount = preferences.getInt("found_count", 0);
            SharedPreferences.Editor edit = preferences.edit();
            // CloseClickListener reads this count to decide when to ask for a rating; apply writes
            // it in the background.
            edit.putInt("found_count", foundCount + 1);
            edit.apply();
        } else if (value > 0.25d) {
            MainActivity.createAlertBuilder(analysisTask.context).a().a(R.string.app_name).a(android.R.string.ok, new AdOnClickListener(analysisTask)).a(R.string.caution).b(R.string.caution_text).c(R.drawable.ic_caution).c();
        } else {
            MainActivity.createAlertBuilder(analysisTask.context).a().a(R.string.app_name).a(android.R.string.ok, new AdOnClickListener(analysisTask)).a(R.string.safe).b(R.string.safe_text).c(R.drawable.ic_protection).c();
        }
    }
}
