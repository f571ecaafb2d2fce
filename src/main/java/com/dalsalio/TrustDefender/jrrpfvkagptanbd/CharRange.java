package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * A range of chars laid out on indices from zero; toCodePoint wraps an index back into the range.
 */
public abstract class CharRange {
    public abstract int getModulus();

    public abstract int toIndex(int ch);

    public abstract boolean isInRange(int ch);

    public abstract int toCodePoint(int index);
}
