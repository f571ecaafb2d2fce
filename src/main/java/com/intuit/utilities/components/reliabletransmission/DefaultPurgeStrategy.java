package com.intuit.utilities.components.reliabletransmission;

/**
 * Keeps the store within maxBytesQuota by dropping the oldest item (or, with no item left, the
 * oldest request), and drops a request that has run out of retries.
 */
public class DefaultPurgeStrategy implements PurgeStrategy {
    private final RTConfiguration configuration;

    public DefaultPurgeStrategy(RTConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public int getMaxStorageInBytes() {
        return configuration.getMaxBytesQuota();
    }

    @Override
    public void onStorageLimitExceeded(ItemQueue itemQueue) {
        ItemStore store = itemQueue.getItemStore();
        if (store.deleteOldestItem() <= 0) {
            store.deleteOldestNetworkRequest();
        }
    }

    @Override
    public void onRetryCountExceeded(ItemQueue itemQueue, NetworkRequest networkRequest) {
        itemQueue.getItemStore().deleteNetworkRequests(networkRequest);
    }
}
