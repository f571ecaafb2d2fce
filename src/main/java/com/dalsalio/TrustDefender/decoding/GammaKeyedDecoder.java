package com.dalsalio.TrustDefender.decoding;

/**
 * One of StringDecoder's decoders. Its decoding is not part of this build (the product's hidden strings
 * are not decoded here), so it refuses, and StringDecoder answers "" for the strings it would take.
 */
public class GammaKeyedDecoder extends KeyedTextDecoder {

    @Override
    public String decodeWith(String data, char index, char offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
