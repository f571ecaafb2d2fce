/*
 * Static thread helpers shared by the whole process: a main-looper Handler and a single Timer are
 * created once when the class loads. Work can be run on the UI thread, pushed off it, or delayed
 * on the timer's thread.
 */
package com.intuit.service;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

public class ConcurrencyUtil {
    private static final String LOG_TAG = "ConcurrencyUtil";
    private static Handler mainThreadHandler;
    private static Timer timer;

    static {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        timer = new Timer();
    }

    public static boolean isUIThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void postDelayed(final Runnable runnable, long timeInSeconds) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, timeInSeconds);
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs inline when already on the main thread; otherwise it posts to the main looper, so
        // it runs later.
        if (ConcurrencyUtil.isUIThread()) {
            runnable.run();
        } else {
            mainThreadHandler.post(runnable);
        }
    }

    public static void runOnBackground(Runnable runnable) {
        // Hands work to the ThreadPool only when called from the UI thread; on any other thread it
        // runs inline and blocks the caller.
        if (ConcurrencyUtil.isUIThread()) {
            ThreadPool.getInstance().handleBackgroundJob(runnable);
        } else {
            runnable.run();
        }
    }

    public static Handler getMainThreadHandler() {
        return mainThreadHandler;
    }
}
