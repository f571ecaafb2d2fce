package com.intuit.datarepository.operations.privateops

/**
 * Policy for whether the stored data is treated as expired based on what is provided.
 */
sealed class PersistenceExpirationPolicy {
    /**
     * Expires data by the given time in milliseconds
     * @param [timeToLiveMillis] number of milliseconds before data is expired
     * @param [currentTimeMillis] number of milliseconds to know the current time context
     */
    class TimeToLive(val currentTimeMillis: Long, val timeToLiveMillis: Long): PersistenceExpirationPolicy()
    /**
     * Never expires data
     */
    class Never(): PersistenceExpirationPolicy()
}
