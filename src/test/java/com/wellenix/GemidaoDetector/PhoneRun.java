package com.wellenix.GemidaoDetector;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command, not a test: runs the app as a phone would. With -Dfile=PATH the file is shared to
 * MainActivity (ACTION_SEND with EXTRA_STREAM, storage permission granted); without it, a plain launch.
 * Prints the screen's text and each dialog's title and message as they appear.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRun {
    static final long TIME_LIMIT_MS = 120_000;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String file = System.getProperty("file", "");
        ActivityController<MainActivity> controller = launch(file.isEmpty() ? null : new File(file));
        MainActivity activity = controller.get();
        System.out.println("[screen] " + ((TextView) activity.findViewById(R.id.instructionsTextView)).getText());
        System.out.println("[screen] button: " + ((Button) activity.findViewById(R.id.closeButton)).getText());
        List<Dialog> shown = new ArrayList<>();
        runUntilDone(dialog -> {
            if (!shown.contains(dialog)) {
                shown.add(dialog);
                System.out.println("[dialog] " + describe(dialog));
            }
        });
        controller.pause().stop().destroy();
    }

    /** Launches MainActivity, sharing the file to it when there is one. */
    static ActivityController<MainActivity> launch(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (file != null) {
            intent.setAction(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs the main looper until no progress dialog shows and the last posts have run, within the time limit. */
    static void runUntilDone(Consumer<Dialog> onShown) throws InterruptedException {
        long end = System.currentTimeMillis() + TIME_LIMIT_MS;
        int quietRounds = 0;
        while (quietRounds < 20 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                onShown.accept(dialog);
                busy |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
            quietRounds = busy ? 0 : quietRounds + 1;
            Thread.sleep(10);
        }
    }

    static String describe(Dialog dialog) {
        if (dialog instanceof ProgressDialog) {
            return "progress: " + shadowOf((ProgressDialog) dialog).getMessage();
        }
        ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
        return shadow.getTitle() + ": " + shadow.getMessage();
    }
}
