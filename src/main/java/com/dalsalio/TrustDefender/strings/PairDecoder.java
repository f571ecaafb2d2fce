package com.dalsalio.TrustDefender.strings;

/**
 * A decoder of StringDecoders' pair list: it takes the hidden text and two salts.
 */
public abstract class PairDecoder {
    public abstract String decodePair(String str, char salt1, char salt2);
}
