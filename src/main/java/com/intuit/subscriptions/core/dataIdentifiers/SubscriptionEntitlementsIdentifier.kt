/*
 * Provides the DataIdentifier for SubscriptionEntitlementsModel. Its uniqueIdentifier string
 * differs from those of the sibling identifiers, which share the same "DataIdentifier." prefix.
 */
package com.intuit.subscriptions.core.dataIdentifiers

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.subscriptions.core.models.SubscriptionEntitlementsModel

/**
 * Subscription Entitlements Identifier
 */
class SubscriptionEntitlementsIdentifier : DataIdentifier<SubscriptionEntitlementsModel> {
    override val uniqueIdentifier: String = "DataIdentifier.SubscriptionEntitlementsIdentifier"
}
