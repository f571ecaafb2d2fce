package com.dalsalio.TrustDefender.cache;

/**
 * One of StringDecoder's decoders. Its decoding is not part of this build (the product's hidden strings
 * are not decoded here), so it refuses, and StringDecoder answers "" for the strings it would take.
 */
public class XorCodec extends CharDecoderBase {

    @Override
    public String decodeSequence(String encoded, char offset) {
        throw new UnsupportedOperationException("hidden strings are not decoded in this build");
    }
}
