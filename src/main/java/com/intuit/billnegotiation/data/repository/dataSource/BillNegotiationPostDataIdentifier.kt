/*
 * Gives a constant key typed to Biller for post data, and the getter returns the same string on
 * every injected instance.
 */
package com.intuit.billnegotiation.data.repository.dataSource

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import javax.inject.Inject

class BillNegotiationPostDataIdentifier @Inject constructor(): DataIdentifier<Biller> {

    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Post.Identifier"

}
