/*
 * Puts each argument into the matching operation object and passes that object to the injected
 * DataLayer's perform. The result comes back unchanged. The class holds nothing but the data
 * layer, so calls share no state here and need no set order. Hilt builds the class through its
 * @Inject constructor.
 */
package com.intuit.points.data.datasource

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.model.points.GroupInfo
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.JoinGroupResponse
import com.intuit.shared.operations.points.GroupInfoOperation
import com.intuit.shared.operations.points.GroupLeaderboardOperation
import com.intuit.shared.operations.points.JoinGroupOperation
import com.intuit.shared.operations.points.UpdateUserInitialsOperation

import javax.inject.Inject

class LeaderboardQueryCallerImpl @Inject constructor(
    private val dataLayer: DataLayer
) : LeaderboardQueryCaller {
    /**
     * The group id goes into JoinGroupOperation as is. Nothing here checks its range, so zero or
     * negative ids reach the data layer.
     */
    override suspend fun joinGroup(groupId: Int): NetworkedOperationResult<JoinGroupResponse, JoinGroupResponse> {
        return dataLayer.perform(
            JoinGroupOperation(
                groupId
            )
        )
    }

    override suspend fun getLeaderboard(groupId: Int): NetworkedOperationResult<GroupLeaderboardEntity, GroupLeaderboardEntity> {
        return dataLayer.perform(
            GroupLeaderboardOperation(
                groupId
            )
        )
    }

    /**
     * The initials string is forwarded with no trimming and no length check.
     */
    override suspend fun setInitials(initials: String): NetworkedOperationResult<String, String> {
        return dataLayer.perform(
            UpdateUserInitialsOperation(
                initials
            )
        )
    }

    override suspend fun getGroupInfo(groupId: Int): NetworkedOperationResult<GroupInfo, GroupInfo> {
        return dataLayer.perform(
            GroupInfoOperation(groupId)
        )
    }
}
