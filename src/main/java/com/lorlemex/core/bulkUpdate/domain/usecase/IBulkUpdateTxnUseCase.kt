/*
 * A suspending contract that sends a bulk update request and returns per-transaction statuses
 * wrapped in a DataResource.
 */
package com.lorlemex.core.bulkUpdate.domain.usecase

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.data.DataResource

interface IBulkUpdateTxnUseCase {
    suspend fun execute(bulkUpdateRequestBody: BulkUpdateRequestBody) : DataResource<ListOfTxnIdAndStatus?>
}
