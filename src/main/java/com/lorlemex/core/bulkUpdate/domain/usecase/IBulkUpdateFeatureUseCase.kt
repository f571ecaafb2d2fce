package com.lorlemex.core.bulkUpdate.domain.usecase

/**
 * Use case check if a user is able/eligible to update transactions in bulk
 */
interface IBulkUpdateFeatureUseCase {
    /**
     * False when the user is in the holdout or the feature flag is off.
     */
    fun isEligible(): Boolean
    fun clear()
}
