/*
 * Thin static wrappers, one per level, with a private constructor so the class is never
 * instantiated.
 */
package com.nordeLio.infra.reports;

import android.util.Log;

/**
 * The client's log: each call goes to the Android log under the caller's tag.
 */
public final class ClientLog {

    private ClientLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, Throwable throwable) {
        // String.valueOf turns the throwable into its toString text, or the word null, which
        // serves as the message line before the stack trace.
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
