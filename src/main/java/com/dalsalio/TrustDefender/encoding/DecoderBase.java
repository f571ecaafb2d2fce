package com.dalsalio.TrustDefender.encoding;

/**
 * A range of values laid out on offsets from its start; decodeValue wraps an offset back into the range.
 */
public abstract class DecoderBase {
    public abstract boolean isValidRange(int input);

    public abstract int getMaskBase();

    public abstract int stripOffset(int input);

    public abstract int decodeValue(int input);
}
