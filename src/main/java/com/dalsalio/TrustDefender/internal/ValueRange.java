package com.dalsalio.TrustDefender.internal;

/**
 * A range of values laid out on indices from zero; wrap brings an index back into the range.
 */
public abstract class ValueRange {
    public abstract int wrap(int index);

    public abstract int toIndex(int value);

    public abstract boolean isInRange(int value);

    public abstract int getMaxValue();
}
