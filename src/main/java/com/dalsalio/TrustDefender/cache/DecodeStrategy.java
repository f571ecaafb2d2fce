package com.dalsalio.TrustDefender.cache;

/**
 * A decoder that StringDecoder picks by index from its secondary list: it takes the hidden text and two keys.
 */
public abstract class DecodeStrategy {
    public abstract String decodeChars(String encoded, char base, char initialAccum);
}
