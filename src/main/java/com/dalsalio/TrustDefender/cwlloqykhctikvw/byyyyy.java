package com.dalsalio.TrustDefender.cwlloqykhctikvw;

/**
 * Where caaaaa's reflective calls keep their hidden strings: each is given here with its keys. The
 * strings are not decoded in this build (no decoder is written for them), so every form refuses.
 */
public final class byyyyy {

    private byyyyy() {
    }

    public static String b00680068h00680068h(String hidden, char key1, char key2) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }

    public static String b0068h006800680068h(String hidden, char key1, char key2, char key3) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
