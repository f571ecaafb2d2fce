package com.intuit.utilities.components.reliabletransmission;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every stored item when asked to ignore the queue size; otherwise only once the store
 * holds a full batch (maxItemQueueSize items), and then that batch, oldest first. While a
 * collection is running (until the queue has deleted what it took) the flag is set.
 */
public class DefaultCollector implements Collector {
    private volatile boolean itemStoreGetAllItemsRunning;

    @Override
    public List<Item> collect(ItemStore itemStore, RTConfiguration configuration, boolean ignoreItemQueueSize) {
        itemStoreGetAllItemsRunning = true;
        if (ignoreItemQueueSize) {
            return itemStore.getAllItems();
        }
        if (itemStore.getOverallItemCount() >= configuration.getMaxItemQueueSize()) {
            return itemStore.getAllItems(configuration.getMaxItemQueueSize());
        }
        itemStoreGetAllItemsRunning = false;
        return new ArrayList<>();
    }

    public void setItemStoreGetAllItemsRunning(boolean itemStoreGetAllItemsRunning) {
        this.itemStoreGetAllItemsRunning = itemStoreGetAllItemsRunning;
    }
}
