package com.intuit.utilities.components.reliabletransmission;

import java.util.List;

/**
 * Storage of the items waiting to be sent and of the requests built from them.
 */
public interface ItemStore {
    void insert(Item item);

    int getOverallItemCount();

    List<Item> getAllItems(int limit);

    List<Item> getAllItems();

    int purgeAll();

    int deleteItems(List<Item> items);

    int deleteOldestItem();

    int deleteOldestNetworkRequest();

    void insertNetworkRequest(NetworkRequest networkRequest);

    void updateNetworkRequest(NetworkRequest networkRequest);

    int deleteNetworkRequests(NetworkRequest... networkRequests);

    List<NetworkRequest> getRequestsNotInProgress(int rateLimitOffset);
}
