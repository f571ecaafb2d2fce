/*
 * Declares the data-layer key whose typed payload is a CreatedSubscriptionModel and names it with
 * a fixed string.
 */
package com.intuit.subscriptions.core.dataIdentifiers

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.subscriptions.core.models.CreatedSubscriptionModel

/**
 * Created subscription identifier
 */
class CreatedSubscriptionIdentifier : DataIdentifier<CreatedSubscriptionModel> {
    override val uniqueIdentifier: String = "DataIdentifier.CreatedSubscriptionIdentifier"
}
