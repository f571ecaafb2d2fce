package com.dalsalio.TrustDefender.cwlloqykhctikvw;

/**
 * A range of code points laid out on indices from zero: b0076007600760076v0076 gives a code
 * point's index, b0076vvv00760076 wraps an index back into the range, bvvvv00760076 tells whether
 * the range holds a code point, bv0076vv00760076 is the range's size.
 */
public abstract class aacaca {
    private static final aacaca[] RANGES = { new caaaac() };

    public abstract int b0076vvv00760076(int index);

    public abstract int bv0076vv00760076();

    public abstract boolean bvvvv00760076(int codePoint);

    public abstract int b0076007600760076v0076(int codePoint);

    /**
     * The range that holds the given code point; a code point in none of them is refused.
     */
    public static aacaca bv007600760076v0076(int codePoint) {
        for (aacaca range : RANGES) {
            if (range.bvvvv00760076(codePoint)) {
                return range;
            }
        }
        throw new IllegalArgumentException("no range holds code point " + codePoint);
    }
}
