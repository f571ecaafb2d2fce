package com.lorlemex.bills.subscriptions.v2.data.repository

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import javax.inject.Inject

class SubscriptionsDataIdentifier @Inject constructor() : DataIdentifier<Subscriptions> {
    override fun getUniqueIdentifier(): String {
        // Fixed key for this data type; keep it distinct from other identifiers.
        return "RepositoryDataIdentifier.Bills.Subscriptions"
    }
}
