package com.dalsalio.TrustDefender.cwlloqykhctikvw;

import android.util.Log;

import javax.annotation.Nonnull;

/**
 * This package's log calls: a tag per class, info and error lines, and the verbose lines that are
 * written only when their tag is loggable at that level.
 */
public final class Logger2 {
    private static final int MAX_TAG_LENGTH = 23;

    private Logger2() {
    }

    public static @Nonnull
    String makeTag(@Nonnull Class<?> clazz) {
        String name = clazz.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static final class Verbose {

        private Verbose() {
        }

        public static void d(String tag, String message, String detail) {
            if (Log.isLoggable(tag, Log.DEBUG)) {
                Log.d(tag, message + detail);
            }
        }

        public static void e(String tag, String message, Throwable throwable) {
            if (Log.isLoggable(tag, Log.ERROR)) {
                Log.e(tag, message, throwable);
            }
        }
    }
}
