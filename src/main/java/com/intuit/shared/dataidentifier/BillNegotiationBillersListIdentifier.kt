/*
 * Ties the result type BillersResponse to one constant key string, so every instance yields the
 * same uniqueIdentifier.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.BillersResponse

//Biller list
class BillNegotiationBillersListIdentifier: DataIdentifier<BillersResponse> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.BillersList.Identifier"
}
