package com.dalsalio.TrustDefender.strings;

/**
 * A decoder of StringDecoders' single list: it takes the hidden text and one salt.
 */
public abstract class SingleDecoder {
    public abstract String decode(String str, char salt);
}
