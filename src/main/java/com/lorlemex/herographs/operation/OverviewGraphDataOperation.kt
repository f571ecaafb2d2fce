/*
 * Bundles the two operations that load overview chart data: a network operation and a cache-first
 * retrieve operation. When both the report type and the timeframe are given, both operations share
 * one data identifier. Callers can read both properties but cannot reassign them.
 */
package com.lorlemex.herographs.operation

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.herographs.apollo.type.MintMercuryChartTimeframeType
import com.intuit.shared.dataidentifier.MercuryGraphDataIdentifier
import com.intuit.shared.model.MercuryChartData
import com.lorlemex.util.safeLet

class OverviewGraphDataOperation {
    /**
     * Starts with a null report type and timeframe. It keeps this value, and its own null-based
     * identifier rather than a passed one, whenever the safeLet block in the secondary constructor
     * does not run.
     */
    var retrieveOperation: RetrieveOverviewGraphOperation = RetrieveOverviewGraphOperation(null, null)
        private set

    /**
     * Only the two constructors that take arguments assign this, so reading it after the
     * no-argument constructor throws UninitializedPropertyAccessException.
     */
    lateinit var networkOperation: NetworkOverviewGraphOperation
        private set

    constructor()

    constructor(
            currentDate: String,
            reportType: String?,
            timeframeType: MintMercuryChartTimeframeType?,
            dataIdentifier: DataIdentifier<MercuryChartData> = MercuryGraphDataIdentifier(reportType, timeframeType?.rawValue())
    ) : this() {
        // Assigned first with a null type and timeframe, so the lateinit property is set even when
        // the safeLet block below does not run.
        networkOperation = NetworkOverviewGraphOperation(currentDate, null, null, operationDataIdentifier = dataIdentifier)
        safeLet(reportType, timeframeType) { safeReportType, safeTimeframeType ->
            networkOperation = NetworkOverviewGraphOperation(currentDate, safeReportType, safeTimeframeType, operationDataIdentifier = dataIdentifier)
            retrieveOperation = RetrieveOverviewGraphOperation(safeReportType, safeTimeframeType, dataIdentifier)
        }
    }

    constructor(networkOverviewGraphOperation: NetworkOverviewGraphOperation, retrieveOverviewGraphOperation: RetrieveOverviewGraphOperation) : this() {
        this.networkOperation = networkOverviewGraphOperation
        this.retrieveOperation = retrieveOverviewGraphOperation
    }
}
