/*
 * Implements DataIdentifier and RepositoryDataIdentifier for an Array of Provider, so one instance
 * fits either type, with a constant key.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datarepository.clientinterfaces.RepositoryDataIdentifier
import com.intuit.shared.model.Provider

class ProvidersDataIdentifier : DataIdentifier<Array<Provider>>, RepositoryDataIdentifier<Array<Provider>> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Goals.ProvidersDataIdentifier"
}
