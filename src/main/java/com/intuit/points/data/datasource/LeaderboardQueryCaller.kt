/*
 * Declares the suspend calls that the leaderboard feature makes for groups and user initials. Each
 * call returns a NetworkedOperationResult whose two type arguments are the same payload type.
 */
package com.intuit.points.data.datasource

import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.shared.model.points.GroupInfo
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.JoinGroupResponse

interface LeaderboardQueryCaller {
    suspend fun joinGroup(groupId: Int): NetworkedOperationResult<JoinGroupResponse, JoinGroupResponse>
    suspend fun getLeaderboard(groupId: Int): NetworkedOperationResult<GroupLeaderboardEntity, GroupLeaderboardEntity>
    /**
     * Unlike the other three calls, this one takes no group id.
     */
    suspend fun setInitials(initials: String): NetworkedOperationResult<String, String>
    suspend fun getGroupInfo(groupId: Int): NetworkedOperationResult<GroupInfo, GroupInfo>
}
