/*
 * Names the data-layer key for a biller form held as a raw Gson JsonElement, through a constant
 * string returned by a getter.
 */
package com.intuit.billnegotiation.data.repository.dataSource

import com.google.gson.JsonElement
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import javax.inject.Inject

class BillNegotiationFormDataIdentifier @Inject constructor() : DataIdentifier<JsonElement> {

    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.BillersForm.Identifier"
}
