package com.intuit.identity.exptplatform.android.client;

import com.intuit.identity.exptplatform.sdk.proto.EntitiesProto;

import java.io.IOException;

/**
 * Local store for the experiment cache in its protobuf form.
 */
public interface CacheStorage {

    /**
     * The stored cache, or null when nothing is stored.
     */
    EntitiesProto.CachePrimingObject retrieve() throws IOException;

    void store(EntitiesProto.CachePrimingObject cachePrimingObject);

    /**
     * Reports whether the last store succeeded.
     */
    void setStoreStatus(boolean status);
}
