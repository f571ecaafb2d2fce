/*
 * Keys a list of RefundTransaction by one constant string, so every instance names the same list.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.RefundTransaction

class RefundTransactionDataIdentifier : DataIdentifier<List<RefundTransaction>> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.RefundTransactionData"
}
