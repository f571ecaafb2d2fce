/*
 * Provides the live CustomerJourneyDataSource, which fetches the journey through an injected
 * DataLayer instead of building it locally.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.service

import com.intuit.datalayer.DataLayer
import com.lorlemex.mintlive.common.utils.DataLayerHelper
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney
import com.lorlemex.mintlive.customerJourney.data.repository.datasource.datalayer.operation.GetCustomerJourneyOperation
import com.lorlemex.mintlive.tasktracker.data.model.OperationResult
import javax.inject.Inject

class CustomerJourneyDataSourceImpl @Inject constructor(
    private val dataLayer: DataLayer
) : CustomerJourneyDataSource {

    /**
     * Wraps the auth id in a GetCustomerJourneyOperation, runs it with dataLayer.perform and
     * returns whatever OperationResult DataLayerHelper.handleGraphQLResponse makes from that raw
     * response.
     */
    override suspend fun getCustomerJourney(authId: String): OperationResult<CustomerJourney> =
        DataLayerHelper.handleGraphQLResponse(
            dataLayer.perform(GetCustomerJourneyOperation(authId))
        )
}
