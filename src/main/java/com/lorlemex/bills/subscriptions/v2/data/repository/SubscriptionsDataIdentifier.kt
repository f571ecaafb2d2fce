/*
 * Supplies the fixed key that identifies subscription data to the data layer.
 */
package com.lorlemex.bills.subscriptions.v2.data.repository

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import javax.inject.Inject

class SubscriptionsDataIdentifier @Inject constructor() : DataIdentifier<Subscriptions> {
    /**
     * The getter returns a constant, so every instance yields the same identifier.
     */
    override val uniqueIdentifier: String get() {
        return "RepositoryDataIdentifier.Bills.Subscriptions"
    }
}
