/*
 * Keys a list of daily task info entries by one constant string, distinct from the update
 * identifier's key.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.MintDailyTaskInfo

class ResetMintDailyTaskInfoDataIdentifier : DataIdentifier<List<MintDailyTaskInfo>> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.ResetMintDailyTaskInfo"
}
