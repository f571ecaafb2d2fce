package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * A range of code points laid out on indices from zero: b0065eee0065e gives a code point's index,
 * b00650065ee0065e wraps an index back into the range, be0065ee0065e tells whether the range holds
 * a code point, bee0065e0065e is the range's size.
 */
public abstract class eeggeg {
    private static final eeggeg[] RANGES = { new eggggg() };

    public abstract int b00650065ee0065e(int index);

    public abstract int b0065eee0065e(int codePoint);

    public abstract boolean be0065ee0065e(int codePoint);

    public abstract int bee0065e0065e();

    /**
     * The range that holds the given code point; a code point in none of them is refused.
     */
    public static eeggeg beeee0065e(int codePoint) {
        for (eeggeg range : RANGES) {
            if (range.be0065ee0065e(codePoint)) {
                return range;
            }
        }
        throw new IllegalArgumentException("no range holds code point " + codePoint);
    }
}
