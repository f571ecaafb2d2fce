/*
 * Supplies the identifier for screen-form data, typed as a raw JSON element, which the screen-data
 * fetch operation uses. Its string is fixed in init.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation

import com.google.gson.JsonElement
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import javax.inject.Inject

/**
 * Subscription Form Data Identifier
 */
class SubscriptionFormDataIdentifier @Inject constructor() : DataIdentifier<JsonElement> {
    override val uniqueIdentifier: String


    init {
        uniqueIdentifier = "RepositoryDataIdentifier.SubscriptionsForm.Identifier"
    }
}
