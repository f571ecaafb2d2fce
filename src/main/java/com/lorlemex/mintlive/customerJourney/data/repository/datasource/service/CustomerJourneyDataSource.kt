/*
 * Declares the one suspend call used to load a customer journey for an auth id, with success or
 * failure wrapped in an OperationResult.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.service

import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult

interface CustomerJourneyDataSource {
    suspend fun getCustomerJourney(authId: String): OperationResult<CustomerJourney>
}
