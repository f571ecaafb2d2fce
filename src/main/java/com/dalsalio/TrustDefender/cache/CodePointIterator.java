package com.dalsalio.TrustDefender.cache;

/**
 * Walks a string one code point at a time; a surrogate pair comes out as one code point.
 */
public final class CodePointIterator {
    private final String text;
    private int position;

    public CodePointIterator(String text) {
        this.text = text;
    }

    public boolean hasNext() {
        return position < text.length();
    }

    public int next() {
        int codePoint = text.codePointAt(position);
        position += Character.charCount(codePoint);
        return codePoint;
    }
}
