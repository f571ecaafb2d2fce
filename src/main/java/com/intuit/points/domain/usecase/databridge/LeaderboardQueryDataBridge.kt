/*
 * Suspend operations for joining the group, reading its leaderboard and group info, and setting
 * initials; each returns a Result.
 */
package com.intuit.points.domain.usecase.databridge

import com.intuit.shared.model.Result
import com.intuit.shared.model.points.GroupInfo
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.JoinGroupResponse

/**
 * No method takes a group id, so the implementation decides which group is used.
 */
interface LeaderboardQueryDataBridge {
    suspend fun joinGroup(): Result<JoinGroupResponse>
    suspend fun getLeaderboard(): Result<GroupLeaderboardEntity>
    suspend fun getGroupInfo(): Result<GroupInfo>
    suspend fun setInitials(initials: String): Result<String>
}
