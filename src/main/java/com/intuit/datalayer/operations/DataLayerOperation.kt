/*
 * Contract for a suspendable operation on a DataLayer, tied to one data identifier.
 */
package com.intuit.datalayer.operations

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.clientinterfaces.DataIdentifier

interface DataLayerOperation<DataType, Result> {
    val dataIdentifier: DataIdentifier<DataType>
    suspend fun perform(
        dataLayer: DataLayer,
    ): Result
}
