/*
 * Dagger assisted factory for UpdateTransactionOperation: create supplies the transaction id and
 * request body per call, and Dagger injects any other constructor arguments.
 */
package com.lorlemex.rules.di.assistedFactory

import com.lorlemex.rules.data.model.UpdateTransactionRequestBody
import com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation.UpdateTransactionOperation
import dagger.assisted.AssistedFactory

@AssistedFactory
interface UpdateTransactionOperationAssistedFactory {
    fun create(
        txnId: String,
        updateTransactionRequestBody: UpdateTransactionRequestBody
    ): UpdateTransactionOperation
}
