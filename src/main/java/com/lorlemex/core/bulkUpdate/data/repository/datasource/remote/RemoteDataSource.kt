/*
 * Runs a bulk-update operation through the data layer and maps the resulting data state onto a
 * DataResource, reporting one event for each outcome. The assisted factory builds a new operation
 * from each request body. The result of perform is cast to NetworkedOperationResult, and the state
 * inside it chooses the branch. Loaded becomes LOADED. A loading error, any other state or a
 * missing state becomes ERROR, still carrying whatever data that state held.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.DataState
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.core.bulkUpdate.di.assistedFactory.BulkUpdateTransactionsOperationAssistedFactory
import com.lorlemex.data.DataResource
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import javax.inject.Inject

class RemoteDataSource @Inject constructor(
    private val dataLayer: DataLayer,
    private val reporter: IReporter,
    private val bulkUpdateTransactionsOperationAssistedFactory: BulkUpdateTransactionsOperationAssistedFactory
) : IDataSource {

    override suspend fun bulkUpdateTransactions(bulkUpdateRequestBody: BulkUpdateRequestBody): DataResource<ListOfTxnIdAndStatus> {
        val bulkUpdateTransactionsOperation =
            bulkUpdateTransactionsOperationAssistedFactory.create(bulkUpdateRequestBody)
        // A null dataOperationResult or null data leaves the state null, which the else branch
        // handles.
        val bulkUpdateTransactionSourceOperationResult =
            (dataLayer.perform(bulkUpdateTransactionsOperation) as NetworkedOperationResult).dataOperationResult

        return when (val bulkUpdateTransactionSourceState =
            bulkUpdateTransactionSourceOperationResult?.data) {
            is DataState.Loaded -> {
                reporter.reportEvent(
                    Event("bulkUpdateRestCallSuccess")
                        .addProp(
                            "responseListSize",
                            bulkUpdateTransactionSourceState.data?.listOfTxnIdAndStatus?.size
                        )
                )

                // LOADED can still carry null data, and in that case the reported list size is
                // null as well.
                DataResource(
                    DataResource.State.LOADED,
                    bulkUpdateTransactionSourceState.data
                )
            }
            is DataState.LoadingError -> {
                // Each error property is read through restError, so all of them are null when the
                // error has no REST detail.
                reporter.reportEvent(
                    Event("bulkUpdateRestCallError")
                        .addProp(
                            "errorMessage",
                            bulkUpdateTransactionSourceState.error.restError?.message
                        )
                        .addProp(
                            "error_code",
                            bulkUpdateTransactionSourceState.error.restError?.code
                        )
                        .addProp(
                            "isNetworkError",
                            bulkUpdateTransactionSourceState.error.restError?.isNetwork
                        )
                        .addProp(
                            "responseListSize",
                            bulkUpdateTransactionSourceState.data?.listOfTxnIdAndStatus?.size
                        )
                )
                // The ERROR result passes along whatever data the error state holds, which may be
                // null.
                DataResource(
                    DataResource.State.ERROR,
                    bulkUpdateTransactionSourceState.data
                )
            }
            else -> {
                // This branch is reached for a null state or for any state other than Loaded and
                // LoadingError, which is why the state itself is accessed with ?. here.
                reporter.reportEvent(
                    Event("bulkUpdateAlertRestCallInvalidDataSate")
                        .addProp(
                            "responseListSize",
                            bulkUpdateTransactionSourceState?.data?.listOfTxnIdAndStatus?.size
                        )
                )
                DataResource(
                    DataResource.State.ERROR,
                    bulkUpdateTransactionSourceState?.data
                )
            }
        }
    }
}
