/*
 * Makes log tags from class names, cut to their first 23 characters, and writes this package's
 * error lines to Android's log.
 */
package com.dalsalio.TrustDefender.ijftvcnnprardvj;

import android.util.Log;

import javax.annotation.Nonnull;

/**
 * This package's log calls: a tag per class and the error lines.
 */
public final class LogUtil {
    private static final int MAX_TAG_LENGTH = 23;

    private LogUtil() {
    }

    public static @Nonnull
    String tagFor(@Nonnull Class<?> clazz) {
        String name = clazz.getSimpleName();
        // A 30-character simple name keeps its first 23 characters; a name of 23 or fewer stays
        // whole.
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }

    public static final class Output {

        private Output() {
        }

        public static void e(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
