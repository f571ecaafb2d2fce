/*
 * Supplies the data identifier for the PATCH operation's Biller results. Its uniqueIdentifier is a
 * fixed string set in init and is the same for every instance.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import javax.inject.Inject

/**
 * PATCH data identifier class
 */
class SubscriptionCancellationPatchDataIdentifier @Inject constructor() : DataIdentifier<Biller> {
    override val uniqueIdentifier: String

    init {
        uniqueIdentifier = "RepositoryDataIdentifier.Patch.Identifier"
    }
}
