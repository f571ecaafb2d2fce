package com.dalsalio.TrustDefender.ijftvcnnprardvj;

/**
 * A range of values laid out on indices from zero; toCode wraps an index back into the range.
 */
public abstract class ValueMapper {
    public abstract int toCode(int index);

    public abstract int fromCode(int value);

    public abstract boolean isInRange(int value);

    public abstract int baseValue();
}
