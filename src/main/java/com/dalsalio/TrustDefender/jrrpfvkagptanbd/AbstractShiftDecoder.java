package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

/**
 * A decoder that takes the hidden text and one key.
 */
public abstract class AbstractShiftDecoder {
    public abstract String decode(String string, char key);
}
