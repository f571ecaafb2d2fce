/*
 * Supplies the data identifier for the POST operation's Biller results. Its uniqueIdentifier is
 * fixed, assigned once in init and shared by every instance.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import javax.inject.Inject

/**
 * POST data identifier class
 */
class SubscriptionCancellationPostDataIdentifier @Inject constructor() : DataIdentifier<Biller>{

    override val uniqueIdentifier: String

    init {
        uniqueIdentifier = "RepositoryDataIdentifier.Post.Identifier"
    }

}
