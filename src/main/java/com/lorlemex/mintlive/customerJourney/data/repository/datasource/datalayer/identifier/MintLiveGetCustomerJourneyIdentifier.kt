/*
 * Supplies the fixed key that tags customer journey data in the data layer.
 */
package com.lorlemex.mintlive.customerJourney.data.repository.datasource.datalayer.identifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.mintlive.customerJourney.data.model.CustomerJourney

class MintLiveGetCustomerJourneyIdentifier: DataIdentifier<CustomerJourney>{
    /**
     * The string is constant, so every instance reports the same key.
     */
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.MintLive.GetCustomerJourney"
}
