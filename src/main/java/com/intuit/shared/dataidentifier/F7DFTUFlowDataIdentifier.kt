/*
 * Keys an untyped Gson JsonObject by a fixed string placed under the F7D.FTU segment.
 */
package com.intuit.shared.dataidentifier

import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier

class F7DFTUFlowDataIdentifier: DataIdentifier<JsonObject> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.F7D.FTU.F7DData"
}
