package com.wellenix.GemidaoDetector;

final class NotSupportedRunnable implements Runnable {
    private final AnalysisTask task;

    NotSupportedRunnable(AnalysisTask analysisTask) {
        this.task = analysisTask;
    }

    @Override
    public final void run() {
        // Posted when comparison cannot read a file or hits a NullPointerException. It shows the
        // same message as ErrorRunnable.
        MainActivity.createAlertBuilder(this.task.context).a().a(R.string.app_name).a(android.R.string.ok, new AdOnClickListener(this.task)).b(R.string.file_not_supported).c();
    }
}
