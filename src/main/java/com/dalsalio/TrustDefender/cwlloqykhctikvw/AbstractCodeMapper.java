package com.dalsalio.TrustDefender.cwlloqykhctikvw;

/**
 * A range of values laid out on indices from zero: encodeChar gives a value's index, decodeChar
 * wraps an index back into the range.
 */
public abstract class AbstractCodeMapper {

    public abstract int encodeChar(int value);

    public abstract int decodeChar(int index);

    public abstract int getModulus();

    public abstract boolean isInRange(int value);
}
