/*
 * Dagger assisted factory for UpdateTransactionOperation: create supplies the transaction id and
 * request body on each call, and the graph injects any other constructor parameters.
 */
package com.lorlemex.transactions.rules.di.assistedFactory

import com.lorlemex.transactions.rules.data.model.UpdateTransactionRequestBody
import com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface UpdateTransactionOperationAssistedFactory {
	fun create(txnId: String, updateTransactionRequestBody: UpdateTransactionRequestBody): UpdateTransactionOperation
}
