/*
 * Keys DataStore data of type GroupLeaderboardEntity by the fixed string held in uniqueIdentifier.
 */
package com.intuit.shared.dataidentifier.points

import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.shared.model.points.GroupLeaderboardEntity

class GroupLeaderboardIdentifier : DataIdentifier<GroupLeaderboardEntity> {
    override val uniqueIdentifier = "RepositoryIdentifier.points.GroupLeaderboardIdentifier"
}
