package com.dalsalio.TrustDefender;

/**
 * Told once when a profiling request ends, with its status and session id.
 */
public interface EndNotifier {
    void complete(TrustDefender.Result result);
}
