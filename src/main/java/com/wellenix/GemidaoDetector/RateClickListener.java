package com.wellenix.GemidaoDetector;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

final class RateClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;
    private final SharedPreferences.Editor editor;

    RateClickListener(MainActivity mainActivity, SharedPreferences.Editor editor) {
        this.activity = mainActivity;
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Stores the rating so the prompt is not shown again, opens the store page and ends the activity.
        this.editor.putBoolean("rated", true);
        this.editor.apply();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
        this.activity.finish();
    }
}
