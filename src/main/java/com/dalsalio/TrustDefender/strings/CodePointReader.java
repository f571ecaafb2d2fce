package com.dalsalio.TrustDefender.strings;

/**
 * The reader that this package's decoders walk hidden text with, in the shape they call. The tree
 * hides these strings from a reader and none is decoded here, so it walks nothing: every call refuses.
 */
public final class CodePointReader {

    public CodePointReader(String text) {
    }

    public boolean hasNext() {
        throw new UnsupportedOperationException("hidden text is not walked here");
    }

    public int nextCodePoint() {
        throw new UnsupportedOperationException("hidden text is not walked here");
    }
}
