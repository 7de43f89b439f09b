/*
 * When the OK button of MainActivity's permission dialog is pressed, passes the activity and a
 * one-element array naming READ_EXTERNAL_STORAGE to android.support.v4.app.a_2.a.
 */
package com.wellenix.GemidaoDetector;

import android.content.DialogInterface;

final class PermissionClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    PermissionClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        android.support.v4.app.a_2.a(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
    }
}
