/*
 * Keys a single daily task info entry, not a list, by a constant string distinct from the reset
 * key.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.MintDailyTaskInfo

class UpdateMintDailyTaskInfoDataIdentifier : DataIdentifier<MintDailyTaskInfo> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.UpdateMintDailyTaskInfo"
}
