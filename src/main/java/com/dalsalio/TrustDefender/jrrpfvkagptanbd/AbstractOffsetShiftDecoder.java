package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * A decoder that takes the hidden text and two keys.
 */
public abstract class AbstractOffsetShiftDecoder {
    public abstract String decode(String raw, char key, char padding);
}
