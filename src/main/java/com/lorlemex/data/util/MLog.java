/*
 * Forwards each call unchanged to android.util.Log with the caller's tag, message and any
 * throwable, so every data-layer log entry passes through these static methods.
 */
package com.lorlemex.data.util;

import android.util.Log;

/**
 * The data layer's log, written to the Android log under the caller's tag.
 */
public class MLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * The Throwable is handed to Log, which adds its stack trace to the entry.
     */
    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
