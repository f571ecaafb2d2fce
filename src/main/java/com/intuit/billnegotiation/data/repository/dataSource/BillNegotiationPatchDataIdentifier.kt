/*
 * Gives a constant key typed to Biller for patch data, whose string differs from the post key
 * though both carry Biller.
 */
package com.intuit.billnegotiation.data.repository.dataSource

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.Biller
import javax.inject.Inject

class BillNegotiationPatchDataIdentifier @Inject constructor(): DataIdentifier<Biller> {

    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Patch.Identifier"

}
