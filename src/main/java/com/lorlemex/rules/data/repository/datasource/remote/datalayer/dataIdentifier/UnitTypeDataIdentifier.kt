/*
 * Supplies the fixed key string by which the data layer identifies results of type Unit, used by
 * the rule delete and transaction update operations.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.dataIdentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import javax.inject.Inject

class UnitTypeDataIdentifier @Inject constructor() : DataIdentifier<Unit> {
    override fun getUniqueIdentifier(): String = "RepositoryDataIdentifier.transactions.unitTypeIdentifier"
}
