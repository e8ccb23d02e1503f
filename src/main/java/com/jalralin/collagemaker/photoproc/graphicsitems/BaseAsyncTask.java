package com.jalralin.collagemaker.photoproc.graphicsitems;

import android.os.AsyncTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** AsyncTask base of the editors' background jobs, run on executors made by createExecutor. */
public abstract class BaseAsyncTask extends AsyncTask<Object, Integer, Object> {
    private static ExecutorService startExecutor;

    public static ExecutorService createExecutor(int threads) {
        return Executors.newFixedThreadPool(threads);
    }

    /** Runs the task on a shared single-thread executor. */
    public final void start(Object... params) {
        synchronized (BaseAsyncTask.class) {
            if (startExecutor == null) {
                startExecutor = createExecutor(1);
            }
        }
        executeOnExecutor(startExecutor, params);
    }

    /** Cancels the task, interrupting it if it runs. */
    public final boolean cancel() {
        return cancel(true);
    }

    public final boolean isFinished() {
        return getStatus() == Status.FINISHED;
    }
}
