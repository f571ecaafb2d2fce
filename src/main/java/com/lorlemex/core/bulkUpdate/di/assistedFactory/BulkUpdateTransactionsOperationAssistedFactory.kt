/*
 * Lets callers build a BulkUpdateTransactionsOperation from only a request body, with Dagger
 * filling in the identifier, convertor and reporter.
 */
package com.lorlemex.core.bulkUpdate.di.assistedFactory

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation.BulkUpdateTransactionsOperation

import dagger.assisted.AssistedFactory

@AssistedFactory
interface BulkUpdateTransactionsOperationAssistedFactory {
    fun create(updateTransactionRequestBody: BulkUpdateRequestBody): BulkUpdateTransactionsOperation
}
