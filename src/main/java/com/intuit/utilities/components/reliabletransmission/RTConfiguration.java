/*
 * A mutable settings bean for one item queue. The seven-argument constructor fills the numeric
 * limits and both strategy names, while url, headers and the item store identifier come only from
 * setters. The purge and retry strategy names, the method and the query parameters have no
 * setters, so they keep what construction gave them. Getters return the stored maps themselves, so
 * edits made through them change this configuration.
 */
package com.intuit.utilities.components.reliabletransmission;

import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings of one item queue: where and how its requests go, how many items make a batch, how
 * often it drains, how often a request is retried and how much it may store. The strategies are
 * named by class. Requests are POSTs unless set otherwise.
 */
public class RTConfiguration {
    private int maxItemQueueSize;
    private int intervalSeconds;
    private int maxRetries;
    private int requestTimeoutSeconds;
    private int maxBytesQuota;
    private String purgeStrategy;
    private String retryStrategy;
    private String url;
    /**
     * Holds a Volley Request.Method constant; no setter or constructor argument changes it, so it
     * stays POST.
     */
    private int method = Request.Method.POST;
    private Map<String, String> headers = new HashMap<>();
    /**
     * Starts empty and has no setter, so parameters are added through the map that getQueryParams
     * returns.
     */
    private Map<String, String> queryParams = new HashMap<>();
    private String itemStoreIdentifier;

    /**
     * Leaves every number at 0 and both strategy names null.
     */
    public RTConfiguration() {
    }

    /**
     * Does not set url, headers, query parameters or the item store identifier.
     */
    public RTConfiguration(int maxItemQueueSize, int intervalSeconds, int maxRetries, int requestTimeoutSeconds,
                           int maxBytesQuota, String purgeStrategy, String retryStrategy) {
        this.maxItemQueueSize = maxItemQueueSize;
        this.intervalSeconds = intervalSeconds;
        this.maxRetries = maxRetries;
        this.requestTimeoutSeconds = requestTimeoutSeconds;
        this.maxBytesQuota = maxBytesQuota;
        this.purgeStrategy = purgeStrategy;
        this.retryStrategy = retryStrategy;
    }

    public int getMaxItemQueueSize() {
        return maxItemQueueSize;
    }

    public void setMaxItemQueueSize(int maxItemQueueSize) {
        this.maxItemQueueSize = maxItemQueueSize;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public int getRequestTimeoutSeconds() {
        return requestTimeoutSeconds;
    }

    public void setRequestTimeoutSeconds(int requestTimeoutSeconds) {
        this.requestTimeoutSeconds = requestTimeoutSeconds;
    }

    public int getMaxBytesQuota() {
        return maxBytesQuota;
    }

    public void setMaxBytesQuota(int maxBytesQuota) {
        this.maxBytesQuota = maxBytesQuota;
    }

    public String getPurgeStrategy() {
        return purgeStrategy;
    }

    public String getRetryStrategy() {
        return retryStrategy;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The map is kept by reference, and a null argument replaces the empty default.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public String getItemStoreIdentifier() {
        return itemStoreIdentifier;
    }

    public void setItemStoreIdentifier(String itemStoreIdentifier) {
        this.itemStoreIdentifier = itemStoreIdentifier;
    }
}
