package com.wellenix.GemidaoDetector;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowLog;

/**
 * The start command, not a test: runs the app as a phone would. With -Dfile=PATH[,PATH...] the first file is
 * shared to MainActivity (ACTION_SEND with EXTRA_STREAM, storage permission granted) and each further one
 * to the open activity; without it, a plain launch. -Dpress=WORD[,WORD...] then presses, in turn, the button
 * with that text on the latest dialog or the screen. Prints the screen's text and each dialog's title and
 * message as they appear, then the ad stand-ins' log lines and the activities started.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRun {
    static final long TIME_LIMIT_MS = 120_000;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String[] files = System.getProperty("file", "").split(",");
        ActivityController<MainActivity> controller = launch(files[0].isEmpty() ? null : new File(files[0]));
        MainActivity activity = controller.get();
        System.out.println("[screen] " + ((TextView) activity.findViewById(R.id.instructionsTextView)).getText());
        System.out.println("[screen] button: " + ((Button) activity.findViewById(R.id.closeButton)).getText());
        List<Dialog> shown = new ArrayList<>();
        Consumer<Dialog> print = dialog -> {
            if (!shown.contains(dialog)) {
                shown.add(dialog);
                System.out.println("[dialog] " + describe(dialog));
            }
        };
        runUntilDone(print);
        for (int i = 1; i < files.length; i++) {
            System.out.println("[share] " + files[i]);
            controller.newIntent(share(new File(files[i])));
            runUntilDone(print);
        }
        for (String word : System.getProperty("press", "").split(",")) {
            if (!word.isEmpty()) {
                System.out.println("[press] " + word + (press(activity, word) ? "" : ": no such button"));
                runUntilDone(print);
            }
        }
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("[started] " + started.getAction() + " " + started.getDataString());
        }
        System.out.println(activity.isFinishing() ? "[screen] finished" : "[screen] still open");
        controller.pause().stop().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.endsWith("StandIn")) {
                System.out.println("[log] " + item.tag + ": " + item.msg);
            }
        }
    }

    /** Presses the button with this text on the latest showing dialog, or else on the screen. */
    static boolean press(MainActivity activity, String word) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) {
                for (Button button : buttons((AlertDialog) dialogs.get(i))) {
                    if (word.equalsIgnoreCase(button.getText().toString())) {
                        return button.performClick();
                    }
                }
                break;
            }
        }
        Button close = activity.findViewById(R.id.closeButton);
        return word.equalsIgnoreCase(close.getText().toString()) && close.performClick();
    }

    static Intent share(File file) {
        return new Intent(Intent.ACTION_SEND).setType("audio/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
    }

    /** Launches MainActivity, sharing the file to it when there is one. */
    static ActivityController<MainActivity> launch(File file) {
        Intent intent = file == null ? new Intent() : share(file);
        return Robolectric.buildActivity(MainActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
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
        StringBuilder text = new StringBuilder(shadow.getTitle() + ": " + shadow.getMessage());
        for (Button button : buttons((AlertDialog) dialog)) {
            text.append(" [").append(button.getText()).append(']');
        }
        return text.toString();
    }

    /** The dialog's positive and negative buttons that show. */
    static List<Button> buttons(AlertDialog dialog) {
        List<Button> buttons = new ArrayList<>();
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.isShown()) {
                buttons.add(button);
            }
        }
        return buttons;
    }
}
