/*
 * Keys the app channel model type by a constant string that is set once when each instance is
 * built.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.MintMigrationAppChannel

class MintMigrationAppChannelIdentifier: DataIdentifier<MintMigrationAppChannel> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.MintMigrationApplicationChannelIdentifier"
}
