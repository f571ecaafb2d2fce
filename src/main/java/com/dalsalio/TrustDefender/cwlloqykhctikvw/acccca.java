package com.dalsalio.TrustDefender.cwlloqykhctikvw;

/**
 * Walks a string one code point at a time (bvv0076007600760076: is there one more,
 * b0076v0076007600760076: the next); a surrogate pair comes out as one code point.
 */
public final class acccca {
    private final String text;
    private int position;

    public acccca(String text) {
        this.text = text;
    }

    public boolean bvv0076007600760076() {
        return position < text.length();
    }

    public int b0076v0076007600760076() {
        int codePoint = text.codePointAt(position);
        position += Character.charCount(codePoint);
        return codePoint;
    }
}
