/*
 * Gives CurrentCreditScoreDelta data one constant key string, sharing the CreditScoreOvertime
 * segment with the history identifier.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.CurrentCreditScoreDelta

class CurrentCreditScoreDeltaDataIdentifier: DataIdentifier<CurrentCreditScoreDelta> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.CreditScoreOvertime.CurrentCreditScoreDeltaDataIdentifier"
}
