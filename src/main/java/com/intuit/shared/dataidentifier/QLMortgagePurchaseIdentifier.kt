/*
 * Keys an untyped Gson JsonElement by a constant string under the library segment of the
 * identifier.
 */
package com.intuit.shared.dataidentifier

import com.google.gson.JsonElement
import com.intuit.datalayer.clientinterfaces.DataIdentifier

class QLMortgagePurchaseIdentifier: DataIdentifier<JsonElement> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.library.QLMortgagePurchaseIdentifier"
}
