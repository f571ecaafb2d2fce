/*
 * A Room entity for one built request, keyed by a random UUID and stamped with its creation time
 * in milliseconds. The five-argument constructor passes the payload through setPayload, so
 * objectSize starts equal to its length. The no-argument constructor leaves url and payload null,
 * method 0 and both maps empty. retryCount, dispatchInProgress and retryTime are the mutable send
 * state that a store can write back through updateNetworkRequest.
 */
package com.intuit.utilities.components.reliabletransmission;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A request built from a batch of items, kept in the NetworkRequestStore table until it is sent.
 * Its size is that of its payload; retryTime is the earliest time it may be sent again.
 */
@Entity(tableName = "NetworkRequestStore")
public class NetworkRequest {
    @PrimaryKey
    @NonNull
    private String id = UUID.randomUUID().toString();
    private String url;
    /**
     * A Volley method code, passed straight to the StringRequest constructor in
     * VolleyStringRequest.
     */
    private int method;
    private byte[] payload;
    private Map<String, String> headers = new HashMap<>();
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * Starts at 0 and changes only through its setter.
     */
    private int retryCount;
    private boolean dispatchInProgress;
    private long timestamp = System.currentTimeMillis();
    private int objectSize;
    private long retryTime;

    public NetworkRequest() {
    }

    public NetworkRequest(String url, int method, byte[] payload, Map<String, String> headers,
                          Map<String, String> queryParams) {
        this.url = url;
        this.method = method;
        setPayload(payload);
        // The maps are stored by reference, not copied, and a null argument replaces the empty
        // default.
        this.headers = headers;
        this.queryParams = queryParams;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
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

    public void setMethod(int method) {
        this.method = method;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
        // A null payload counts as 0 bytes; a 1,024-byte body gives an objectSize of 1024.
        this.objectSize = payload == null ? 0 : payload.length;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean getDispatchInProgress() {
        return dispatchInProgress;
    }

    public void setDispatchInProgress(boolean dispatchInProgress) {
        this.dispatchInProgress = dispatchInProgress;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getObjectSize() {
        return objectSize;
    }

    /**
     * Unlike setPayload, this leaves the payload untouched, so the size and the payload length can
     * differ afterwards.
     */
    public void setObjectSize(int objectSize) {
        this.objectSize = objectSize;
    }

    public long getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(long retryTime) {
        this.retryTime = retryTime;
    }
}
