package com.intuit.datalayer.datastore

/**
 * @suppress
 * Data storage policy
 */
public sealed class DataStoragePolicy {
    /**
     * @suppress
     */
    public class PersistenceOnly : DataStoragePolicy()

    /**
     * @suppress
     */
    public class LocalCacheOnly : DataStoragePolicy()

    /**
     * @suppress
     */
    public class LocalCacheAndPersistence : DataStoragePolicy()

    /**
     * @suppress
     */
    public class NoStorage : DataStoragePolicy()
}
