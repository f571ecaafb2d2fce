/*
 * Adapts the shared BaseBillersRemoteDataSource to bill negotiation by injecting this feature's
 * fetch operation, assisted factories, Gson and qualified reporter, and forwarding them to the
 * base constructor, which runs the requests. The only behaviour added here is how a payment error
 * is turned into a message.
 */
package com.intuit.billnegotiation.data.repository.dataSource.remote

import com.google.gson.Gson
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.BillNegotiationFetchBillersOperation
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationFetchBillerFormOperationAssistedFactory
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPatchBillerDateOperationAssistedFactory
import com.intuit.billnegotiation.data.repository.dataSource.remote.operation.assistedFactory.BillNegotiationPostBillerDataOperationAssistedFactory
import com.intuit.billnegotiation.di.BillNegotiationLoggingQualifier
import com.intuit.billnegotiation.utils.PaymentErrorUtils
import com.intuit.common.data.repository.datasource.BaseBillersRemoteDataSource
import com.intuit.common.logging.IBillerReporter
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.RestError
import javax.inject.Inject

/**
 * Constructor arguments are passed to the base class in the order it declares them. Only
 * paymentErrorUtils is kept as a property of this class.
 */
class BillNegotiationRemoteDataSource @Inject constructor(
    _dataLayer: DataLayer,
    _BillNegotiation_fetchBillersOperation: BillNegotiationFetchBillersOperation,
    _fetchBillerFormOperationFactory: BillNegotiationFetchBillerFormOperationAssistedFactory,
    _postBillerOperationFactory: BillNegotiationPostBillerDataOperationAssistedFactory,
    _patchBillerOperationFactory: BillNegotiationPatchBillerDateOperationAssistedFactory,
    _gson: Gson,
    @BillNegotiationLoggingQualifier _reporter: IBillerReporter,
    private val paymentErrorUtils: PaymentErrorUtils
) : BaseBillersRemoteDataSource(
    _dataLayer,
    _BillNegotiation_fetchBillersOperation,
    _fetchBillerFormOperationFactory,
    _postBillerOperationFactory,
    _patchBillerOperationFactory,
    _gson,
    _reporter
) {
    /**
     * Delegates to paymentErrorUtils with the gson property inherited from the base class and
     * returns its nullable string unchanged, so a null result goes straight back to the caller.
     */
    override fun handlePaymentError(restError: RestError): String? {
        return paymentErrorUtils.extractPaymentErrorFromBody(
            gson,
            restError
        )
    }
}
