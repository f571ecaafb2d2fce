/*
 * Fetches refund transactions through the data layer, keeps the most recent one dated in the
 * current calendar year with a positive amount, and publishes it through LiveData, with its amount
 * rounded down into refundAmount. getLatestRefundTransaction runs the fetch on ioContext and hands
 * the result to parseResponse. parseResponse posts either the chosen transaction or null, and
 * reports fetch errors as events. updateRefundMomentShownStatus is a separate suspend call that
 * performs the shown-status operation and only reports problems.
 */
package com.lorlemex.refundMoment.viewmodels

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.shared.model.RefundTransaction
import com.intuit.shared.operations.FetchRefundTransactionOperation
import com.intuit.shared.operations.UpdateRefundMomentShownOperation
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import java.util.Calendar
import kotlin.math.floor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RefundMomentViewModel(
    private val dataRepository: DataLayer,
    private val reporter: Reporter,
) : ViewModel() {
    /**
     * Set just before the matching transaction is posted. It keeps its previous value when a later
     * fetch posts null.
     */
    var refundAmount: Int? = null

    /**
     * Dispatcher for the fetch in getLatestRefundTransaction; tests can assign another one.
     */
    @VisibleForTesting
    var ioContext: CoroutineDispatcher = Dispatchers.IO

    private val mutableRefundTransactionLiveData: MutableLiveData<RefundTransaction?> =
        MutableLiveData()
    val refundTransactionLiveData: LiveData<RefundTransaction?> = mutableRefundTransactionLiveData

    /**
     * refundMomentShown starts true and is cleared only when a transaction is posted. So every
     * other path (loading error, null or empty list, no current-year entry, non-positive amount,
     * any other state) ends in the null post at the bottom.
     */
    private fun parseResponse(transactionResult: NetworkedOperationResult<List<RefundTransaction>, List<RefundTransaction>>) {
        var refundMomentShown = true
        when (val data = transactionResult.dataOperationResult?.data) {
            is DataState.Loaded -> {
                Calendar.getInstance().apply {
                    // Read before the filter, because the filter overwrites this same Calendar's
                    // time with each transaction's date.
                    val currentYear = this[Calendar.YEAR]
                    // Only transactions dated in the current year, oldest first
                    val qualifyingTransactions = data.data?.filter {
                        // Transactions without a date are dropped rather than compared.
                        this.time = it.date ?: return@filter false
                        currentYear == this.get(Calendar.YEAR)
                    }?.sortedBy { it.date }
                    if (!qualifyingTransactions.isNullOrEmpty()) {
                        // The list is sorted by date ascending, so last() is the latest qualifying
                        // transaction.
                        qualifyingTransactions.last().run {
                            amount?.let {
                                // An amount of 0 or less posts nothing here. For 123.99,
                                // refundAmount becomes 123.
                                if (it > 0) {
                                    /**
                                     * Round down
                                     */
                                    refundAmount = floor(it).toInt()
                                    // postValue is used because this runs on the ioContext thread,
                                    // not the main thread.
                                    mutableRefundTransactionLiveData.postValue(this)
                                    refundMomentShown = false
                                }
                            }
                        }
                    }
                    // Reported only when the list itself is null. An empty list, or one with no
                    // current-year entries, posts null without an event.
                    if (data.data == null) {
                        reporter.reportEvent(
                            Event("RefundMomentError-FetchTransaction")
                                .addProp(
                                    "errorMessage",
                                    "no qualifying transactions found (value.data is null)"
                                )
                        )
                    }
                }
            }

            is DataState.LoadingError -> {
                // Error kinds that match none of the branches below are not reported, but null is
                // still posted.
                val graphQLError = data.error.graphQLError
                if (graphQLError is GraphQLError.GraphQLErrorList) {
                    reporter.reportEvent(
                        Event("RefundMomentError-FetchTransaction")
                            .addProp(
                                "errorMessage",
                                "GraphQl errors: ${graphQLError.errors.firstOrNull()?.message()}"
                            )
                    )
                } else if (graphQLError is GraphQLError.ApolloClientNotProvided) {
                    reporter.reportEvent(
                        Event("RefundMomentError-FetchTransaction")
                            .addProp(
                                "errorMessage",
                                "apollo client not provided"
                            )
                    )
                } else if (graphQLError is GraphQLError.GraphQLApolloException) {
                    reporter.reportEvent(
                        Event("RefundMomentError-FetchTransaction")
                            .addProp(
                                "errorMessage",
                                "apollo exception: ${graphQLError.exception.message}"
                            )
                    )
                } else if (graphQLError is GraphQLError.NoResponseData) {
                    reporter.reportEvent(
                        Event("RefundMomentError-FetchTransaction")
                            .addProp(
                                "errorMessage",
                                "no response data"
                            )
                    )
                }
            }
            else -> { /* Nothing to do */
            }
        }

        // Observers get exactly one post per parse: the transaction, or null.
        if (refundMomentShown) mutableRefundTransactionLiveData.postValue(null)
    }

    fun getLatestRefundTransaction(operation: FetchRefundTransactionOperation) {
        // Tied to viewModelScope, so the fetch is cancelled when the ViewModel is cleared. The
        // result reaches callers only through refundTransactionLiveData.
        viewModelScope.launch {
            withContext(ioContext) {
                val refundTransactionCall =
                    async { dataRepository.perform((operation)) }
                val result =
                    refundTransactionCall.await() as NetworkedOperationResult<List<RefundTransaction>, List<RefundTransaction>>
                parseResponse(result)
            }
        }
    }

    /**
     * Runs on the caller's coroutine context, not ioContext. Nothing is returned; outcomes are
     * visible only as reported events.
     */
    suspend fun updateRefundMomentShownStatus(operation: UpdateRefundMomentShownOperation) {
        val mintTransactionResponse = dataRepository.perform(operation)
        // The block yields Unit, so the elvis branch below runs only when graphQLError is null.
        mintTransactionResponse.graphQLError?.run {
            if (this is GraphQLError.GraphQLErrorList) {
                reporter.reportEvent(
                    Event("RefundMomentError-ShownStatusPost")
                        .addProp(
                            "errorMessage",
                            "GraphQl errors: ${(mintTransactionResponse.graphQLError as? GraphQLError.GraphQLErrorList)?.errors?.firstOrNull()?.message()}"
                        )
                )
            } else if (this is GraphQLError.ApolloClientNotProvided) {
                reporter.reportEvent(
                    Event("RefundMomentError-ShownStatusPost")
                        .addProp(
                            "errorMessage",
                            "apollo client not provided"
                        )
                )
            } else if (this is GraphQLError.GraphQLApolloException) {
                reporter.reportEvent(
                    Event("RefundMomentError-ShownStatusPost")
                        .addProp(
                            "errorMessage",
                            "apollo exception: ${(mintTransactionResponse.graphQLError as? GraphQLError.GraphQLApolloException)?.exception?.message}"
                        )
                )
            } else if (this is GraphQLError.NoResponseData) {
                reporter.reportEvent(
                    Event("RefundMomentError-ShownStatusPost")
                        .addProp(
                            "errorMessage",
                            "no response data"
                        )
                )
            }
        } ?: run {
            // With no GraphQL error and no network response, a null response is reported. A
            // present response stays silent.
            if (mintTransactionResponse.networkResponse == null) {
                reporter.reportEvent(
                    Event("RefundMomentError-ShownStatusPost")
                        .addProp(
                            "errorMessage",
                            "null response object"
                        )
                )
            }
        }
    }

}
