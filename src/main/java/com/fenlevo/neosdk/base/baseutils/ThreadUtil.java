/*
 * Moves work between threads: one shared cached pool for background work and a Handler on the main
 * looper for UI work. checkThread chooses between running inline and posting.
 */
package com.fenlevo.neosdk.base.baseutils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    /**
     * A cached pool has no thread limit and reuses idle threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runInSubThread(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runInUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void checkThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            runInUiThread(runnable);
        }
    }
}
