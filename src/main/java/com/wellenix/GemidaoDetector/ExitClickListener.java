/*
 * Finishes MainActivity when its dialog button is pressed; CloseClickListener attaches it to the
 * no answer of the rating dialog.
 */
package com.wellenix.GemidaoDetector;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    ExitClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
