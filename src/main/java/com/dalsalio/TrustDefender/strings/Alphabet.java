package com.dalsalio.TrustDefender.strings;

/**
 * A range of code points laid out on indices from zero: indexOf gives a code point's index,
 * codePointAt wraps an index back into the range.
 */
public abstract class Alphabet {

    public abstract int indexOf(int codePoint);

    public abstract int codePointAt(int index);

    /**
     * The alphabet whose range would hold the given code point, in the shape its decoders call; hidden
     * text is not mapped here, so it refuses.
     */
    public static Alphabet forCodePoint(int codePoint) {
        throw new UnsupportedOperationException("hidden text is not mapped here");
    }
}
