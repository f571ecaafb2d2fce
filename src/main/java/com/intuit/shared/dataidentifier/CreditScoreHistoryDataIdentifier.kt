/*
 * Keys a list of CreditScoreHistory by limit, so each limit gets its own identifier; limit 12 ends
 * in ".12".
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.CreditScoreHistory

class CreditScoreHistoryDataIdentifier(val limit: Int): DataIdentifier<List<CreditScoreHistory>> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.CreditScoreOvertime.CreditScoreHistoryDataIdentifier" + ".$limit"
}
