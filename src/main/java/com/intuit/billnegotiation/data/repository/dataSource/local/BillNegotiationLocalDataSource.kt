/*
 * Wires bill-negotiation pieces into the shared BaseBillersLocalDataSource: the list retrieval
 * operation, the factory for cache-update operations, the data layer and a qualified reporter. It
 * declares no members of its own, so its behaviour is the base class's.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local

import com.intuit.billnegotiation.data.repository.dataSource.local.operation.RetrieveBillersDataOperation
import com.intuit.billnegotiation.data.repository.dataSource.local.operation.assistedFactory.BillNegotiationUpdateCacheDataOperationAssistedFactory
import com.intuit.billnegotiation.di.BillNegotiationLoggingQualifier
import com.intuit.common.data.repository.datasource.BaseBillersLocalDataSource
import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.DataLayer
import javax.inject.Inject

/**
 * The base takes the data layer before the factory, so the arguments are passed up in a different
 * order from this constructor.
 */
class BillNegotiationLocalDataSource @Inject constructor(
    _retrieveBillersDataOperation: RetrieveBillersDataOperation,
    _updateCachedBillerAssistedFactory: BillNegotiationUpdateCacheDataOperationAssistedFactory,
    _dataLayer: DataLayer,
    @BillNegotiationLoggingQualifier _reporter: IBillerReporter
) : BaseBillersLocalDataSource(
    _retrieveBillersDataOperation,
    _dataLayer,
    _updateCachedBillerAssistedFactory,
    _reporter
)
