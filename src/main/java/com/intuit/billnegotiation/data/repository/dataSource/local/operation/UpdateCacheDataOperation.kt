/*
 * Describes a write of a whole BillersResponse under the biller list key with a local-cache-only
 * storage policy. Dagger supplies the identifier, while the caller passes the billers through an
 * assisted factory, so each instance carries one fixed payload.
 */
package com.intuit.billnegotiation.data.repository.dataSource.local.operation

import com.intuit.billnegotiation.data.repository.dataSource.BillNegotiationListDataIdentifier
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.StorageOperation
import com.intuit.shared.model.BillersResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class UpdateCacheDataOperation @AssistedInject constructor(
    billNegotiationListDataIdentifier: BillNegotiationListDataIdentifier,
    @Assisted billers: BillersResponse
) : StorageOperation<BillersResponse> {

    override val dataIdentifier: DataIdentifier<BillersResponse> = billNegotiationListDataIdentifier
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()
    override val dataToStore: BillersResponse = billers
}
