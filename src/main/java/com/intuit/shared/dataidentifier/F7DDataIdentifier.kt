/*
 * Keys F7DData by a constant string, and every instance returns the same identifier.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.F7DData

class F7DDataIdentifier: DataIdentifier<F7DData> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.F7D.F7DData"
}
