/*
 * Checks a shared media file against the bundled clip source2.wav. doInBackground copies the
 * content Uri into a cache file, then starts a command that converts it to 16-bit mono 11025 Hz
 * WAV and returns at once. The conversion runs on the thread pool and reports back through the
 * response handler. Its a() callback fingerprints both clips, scores how well they line up and
 * posts ResultRunnable with the score on the main thread, while b() posts ErrorRunnable and c()
 * closes the progress dialog.
 */
package com.wellenix.GemidaoDetector;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.musicg.fingerprint.FingerprintManager;
import com.musicg.fingerprint.PairManager;
import com.musicg.math.rank.MapRankInteger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.List;

public final class AnalysisTask extends AsyncTask {
    /**
     * Read by the runnables and AdOnClickListener to build dialogs; AdOnClickListener casts it to
     * MainActivity.
     */
    final Context context;
    private final Uri uri;
    private final ProgressDialog progressDialog;

    public AnalysisTask(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
        this.progressDialog = new ProgressDialog(context);
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog.setMessage(this.context.getString(R.string.please_wait));
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.show();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // A false result means setup failed before conversion, so the dialog is closed here; on
        // true it stays up until the handler's c() closes it.
        if (!((Boolean) obj).booleanValue() && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * MainActivity shows not_compatible and starts no analysis when this is false.
     */
    public static boolean isSupported(Context context) {
        return a.a.a.f.a(context).a();
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        final File inputFile;
        final File outputFile;
        try {
            inputFile = File.createTempFile("temp_input", ".tmp", this.context.getCacheDir());
            // deleteOnExit covers the outcomes where a() never runs and its finally block cannot
            // delete the files.
            inputFile.deleteOnExit();
            outputFile = File.createTempFile("temp_output", ".wav", this.context.getCacheDir());
            outputFile.deleteOnExit();
        } catch (IOException e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
        // Copy the shared content into the temporary input file
        try (ParcelFileDescriptor descriptor = this.context.getContentResolver().openFileDescriptor(this.uri, "r");
             FileChannel inputChannel = new FileInputStream(descriptor.getFileDescriptor()).getChannel();
             FileChannel outputChannel = new FileOutputStream(inputFile).getChannel()) {
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
        final String outputPath = outputFile.getPath();
        // Keeps only the audio track (-vn), writes mono 16-bit PCM at 11025 Hz and overwrites the
        // output (-y); the string is then split on single spaces into arguments.
        String format = String.format("-i %s -vn -acodec pcm_s16le -ar 11025 -ac 1 %s -loglevel fatal -y", inputFile.getPath(), outputPath);
        a.a.a.f ffmpeg = a.a.a.f.a(this.context);
        String[] split = format.split(" ");
        a.a.a.e responseHandler = new a.a.a.e() {
            @Override
            public final void a() {
                try {
                    com.a.f.a_2 referenceAudio = new com.a.f.a_2(AnalysisTask.this.context.getAssets().open("source2.wav"));
                    com.a.f.a_2 convertedAudio = new com.a.f.a_2(outputPath);
                    com.a.b.c comparison = new com.a.b.c(referenceAudio.b(), convertedAudio.b());
                    float score = 0.0f;
                    int bestOffset = Integer.MIN_VALUE;
                    // Frame count of the shorter fingerprint, used as the divisor so the score is
                    // relative to the clip with fewer frames.
                    int baseCount = FingerprintManager.getNumFrames(comparison.b.length > comparison.c.length ? comparison.c : comparison.b);
                    PairManager tableBuilder = new PairManager();
                    HashMap<Integer, List<Integer>> firstTable = tableBuilder.getPair_PositionList_Table(comparison.b);
                    HashMap<Integer, List<Integer>> secondTable = tableBuilder.getPair_PositionList_Table(comparison.c);
                    HashMap<Integer, Integer> offsetCounts = new HashMap<>();
                    // Count how often each position offset occurs between entries with the same key
                    for (int key : secondTable.keySet()) {
                        if (firstTable.containsKey(key) && secondTable.containsKey(key)) {
                            List<Integer> firstPositions = firstTable.get(key);
                            List<Integer> secondPositions = secondTable.get(key);
                            for (int firstPosition : firstPositions) {
                                for (int secondPosition : secondPositions) {
                                    // Example: positions [10, 20] in the first table and [5] in
                                    // the second add one each to offsets 5 and 15; a large count
                                    // at one offset means many keys line up at the same shift.
                                    int offset = firstPosition - secondPosition;
                                    if (offsetCounts.containsKey(offset)) {
                                        offsetCounts.put(offset, offsetCounts.get(offset) + 1);
                                    } else {
                                        offsetCounts.put(offset, 1);
                                    }
                                }
                            }
                        }
                    }
                    List rankedOffsets = new MapRankInteger(offsetCounts, false).getOrderedKeyList(100, true);
                    if (rankedOffsets.size() > 0) {
                        // The first key of the ranked list is taken as the best offset; an empty
                        // list leaves score at 0 and bestOffset at Integer.MIN_VALUE.
                        bestOffset = (Integer) rankedOffsets.get(0);
                        score = offsetCounts.get(bestOffset);
                        // Neighbouring offsets add half of their count
                        if (offsetCounts.containsKey(bestOffset - 1)) {
                            // Integer division: a neighbour count of 5 adds 2, and a count of 1
                            // adds nothing.
                            score += offsetCounts.get(bestOffset - 1) / 2;
                        }
                        if (offsetCounts.containsKey(bestOffset + 1)) {
                            score += offsetCounts.get(bestOffset + 1) / 2;
                        }
                    }
                    // Worked case: counts {40: 10, 39: 5, 41: 1} give 10 + 2 + 0 = 12, and with 24
                    // base frames that is 0.5, which ResultRunnable reports as caution. A zero
                    // baseCount gives Infinity, which is clamped to 1, or NaN when score is also
                    // 0.
                    float rawSimilarity = score / baseCount;
                    float similarity = rawSimilarity;
                    if (rawSimilarity > 1.0f) {
                        similarity = 1.0f;
                    }
                    comparison.a.a = bestOffset;
                    comparison.a.b = rawSimilarity;
                    comparison.a.c = similarity;
                    final float result = comparison.a.c;
                    // The result is posted to the main thread because ResultRunnable builds
                    // dialogs.
                    new Handler(Looper.getMainLooper()).post(new ResultRunnable(AnalysisTask.this, result));
                } catch (IOException e) {
                    e.printStackTrace();
                    new Handler(Looper.getMainLooper()).post(new NotSupportedRunnable(AnalysisTask.this));
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    MainActivity.createAlertBuilder(AnalysisTask.this.context).a().a(R.string.app_name).a(android.R.string.ok, new AdOnClickListener(AnalysisTask.this)).b(R.string.file_too_big).c();
                } catch (NullPointerException e) {
                    // A NullPointerException during comparison, like an unreadable file above, is
                    // reported as an unsupported file.
                    new Handler(Looper.getMainLooper()).post(new NotSupportedRunnable(AnalysisTask.this));
                } finally {
                    // Runs after every outcome of a(), including the caught errors, so the copied
                    // and converted files are removed once the comparison ends.
                    inputFile.delete();
                    outputFile.delete();
                }
            }

            @Override
            public final void b() {
                // A conversion failure is reported as an unsupported file.
                new Handler(Looper.getMainLooper()).post(new ErrorRunnable(AnalysisTask.this));
            }

            @Override
            public final void c() {
                // After a true result, c() is the only place that closes the progress dialog.
                if (AnalysisTask.this.progressDialog.isShowing()) {
                    AnalysisTask.this.progressDialog.dismiss();
                }
            }
        };
        if (split.length == 0) {
            throw new IllegalArgumentException("shell command cannot be empty");
        }
        // Runs the command with responseHandler on THREAD_POOL_EXECUTOR, so conversion continues
        // after doInBackground has returned true.
        new a.a.a.d(a.a.a.f.a(new String[]{a.a.a.g.a(ffmpeg.a_5.a()).getAbsolutePath()}, split), ffmpeg.b_3, responseHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return Boolean.valueOf(true);
    }
}
