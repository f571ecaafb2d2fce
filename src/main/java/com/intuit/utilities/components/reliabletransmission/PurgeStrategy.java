package com.intuit.utilities.components.reliabletransmission;

/**
 * Frees the store when it grows past its quota or a request runs out of retries.
 */
public interface PurgeStrategy {
    int getMaxStorageInBytes();

    void onStorageLimitExceeded(ItemQueue itemQueue);

    void onRetryCountExceeded(ItemQueue itemQueue, NetworkRequest networkRequest);
}
