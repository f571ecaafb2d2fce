package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.MercuryChartData

/**
 * This Data Identifier will be used to fetch the Mercury Graph's Net worth Data
 * @param reportType The report type, part of the identifier
 * @param timeframe The timeframe, part of the identifier
 */
class NetworthDataIdentifier(reportType: String?, timeframe: String?): DataIdentifier<MercuryChartData> {
    /**
     * Same MercuryChartData payload as MercuryGraphDataIdentifier, but its own prefix keeps the
     * keys apart; null arguments appear as "null" segments.
     */
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.herographs.NetworthDataIdentifier" + "." + reportType + "." + timeframe
}
