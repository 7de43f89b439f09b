// Stand-in for the ffmpeg runner library's command task: runs the command as a process in the
// background, then reports on the main thread.
package a.a.a;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class d extends AsyncTask<Void, Void, Boolean> {
    private final String[] command;
    private final long timeout;
    private final e handler;

    public d(String[] command, long timeout, e handler) {
        this.command = command;
        this.timeout = timeout;
        this.handler = handler;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The output is thrown away, so that a full pipe cannot block the program.
            Process process = new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (!process.waitFor(timeout, TimeUnit.MILLISECONDS)) {
                process.destroyForcibly();
                return false;
            }
            return process.exitValue() == 0;
        } catch (IOException | InterruptedException ex) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (success) {
            handler.a();
        } else {
            handler.b();
        }
        handler.c();
    }
}
