package com.dalsalio.TrustDefender.cache;

/**
 * A range of code points laid out on zero-based indices; an index outside the range wraps around
 * by the range's size. The mappers name their members in one of two forms (fromIndex, toIndex,
 * contains, getRangeSize or encodeIndex, decodeIndex, isValidIndex, upperBound); each form
 * answers through the other, and every mapper overrides one of each pair.
 */
public abstract class CodePointMapper {

    /** The code point at the given index, wrapped into the range. */
    public int fromIndex(int index) {
        return encodeIndex(index);
    }

    public int encodeIndex(int index) {
        return fromIndex(index);
    }

    /** The index of a code point of the range. */
    public int toIndex(int codePoint) {
        return decodeIndex(codePoint);
    }

    public int decodeIndex(int codePoint) {
        return toIndex(codePoint);
    }

    public boolean contains(int codePoint) {
        return isValidIndex(codePoint);
    }

    public boolean isValidIndex(int codePoint) {
        return contains(codePoint);
    }

    /** The number of code points in the range. */
    public int getRangeSize() {
        return upperBound();
    }

    public int upperBound() {
        return getRangeSize();
    }

    /**
     * The mapper whose range would hold the given code point, in the shape its decoders call; hidden
     * text is not mapped here, so it refuses.
     */
    public static CodePointMapper forCodePoint(int codePoint) {
        throw new UnsupportedOperationException("hidden text is not mapped here");
    }

    public static CodePointMapper select(int codePoint) {
        return forCodePoint(codePoint);
    }
}
