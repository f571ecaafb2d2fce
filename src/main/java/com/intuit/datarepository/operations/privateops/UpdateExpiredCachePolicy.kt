package com.intuit.datarepository.operations.privateops

/**
 * Enumeration of options when a cached persisted response has expired.
 */
sealed class UpdateExpiredCachePolicy {

    /**
     * The repository should automatically trigger refresh a return a stale cache result
     * and then trigger a refresh request.
     */
    class AutoUpdate : UpdateExpiredCachePolicy()

    /**
     * The repository should only return stale data if the refresh request fails
     */
    class ManualUpdate : UpdateExpiredCachePolicy()

}
