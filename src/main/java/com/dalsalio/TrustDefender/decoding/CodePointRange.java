package com.dalsalio.TrustDefender.decoding;

/**
 * A range of code points laid out on offsets from zero; fromOffset wraps an offset back into the range.
 */
public abstract class CodePointRange {
    public abstract int size();

    public abstract int toOffset(int codePoint);

    public abstract int fromOffset(int offset);

    public abstract boolean contains(int codePoint);

    private static final CodePointRange[] RANGES = { new AsciiCodec() };

    /**
     * The range that holds the given code point; a code point in none of them is refused.
     */
    public static CodePointRange forCodePoint(int codePoint) {
        for (CodePointRange range : RANGES) {
            if (range.contains(codePoint)) {
                return range;
            }
        }
        throw new IllegalArgumentException("no range holds code point " + codePoint);
    }
}
