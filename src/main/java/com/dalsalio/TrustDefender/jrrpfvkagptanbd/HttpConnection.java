package com.dalsalio.TrustDefender.jrrpfvkagptanbd;

import javax.annotation.Nullable;

/**
 * The connection a ConnectionTask runs its request on: the profiling HTTP client, with its certificate
 * and public key pins and its time-out.
 */
public class HttpConnection extends ProfilingHttpClient {

    public HttpConnection(@Nullable byte[][] pinnedCertHashes, @Nullable byte[][] pinnedKeyHashes, int timeoutMs) {
        super(pinnedCertHashes, pinnedKeyHashes, timeoutMs);
    }
}
