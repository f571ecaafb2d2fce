package com.dalsalio.TrustDefender.strings;

/**
 * One of StringDecoders' single decoders. Its decoding is not part of this build (the product's hidden
 * strings are not decoded here), so it refuses, and StringDecoders answers "" for the strings it would take.
 */
public class FirstSingleDecoder extends SingleDecoder {

    @Override
    public String decode(String str, char salt) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
