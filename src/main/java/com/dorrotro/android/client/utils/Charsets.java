package com.dorrotro.android.client.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Character sets the SDK reads and writes its texts in.
 */
public final class Charsets {
    public static final Charset utf8Charset = StandardCharsets.UTF_8;

    private Charsets() {
    }
}
