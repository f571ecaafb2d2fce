/*
 * Describes a read of stored tax-return data: the identifier selects the entry, dataTypeClass
 * gives the class to produce, and the local cache is consulted first.
 */
package com.intuit.shared.operations

import com.intuit.datalayer.datastore.DataRetrievalPolicy
import com.intuit.datalayer.operations.RetrievalOperation
import com.intuit.shared.dataidentifier.TaxReturnDataIdentifier
import com.intuit.shared.model.TaxReturnData

class RetrieveTaxReturnsDataOperation:  RetrievalOperation<TaxReturnData> {
  override val dataIdentifier: TaxReturnDataIdentifier = TaxReturnDataIdentifier()

  override val dataTypeClass: Class<TaxReturnData>
    get() = TaxReturnData::class.java

  override val retrievalPolicy: DataRetrievalPolicy = DataRetrievalPolicy.LocalCacheFirst()

}
