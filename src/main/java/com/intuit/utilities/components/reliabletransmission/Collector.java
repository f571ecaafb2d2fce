package com.intuit.utilities.components.reliabletransmission;

import java.util.List;

/**
 * Picks the stored items that go out in the next drain.
 */
public interface Collector {
    List<Item> collect(ItemStore itemStore, RTConfiguration configuration, boolean ignoreItemQueueSize);
}
