/*
 * Identifies stories data to DataLayer by a constant uniqueIdentifier string; it holds no state,
 * so every instance reports the same key.
 */
package com.lorlemex.stories.data.v4os.repository.datasource.remote.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import javax.inject.Inject

class StoriesDataIdentifier @Inject constructor() : DataIdentifier<V4osNetworkResponse> {
    override val uniqueIdentifier: String get() {
        return "RepositoryDataIdentifier.stories"
    }
}
