package com.dalsalio.TrustDefender.internal;

/**
 * Where ReflectiveChecks's reflective calls keep their hidden strings: each is given here with its keys. The
 * strings are not decoded in this build (no decoder is written for them), so every form refuses.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    public static String decodeName(String hidden, char key1, char key2) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static String decodeName(String hidden, char key1, char key2, char key3) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
