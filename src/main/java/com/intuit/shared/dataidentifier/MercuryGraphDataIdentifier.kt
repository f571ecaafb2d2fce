/*
 * Keys MercuryChartData per report type and timeframe; Kotlin writes null as text, so ("a", null)
 * ends ".a.null".
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.MercuryChartData

class MercuryGraphDataIdentifier(reportType: String?, timeframe: String?): DataIdentifier<MercuryChartData> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.herographs.MercuryGraphDataIdentifier" + "." + reportType + "." + timeframe
}
