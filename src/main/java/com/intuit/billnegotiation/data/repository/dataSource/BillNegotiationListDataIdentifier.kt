/*
 * Supplies a constant key typed to BillersResponse, so RetrieveBillersDataOperation and
 * UpdateCacheDataOperation both address the same biller list entry.
 */
package com.intuit.billnegotiation.data.repository.dataSource

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.BillersResponse
import javax.inject.Inject

class BillNegotiationListDataIdentifier  @Inject constructor() : DataIdentifier<BillersResponse> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.BillersList.Identifier"
}
