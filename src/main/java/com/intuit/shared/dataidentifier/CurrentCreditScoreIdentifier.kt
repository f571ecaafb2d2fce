/*
 * Keys a plain Int credit score value by one constant identifier string.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier

class CurrentCreditScoreIdentifier : DataIdentifier<Int> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Goals.CurrentCreditScoreIdentifier"
}
