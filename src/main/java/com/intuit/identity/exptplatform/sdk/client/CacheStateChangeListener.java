package com.intuit.identity.exptplatform.sdk.client;

/**
 * Told when the client's experiment caches were primed or refreshed, or when that failed.
 */
public interface CacheStateChangeListener {
    void onCacheInitialize();

    void onCacheInitializationFailure(Exception ex);

    void onCacheRefresh();

    void onCacheRefreshFailure(Exception ex);
}
