/*
 * Supplies one fixed key for operations whose result is Unit; both the delete-rule and
 * update-transaction operations return this identifier.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.dataIdentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier

import javax.inject.Inject

class UnitTypeDataIdentifier @Inject constructor() : DataIdentifier<Unit> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.transactions.unitTypeIdentifier"
}
