package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * A range of code points laid out on indices from zero: getLowSurrogate gives a code point's index, getHighSurrogate wraps an index back into the range.
 */
public abstract class CodePointRange {
    public abstract int getHighSurrogate(int index);

    public abstract int getLowSurrogate(int codePoint);

    public abstract boolean isSupplementary(int codePoint);

    public abstract int getPlaneSize();

    private static final CodePointRange[] RANGES = { new SupplementaryRange() };

    /**
     * The range that holds the given code point; a code point in none of them is refused.
     */
    public static CodePointRange forCodePoint(int codePoint) {
        for (CodePointRange range : RANGES) {
            if (range.isSupplementary(codePoint)) {
                return range;
            }
        }
        throw new IllegalArgumentException("no range holds code point " + codePoint);
    }
}
