/*
 * Wraps an FIDataList and its DataIdentifier as a StorageOperation that asks the data layer to
 * write the list to the local cache only; FiSuggestionsRepository.updateCache passes it to
 * DataLayer.perform.
 */
package com.lorlemex.fiSuggestions.datalayer.operations

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.StorageOperation
import com.intuit.shared.model.FIDataList

class UpdateCacheOperation(fiDataList: FIDataList, identifier: DataIdentifier<FIDataList>) :
    StorageOperation<FIDataList> {
    override val dataIdentifier: DataIdentifier<FIDataList> = identifier
    override val storagePolicy: DataStoragePolicy  = DataStoragePolicy.LocalCacheOnly()
    override val dataToStore: FIDataList = fiDataList
}
