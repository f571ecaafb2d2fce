/*
 * Names the bulk status update data with one fixed identifier string, which the bulk update
 * operation exposes as its data identifier.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.dataIdentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus

import javax.inject.Inject

class BulkUpdateDataIdentifier  @Inject constructor(): DataIdentifier<ListOfTxnIdAndStatus> {
    override val uniqueIdentifier: String = "RepositoryDataIdentifier.bulk.update.status"
}
