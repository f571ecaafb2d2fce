package com.intuit.utilities.components.reliabletransmission.Metrics;

import com.intuit.utilities.components.reliabletransmission.RTConfiguration;

/**
 * Counts what one item queue does: items inserted, resends, batches dropped after their last
 * retry, the size of the last batch and when it went out, next to the queue's settings.
 */
public class MetricsMonitor {
    private int maxItemQueueSize;
    private int intervalSeconds;
    private int maxRetries;
    private int insertCount;
    private int retryCount;
    private int batchDeletedDueToRetry;
    private int batchSize;
    private long actualDispatchInterval;

    public synchronized void setConfigurationValues(RTConfiguration configuration) {
        this.maxItemQueueSize = configuration.getMaxItemQueueSize();
        this.intervalSeconds = configuration.getIntervalSeconds();
        this.maxRetries = configuration.getMaxRetries();
    }

    public synchronized void incrementInsertCount() {
        insertCount++;
    }

    public synchronized void incrementRetrycount() {
        retryCount++;
    }

    public synchronized void incrementBatchDeletedDueToRetry() {
        batchDeletedDueToRetry++;
    }

    public synchronized void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public synchronized void setActualDispatchInterval(long actualDispatchInterval) {
        this.actualDispatchInterval = actualDispatchInterval;
    }
}
