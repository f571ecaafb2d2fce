/*
 * Gives the data layer a fixed unique key for trends data whose value type is Unit.
 */
package com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.dataIdentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import javax.inject.Inject

class TrendsDataIdentifier @Inject constructor() : DataIdentifier<Unit> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.trendsV2"
}
