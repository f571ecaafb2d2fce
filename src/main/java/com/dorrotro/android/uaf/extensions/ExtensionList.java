package com.dorrotro.android.uaf.extensions;

import java.util.ArrayList;
import java.util.List;

/**
 * UAF extensions sent with an operation. A fallback extension offers the user another way to
 * verify, shown with the given text.
 */
public class ExtensionList {
    private final List<String> fallbackTexts = new ArrayList<>();

    public void addFallbackExtension(String text) {
        fallbackTexts.add(text);
    }
}
