package com.dalsalio.TrustDefender.decoding;

/**
 * A decoder of StringDecoder's first list: it takes the hidden text and one key.
 */
public abstract class TextDecoder {
    public abstract String decode(String wrapped, char seed);
}
