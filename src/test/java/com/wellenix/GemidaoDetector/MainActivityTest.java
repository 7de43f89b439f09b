package com.wellenix.GemidaoDetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void grantStorage() {
        // Granted before each test, so that a shared file can be read; the permission test below
        // denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void clearFfmpeg() {
        // The stub locator reads this property, so clearing it sends later tests back to the
        // default ffmpeg path.
        System.clearProperty("ffmpeg");
    }

    /** Makes an audio file with Debian's ffmpeg from the given input arguments. */
    private File audio(String name, String... input) throws Exception {
        File out = new File(folder.getRoot(), name);
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(List.of(input));
        command.add(out.getPath());
        // A nonzero exit fails the test at once; inheritIO lets ffmpeg's error lines show in the
        // test output. The output format follows the extension of name, and -y overwrites an
        // existing file.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out;
    }

    private File referenceAsMp3() throws Exception {
        // Converts the app's own reference WAV to MP3, so its analysis should match the reference
        // and give the warning verdict.
        return audio("reference.mp3", "-i", "src/main/assets/source2.wav");
    }

    private static AlertDialog shareAndWait(ActivityController<MainActivity> controller, File file) throws Exception {
        // With null, nothing new is shared and the call only waits for the analysis that the
        // launch started.
        if (file != null) {
            controller.newIntent(PhoneRun.share(file));
        }
        // PhoneRun waits until no progress dialog has shown for 20 rounds in a row, or until its
        // time limit runs out.
        PhoneRun.runUntilDone(dialog -> { });
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A progress dialog that still shows here means the time limit ran out before the
            // analysis finished.
            assertFalse("the progress dialog closes", dialog instanceof ProgressDialog && dialog.isShowing());
        }
        // When this share shows no alert, the alert from an earlier step comes back instead, so
        // callers also count dialogs.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static boolean shown(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith("interstitial shown"));
    }

    @Test
    public void mainScreenShowsInstructionsAndLoadsBothAds() {
        MainActivity activity = PhoneRun.launch(null).get();
        CharSequence shown = ((TextView) activity.findViewById(R.id.instructionsTextView)).getText();
        String instructions = text(R.string.instructions);
        // The app name follows the instructions after one space and ends with a period.
        assertEquals(instructions + " " + text(R.string.app_name) + ".", shown.toString());
        Spanned spanned = (Spanned) shown;
        StyleSpan bold = spanned.getSpans(0, shown.length(), StyleSpan.class)[0];
        // The bold span starts at index instructions.length(), the space, and ends one character
        // before the final period. For instructions of 10 characters and a 7-character name, the
        // text is 19 long and the span runs from 10 to 18.
        assertEquals(instructions.length(), spanned.getSpanStart(bold));
        assertEquals(shown.length() - 1, spanned.getSpanEnd(bold));
        assertTrue(activity.facebookAd.c);
        assertTrue(activity.adMobInterstitial.a.a());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deviceWithoutFfmpegGetsOnlyTheNotice() throws Exception {
        // Points the stub locator at a file that does not exist, so the converter check fails.
        System.setProperty("ffmpeg", folder.getRoot() + "/no-ffmpeg");
        PhoneRun.launch(new File(folder.getRoot(), "shared.mp3"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.not_compatible), message(dialog));
        // Only the notice shows: no progress dialog is opened and no analysis runs.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void withoutStoragePermissionOkAsksForItAndNothingIsAnalysed() throws Exception {
        // Overrides the grant made in grantStorage for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MainActivity> controller = PhoneRun.launch(new File(folder.getRoot(), "shared.mp3"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.permission), message(dialog));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // The stub permission helper passes the array to Activity.requestPermissions, so the first
        // entry is the permission that was asked for.
        String[] asked = shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
    }

    @Test
    public void sharedFilesGetWarningThenSafeVerdict() throws Exception {
        ActivityController<MainActivity> controller = PhoneRun.launch(referenceAsMp3());
        AlertDialog warning = shareAndWait(controller, null);
        assertEquals(text(R.string.warning), shadowOf(warning).getTitle().toString());
        assertEquals(text(R.string.warning_text), message(warning));
        assertEquals(R.drawable.ic_warning, shadowOf(warning).getIconId());
        // The warning verdict raises found_count from 0 to 1.
        assertEquals(1, preferences().getInt("found_count", 0));

        // A four-second 440 Hz sine that ffmpeg generates, which is not the reference and so gives
        // the safe verdict.
        AlertDialog safe = shareAndWait(controller, audio("tone.mp3", "-f", "lavfi", "-i", "sine=f=440:d=4"));
        assertEquals(text(R.string.safe_text), message(safe));
        assertEquals(R.drawable.ic_protection, shadowOf(safe).getIconId());
        // Still 1: the safe verdict does not add to the count.
        assertEquals(1, preferences().getInt("found_count", 0));
    }

    @Test
    public void fileThatIsNotAudioIsNotSupported() throws Exception {
        File notes = folder.newFile("notes.mp3");
        // A text file with an .mp3 name, so only its content decides that it is not supported.
        Files.writeString(notes.toPath(), "not audio at all");
        assertEquals(text(R.string.file_not_supported), message(shareAndWait(PhoneRun.launch(notes), null)));
    }

    @Test
    public void analysisErrorPaths() throws Exception {
        // A conversion that writes nothing: the comparison meets no samples (NotSupportedRunnable).
        System.setProperty("ffmpeg", "/bin/true");
        // /bin/true exits with 0, so the conversion counts as a success although no WAV is
        // written.
        ActivityController<MainActivity> controller = PhoneRun.launch(referenceAsMp3());
        assertEquals(text(R.string.file_not_supported), message(shareAndWait(controller, null)));
        // A Uri that can't be opened: the progress dialog closes and no verdict shows.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A path that was never created.
        shareAndWait(controller, new File(folder.getRoot(), "missing.mp3"));
        // The single new dialog is the progress dialog of this share, so no verdict alert followed
        // it.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Shows the verdict for the similarity through ResultRunnable, as AnalysisTask posts it. */
    private static AlertDialog verdict(MainActivity activity, float similarity) {
        new ResultRunnable(new AnalysisTask(activity, Uri.EMPTY), similarity).run();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void verdictThresholds() {
        MainActivity activity = PhoneRun.launch(null).get();
        // Math.nextUp(0.6f) is the smallest float above 0.6, so this checks that anything just
        // over 0.6 gives the warning, while nextDown just under 0.6 gives caution.
        assertEquals(R.drawable.ic_warning, shadowOf(verdict(activity, Math.nextUp(0.6f))).getIconId());
        AlertDialog caution = verdict(activity, Math.nextDown(0.6f));
        assertEquals(text(R.string.caution_text), message(caution));
        assertEquals(R.drawable.ic_caution, shadowOf(caution).getIconId());
        assertEquals(R.drawable.ic_protection, shadowOf(verdict(activity, 0.25f)).getIconId());
        // NaN is treated like a low similarity and gives the protection icon.
        assertEquals(R.drawable.ic_protection, shadowOf(verdict(activity, Float.NaN)).getIconId());
        // Of the four verdicts only the warning was counted, so found_count ends at 1.
        assertEquals(1, preferences().getInt("found_count", 0));
    }

    @Test
    public void verdictOkShowsFacebookAdWhichReloads() {
        MainActivity activity = PhoneRun.launch(null).get();
        // Keeps the controller from the load at launch so that the test can see whether a new load
        // replaced it.
        Object controller = activity.facebookAd.b_3;
        click(verdict(activity, 0f), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shown("FacebookAdStandIn"));
        assertFalse(shown("AdMobStandIn"));
        assertTrue(activity.facebookAd.c);
        // A new controller object shows that the ad was loaded again after its posted dismiss
        // callback ran.
        assertNotSame(controller, activity.facebookAd.b_3);
    }

    @Test
    public void adChoiceFallsBackToAdMob() {
        // Three ways to spoil the Facebook ad: move its load time back by its validity converted
        // to milliseconds plus one (3600 seconds gives 3,600,001 ms), mark it not loaded, or drop
        // its controller.
        List<Consumer<com.facebook.ads.g>> unusable = List.of(
                ad -> ad.b_3.b_3.c.c -= ad.b_3.b_3.c.m * 1000 + 1,
                ad -> ad.c = false,
                ad -> ad.b_3 = null);
        for (Consumer<com.facebook.ads.g> spoil : unusable) {
            // Clears the logs of the earlier round so that shown() only sees this round's lines.
            ShadowLog.clear();
            MainActivity activity = PhoneRun.launch(null).get();
            spoil.accept(activity.facebookAd);
            // Called directly with a null dialog and 0, the same path as OK on a verdict.
            new AdOnClickListener(new AnalysisTask(activity, Uri.EMPTY)).onClick(null, 0);
            assertFalse(shown("FacebookAdStandIn"));
            assertTrue(shown("AdMobStandIn"));
            assertTrue("the next AdMob ad is loaded", activity.adMobInterstitial.a.a());
        }
    }

    /** Clicks Close and gives the rating prompt, or null when the activity just finished. */
    private static AlertDialog close(MainActivity activity) {
        // Clears the shown dialogs so that getLatestAlertDialog gives null when Close shows no
        // prompt.
        ShadowDialog.reset();
        activity.findViewById(R.id.closeButton).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void closeAtThirdWarningAsksForRatingAndNoFinishes() {
        // A count of 3, not rated, is the case in which Close asks for a rating.
        preferences().edit().putInt("found_count", 3).apply();
        MainActivity activity = PhoneRun.launch(null).get();
        AlertDialog prompt = close(activity);
        assertEquals(text(R.string.rate_text), message(prompt));
        // While the prompt is open, the activity keeps running.
        assertFalse(activity.isFinishing());
        click(prompt, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Declining finishes the activity but leaves rated unset.
        assertFalse(preferences().getBoolean("rated", false));
    }

    @Test
    public void rateStoresRatedOpensStoreAndFinishes() {
        preferences().edit().putInt("found_count", 3).apply();
        MainActivity activity = PhoneRun.launch(null).get();
        click(close(activity), DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferences().getBoolean("rated", false));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package name of the app.
        assertEquals("market://details?id=com.wellenix.GemidaoDetector", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingPromptRule() {
        // Counts at most 2, not a multiple of 3, or already rated: Close finishes without asking.
        int[] counts = {2, 4, 3};
        // The cases pair up by index: (2, false), (4, false), (3, true).
        boolean[] rated = {false, false, true};
        for (int i = 0; i < counts.length; i++) {
            preferences().edit().putInt("found_count", counts[i]).putBoolean("rated", rated[i]).apply();
            // Each round launches a new activity, which reads the preferences just written.
            MainActivity activity = PhoneRun.launch(null).get();
            assertNull("found_count " + counts[i] + ", rated " + rated[i], close(activity));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void leavingReleasesFacebookController() {
        ActivityController<MainActivity> controller = PhoneRun.launch(null);
        com.facebook.ads.internal.a_2 adController = controller.get().facebookAd.b_3;
        // Pause, stop and destroy in the order the platform uses when the user leaves.
        controller.pause().stop().destroy();
        assertNull(controller.get().facebookAd.b_3);
        assertNull(adController.b_3);
    }
}
