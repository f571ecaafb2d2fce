/*
 * Keys a Boolean shown status by one constant string shared by all instances.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier

class RefundMomentShownStatusIdentifier : DataIdentifier<Boolean> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.RefundMomentShownStatusIdentifier"
}
