/*
 * Every short helper (e, w, v, d, i) and the timers end in one of the two println forms, and these
 * choose the target again on each call, so setLogger applies from the next line logged. The timers
 * share one concurrent map of start times keyed by the joined text "tag: message", so endTimer
 * must get the same tag and message as startTimer.
 */
package com.dorrotro.android.client.utils;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where the SDK writes its log: the ILogger set by the app, else android.util.Log.
 */
public class Logger {
    public interface ILogger {
        void println(int priority, String tag, String message);

        void println(int priority, String tag, String message, Throwable throwable);
    }

    /**
     * Null until setLogger is called; setting it back to null sends later lines to
     * android.util.Log again.
     */
    private static ILogger logger;
    private static final Map<String, Long> timers = new ConcurrentHashMap<>();

    public static void setLogger(ILogger newLogger) {
        logger = newLogger;
    }

    public static void println(int priority, String tag, String message) {
        if (logger != null) {
            logger.println(priority, tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }

    public static void println(int priority, String tag, String message, Throwable throwable) {
        if (logger != null) {
            logger.println(priority, tag, message, throwable);
        } else {
            // android.util.Log.println takes no throwable, so the stack trace text is added after
            // a newline.
            Log.println(priority, tag, message + '\n' + Log.getStackTraceString(throwable));
        }
    }

    /** Starts timing what message names (under tag); endTimer logs how long it took. */
    public static void startTimer(String tag, String message) {
        // Starting the same tag and message again replaces the earlier start time, so only the
        // latest start is measured.
        timers.put(tag + ": " + message, SystemClock.elapsedRealtime());
    }

    public static void endTimer(String tag, String message) {
        // Removing the entry ends each start once: a second endTimer, or one with no matching
        // start, logs nothing. For example, a start at 1000 ms elapsed and an end at 1250 ms log
        // "gen: 250 ms" at DEBUG for message "gen".
        Long start = timers.remove(tag + ": " + message);
        if (start != null) {
            d(tag, message + ": " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    public static void e(String tag, String message, Throwable throwable) {
        println(Log.ERROR, tag, message, throwable);
    }

    public static void w(String tag, String message, Throwable throwable) {
        println(Log.WARN, tag, message, throwable);
    }

    public static void v(String tag, String message) {
        println(Log.VERBOSE, tag, message);
    }

    public static void d(String tag, String message) {
        println(Log.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        println(Log.ERROR, tag, message);
    }

    public static void i(String tag, String message) {
        println(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        println(Log.WARN, tag, message);
    }
}
