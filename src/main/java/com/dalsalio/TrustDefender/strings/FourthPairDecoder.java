package com.dalsalio.TrustDefender.strings;

/**
 * One of StringDecoders' pair decoders. Its decoding is not part of this build (the product's hidden
 * strings are not decoded here), so it refuses, and StringDecoders answers "" for the strings it would take.
 */
public class FourthPairDecoder extends PairDecoder {

    @Override
    public String decodePair(String str, char salt1, char salt2) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
