package com.dalsalio.TrustDefender.cache;

/**
 * A decoder of StringDecoder's primary list: it takes the hidden text and one key. Each decoder
 * gives one of the two forms; the other one it refuses (StringDecoder then answers "").
 */
public abstract class CharDecoderBase {

    public String decodeChars(String encoded, char base) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no decodeChars");
    }

    public String decodeSequence(String encoded, char offset) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " has no decodeSequence");
    }
}
