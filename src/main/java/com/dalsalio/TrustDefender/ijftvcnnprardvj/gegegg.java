package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * Where this package's classes keep their hidden strings: each is given here with its keys. The
 * strings are not decoded in this build (no decoder is written for them), so every form refuses.
 */
public final class gegegg {

    private gegegg() {
    }

    public static String b0065ee00650065e(String hidden, char key1, char key2) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static String beee00650065e(String hidden, char key1, char key2, char key3) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
