/*
 * Connects the subscription-cancellation pieces to the shared local biller data source. The
 * retrieval operation, data layer, reporter and update-cache factory are injected here and passed
 * straight to BaseBillersLocalDataSource. This class adds no behaviour of its own.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.local

import com.intuit.common.data.repository.datasource.BaseBillersLocalDataSource
import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.DataLayer
import com.intuit.subscriptioncancellation.data.repository.datasource.local.assistedFactory.SubscriptionCancellationUpdateCacheDataOperationAssistedFactory
import com.intuit.subscriptioncancellation.data.repository.datasource.local.operation.RetrieveSubscriptionsDataOperation
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationLoggingQualifier

import javax.inject.Inject

/**
 * The base constructor takes the factory before the reporter, so its argument order differs from
 * this constructor's parameter order. Match arguments by type when adding or reordering
 * parameters.
 */
class SubscriptionsLocalDataSource @Inject constructor(
    _retrieveSubscriptionsDataOperation: RetrieveSubscriptionsDataOperation,
    _dataLayer: DataLayer,
    @SubscriptionCancellationLoggingQualifier _reporter: IBillerReporter,
    _updateCachedBillerAssistedFactory: SubscriptionCancellationUpdateCacheDataOperationAssistedFactory,
) : BaseBillersLocalDataSource(
    _retrieveSubscriptionsDataOperation,
    _dataLayer,
    _updateCachedBillerAssistedFactory,
    _reporter
)
