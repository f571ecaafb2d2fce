/*
 * Declares the suspending repository contract: send one bulk-update request body and receive a
 * DataResource wrapping per-transaction statuses.
 */
package com.lorlemex.core.bulkUpdate.data.repository

import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.data.DataResource

interface IBulkUpdateRepository {

    suspend fun bulkUpdateTransactions(bulkUpdateRequestBody: BulkUpdateRequestBody): DataResource<ListOfTxnIdAndStatus>
}
