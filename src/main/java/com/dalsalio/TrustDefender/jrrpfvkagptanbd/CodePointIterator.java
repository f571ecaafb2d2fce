package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * The iterator that this package's decoders walk hidden text with, in the shape they call. The tree
 * hides these strings from a reader and none is decoded here, so it walks nothing: every call refuses.
 */
public final class CodePointIterator {

    public CodePointIterator(String text) {
    }

    public boolean hasNext() {
        throw new UnsupportedOperationException("hidden text is not walked here");
    }

    public int next() {
        throw new UnsupportedOperationException("hidden text is not walked here");
    }
}
