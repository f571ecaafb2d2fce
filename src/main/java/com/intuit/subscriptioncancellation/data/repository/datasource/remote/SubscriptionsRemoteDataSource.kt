/*
 * Supplies the remote data source for subscription cancellation, built by injection from a data
 * layer, a list-fetch operation, three assisted factories for screen-data, POST and PATCH
 * operations, a Gson instance and a qualified reporter. All of these are handed straight to
 * BaseBillersRemoteDataSource, which holds the shared behaviour. The only behaviour defined here
 * is the payment-error hook.
 */
package com.intuit.subscriptioncancellation.data.repository.datasource.remote

import com.google.gson.Gson
import com.intuit.common.data.repository.datasource.BaseBillersRemoteDataSource
import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.RestError
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.FetchSubscriptionsOperation
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.FetchSubscriptionScreenDataOperationAssistedFactory
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPatchBillerDataOperationAssistedFactory
import com.intuit.subscriptioncancellation.data.repository.datasource.remote.rest.operation.assistedfactory.SubscriptionCancellationPostBillerDataOperationAssistedFactory
import com.intuit.subscriptioncancellation.di.SubscriptionCancellationLoggingQualifier
import javax.inject.Inject

/**
 * Constructor arguments are passed on in a different order than they are declared. The reporter
 * moves to the end, after Gson, to match the order of the base constructor's parameters.
 */
class SubscriptionsRemoteDataSource @Inject constructor(
    _dataLayer: DataLayer,
    _fetchSubscriptionsOperation: FetchSubscriptionsOperation,
    @SubscriptionCancellationLoggingQualifier _reporter: IBillerReporter,
    _fetchSubscriptionScreenDataOperationAssistedFactory: FetchSubscriptionScreenDataOperationAssistedFactory,
    _postBillerDataOperationAssistedFactory: SubscriptionCancellationPostBillerDataOperationAssistedFactory,
    _patchBillerDataOperationAssistedFactory: SubscriptionCancellationPatchBillerDataOperationAssistedFactory,
    _gson: Gson
) : BaseBillersRemoteDataSource(
    _dataLayer,
    _fetchSubscriptionsOperation,
    _fetchSubscriptionScreenDataOperationAssistedFactory,
    _postBillerDataOperationAssistedFactory,
    _patchBillerDataOperationAssistedFactory,
    _gson,
    _reporter,
) {
    /**
     * Returns null for every RestError without reading it, so no string is ever produced for a
     * payment error.
     */
    override fun handlePaymentError(restError: RestError): String? {
        return null
    }

}
