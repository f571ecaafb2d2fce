package com.dalsalio.TrustDefender.decoding;

/**
 * A decoder of StringDecoder's keyed list: it takes the hidden text and two keys.
 */
public abstract class KeyedTextDecoder {
    public abstract String decodeWith(String data, char index, char offset);
}
