/*
 * Pairs a raw Gson JsonElement result with a fixed key string, and all instances share one
 * uniqueIdentifier.
 */
package com.intuit.shared.dataidentifier

import com.google.gson.JsonElement
import com.intuit.datalayer.clientinterfaces.DataIdentifier

//Bill negotiation form
class BillNegotiationFormIdentifier: DataIdentifier<JsonElement> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.BillNegotiationForm.Identifier"
}
