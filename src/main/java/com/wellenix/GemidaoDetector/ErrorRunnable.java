/*
 * Posted on the main thread when the conversion fails; it shows file_not_supported, and its OK
 * button goes on to AdOnClickListener.
 */
package com.wellenix.GemidaoDetector;

final class ErrorRunnable implements Runnable {
    private final AnalysisTask task;

    ErrorRunnable(AnalysisTask analysisTask) {
        this.task = analysisTask;
    }

    @Override
    public final void run() {
        MainActivity.createAlertBuilder(this.task.context).a().a(R.string.app_name).a(android.R.string.ok, new AdOnClickListener(this.task)).b(R.string.file_not_supported).c();
    }
}
