/*
 * Keys a list of daily task details by one constant string shared by all instances.
 */
package com.intuit.shared.dataidentifier

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.MintDailyTaskDetails

class MintTasksDataIdentifier : DataIdentifier<List<MintDailyTaskDetails>> {
    override val uniqueIdentifier: String =
        "RepositoryDataIdentifier.Shared.MintTasks"
}
