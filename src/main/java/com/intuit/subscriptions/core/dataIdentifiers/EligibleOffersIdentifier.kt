/*
 * Defines a DataIdentifier typed to EligibleOffersModel. Its constant string name sets it apart
 * from the sibling identifiers.
 */
package com.intuit.subscriptions.core.dataIdentifiers

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.subscriptions.core.models.EligibleOffersModel

/**
 * Eligible offers identifier
 */
class EligibleOffersIdentifier : DataIdentifier<EligibleOffersModel> {
    override val uniqueIdentifier: String = "DataIdentifier.EligibleOffersIdentifier"
}
