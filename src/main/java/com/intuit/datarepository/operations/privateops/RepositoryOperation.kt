package com.intuit.datarepository.operations.privateops

import com.intuit.datarepository.DataRepository

/**
 * Represents a DataRepository operation, that when performed has the repository as a context and a response back based
 * on what operation is being performed and on successful completion.
 *
 * @property [RepositoryOperationCompletionResponse] expectation of which completion response type to return and
 * context of the DataRepository with the operation
 */
interface RepositoryOperation<RepositoryOperationCompletionResponse> {
    /**
     * Performs the repository operation and returns the response
     *
     * @param [repository] the repository to operate on and obtain data from
     * @param [completion] called on operation completion with relevant data/error as current context of the
     * repository operation
     *
     */
    suspend fun perform(
        repository: DataRepository,
        completion: (RepositoryOperationCompletionResponse) -> Unit
    )

    /**
     * Updates the repository data to match the invalidated repository data that was fetched. By default, only calls
     * the completion. Optional override for implementers.
     *
     * @param [dataRepository] the repository used in this operation
     * @param [completionResponse] the response data from the operation or flow
     * @param [completion] call for when finished
     *
     */
    fun updateInvalidatedRepositoryData(
        dataRepository: DataRepository,
        completionResponse: RepositoryOperationCompletionResponse,
        completion: () -> Unit
    ) {
        // The default performs no update and calls completion at once. Overrides must still call
        // completion exactly once, or anything waiting on it is never notified. This function is
        // not suspend, unlike perform, so overrides cannot call suspend functions directly.
        completion()
    }
}
