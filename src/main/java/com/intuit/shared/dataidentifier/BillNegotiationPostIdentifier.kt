/*
 * Marks data of type Biller with a constant key, so separate instances still resolve to the same
 * identifier.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller

//Post negotiation request
class BillNegotiationPostIdentifier: DataIdentifier<Biller> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.BillNegotiationPost.Identifier"
}
