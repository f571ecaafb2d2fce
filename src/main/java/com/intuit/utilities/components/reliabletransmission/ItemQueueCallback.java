package com.intuit.utilities.components.reliabletransmission;

/**
 * Told by an item queue about each request it prepares, sends or gives up on.
 */
public interface ItemQueueCallback {
    void onSuccess(ItemQueue itemQueue, NetworkRequest networkRequest);

    void onError(ItemQueue itemQueue, NetworkRequest networkRequest, Throwable throwable);

    void onPrepareNetworkRequest(ItemQueue itemQueue, NetworkRequest networkRequest);
}
