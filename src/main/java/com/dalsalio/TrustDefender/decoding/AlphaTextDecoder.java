package com.dalsalio.TrustDefender.decoding;

/**
 * One of StringDecoder's decoders. Its decoding is not part of this build (the product's hidden strings
 * are not decoded here), so it refuses, and StringDecoder answers "" for the strings it would take.
 */
public class AlphaTextDecoder extends TextDecoder {

    @Override
    public String decode(String wrapped, char seed) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
