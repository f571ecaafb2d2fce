/*
 * Keys a plain String value by one constant identifier string for every instance.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier

class UpdateIdentityInputDataIdentifier : DataIdentifier<String> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.UpdateIdentityInputData"
}
