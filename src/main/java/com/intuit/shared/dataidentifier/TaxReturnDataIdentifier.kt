/*
 * Keys TaxReturnData by a single constant string shared by every instance of this class.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.TaxReturnData

class TaxReturnDataIdentifier : DataIdentifier<TaxReturnData> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.TaxReturnData"
}
