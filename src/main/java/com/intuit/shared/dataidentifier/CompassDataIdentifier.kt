/*
 * Keys CompassResponse data by a constant string, and the getter returns the same literal on every
 * read.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.CompassResponse

class CompassDataIdentifier: DataIdentifier<CompassResponse> {
    override val uniqueIdentifier: String
        get() = "RepositoryDataIdentifier.Shared.CompassDataIdentifier"
}
