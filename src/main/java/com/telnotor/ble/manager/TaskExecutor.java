package com.telnotor.ble.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import prompt.PromptListener;

/**
 * Background work of the SDK: post() runs tasks one after another on a single send thread (the
 * frame sends sleep between writes), submit() and execute() use a pool, and UI work goes to the
 * main thread.
 */
public class TaskExecutor {
    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService sendQueue = Executors.newSingleThreadExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    private Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Queued in order off the caller's thread; a PromptListener shows a dialog, so it runs on the
     * main thread instead.
     */
    public void post(BleTask task) {
        if (task instanceof PromptListener) {
            mainHandler().post(task);
        } else {
            sendQueue.execute(task);
        }
    }

    public void submit(BleTask task) {
        pool.execute(task);
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler().post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMs) {
        mainHandler().postDelayed(runnable, delayMs);
    }
}
