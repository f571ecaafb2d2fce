package com.dalsalio.TrustDefender.encoding;

/**
 * A range of code points laid out on zero-based indices; fromIndex wraps an index back into the range.
 */
public abstract class CodeRangeMapper {
    public abstract int getRangeSize();

    public abstract int fromIndex(int index);

    public abstract int toIndex(int codePoint);

    public abstract boolean contains(int codePoint);
}
