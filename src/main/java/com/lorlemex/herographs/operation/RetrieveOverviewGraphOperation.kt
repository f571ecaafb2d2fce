/*
 * Describes a read of chart data for one report type and timeframe. It gives the data layer the
 * identifier to look up, a local-cache-first policy and the class to produce.
 */
package com.lorlemex.herographs.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.dataidentifier.MercuryGraphDataIdentifier
import com.intuit.shared.model.MercuryChartData

class RetrieveOverviewGraphOperation(
        val reportType: String?,
        val timeframeType: MintMercuryChartTimeframeType?,
        val operationDataIdentifier: DataIdentifier<MercuryChartData> = MercuryGraphDataIdentifier(reportType, timeframeType?.rawValue())
) : RetrievalOperation<MercuryChartData> {

    /**
     * Returns the constructor value. By default that value is built from reportType and the
     * timeframe's raw value, which is null when timeframeType is null.
     */
    override val dataIdentifier: DataIdentifier<MercuryChartData> get() {
        return operationDataIdentifier
    }

    /**
     * A new policy object is created on every read.
     */
    override val retrievalPolicy: DataRetrievalPolicy get() {
        return DataRetrievalPolicy.LocalCacheFirst()
    }

    override val dataTypeClass: Class<MercuryChartData> get() {
        return MercuryChartData::class.java
    }

}
