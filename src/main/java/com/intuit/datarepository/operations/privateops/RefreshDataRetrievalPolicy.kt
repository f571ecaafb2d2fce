package com.intuit.datarepository.operations.privateops

/**
 * Data retrieval policies to fetch and persist data.
 *
 * @property REFRESH_ONLY - Will skip pulling data from cache, and instead only refresh from internet.
 * @property REFRESH_THEN_CACHE - If refresh fails for any reason, will check if cache exists, else the refresh's failure will be called. If refresh works, nothing extra will be called.
 * @property CACHE_THEN_REFRESH - If valid cache exists, this cache data will be called first as an in-between processing state, else the refresh will call its success or failure after it succeeds or fails.
 */
enum class RefreshDataRetrievalPolicy {
    REFRESH_ONLY,
    REFRESH_THEN_CACHE,
    /**
     * Per the description above, this policy may deliver a cached result first and then the
     * refresh result, so completion can fire twice.
     */
    CACHE_THEN_REFRESH,
}
