package com.intuit.datalayer.datastore

/**
 * @suppress
 * Data retrieval policy
 */
public sealed class DataRetrievalPolicy {
    /**
     * @suppress
     * Get data from persistence first and then look in local cache
     */
    public class PersistenceFirst : DataRetrievalPolicy()

    /**
     * @suppress
     * Get data from the local cache first and then look for data in persistence
     */
    public class LocalCacheFirst : DataRetrievalPolicy()
}
