package com.dorrotro.android.client.utils;

import android.util.Log;

/**
 * Where the SDK writes its log: the ILogger set by the app, else android.util.Log.
 */
public class Logger {
    public interface ILogger {
        void println(int priority, String tag, String message);

        void println(int priority, String tag, String message, Throwable throwable);
    }

    private static ILogger logger;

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
