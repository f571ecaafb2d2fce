/*
 * Reads back the FIDataList stored under the given identifier with the LocalCacheFirst retrieval
 * policy. It declares only the key, the stored class and the policy.
 */
package com.lorlemex.fiSuggestions.datalayer.operations

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.model.FIDataList

class RetrieveFiDataOperation(private val identifier: DataIdentifier<FIDataList>) :
    RetrievalOperation<FIDataList> {
    override val dataIdentifier get() = identifier
    override val dataTypeClass: Class<FIDataList>
        get() = FIDataList::class.java
    override val retrievalPolicy: DataRetrievalPolicy = DataRetrievalPolicy.LocalCacheFirst()
}
