/*
 * Runs a bulk transaction update by handing the request body straight to the repository and
 * returning its result unchanged.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.core.bulkUpdate.data.repository.IBulkUpdateRepository
import com.lorlemex.data.DataResource

import javax.inject.Inject

/**
 * Use case for bulk updating transactions
 */
class BulkUpdateTxnUseCase @Inject constructor(
    private val repository: IBulkUpdateRepository
) : IBulkUpdateTxnUseCase {
    /**
     * Any loading, error or partial-error state comes from the repository as it is.
     */
    override suspend fun execute(bulkUpdateRequestBody: BulkUpdateRequestBody): DataResource<ListOfTxnIdAndStatus?> {
        return repository.bulkUpdateTransactions(bulkUpdateRequestBody)
    }
}
