/*
 * Implements the leaderboard bridge by handing each call to LeaderboardQueryCaller and turning the
 * response into a Result through toResult. Each call passes its own string constant and the points
 * logger to toResult. The three group calls are fixed to MINTERS_GROUP_ID, so callers never choose
 * a group. setInitials sends no group id at all. The class keeps no state beyond the injected
 * caller and logger, so calls can come in any order.
 */
package com.intuit.points.domain.usecase.databridge

import com.intuit.points.data.datasource.LeaderboardQueryCaller
import com.intuit.shared.extensions.toResult
import com.intuit.shared.model.Result
import com.intuit.shared.model.points.GroupInfo
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.JoinGroupResponse
import com.lorlemex.logging.Logger
import com.lorlemex.logging.PointsLoggerQualifier

import javax.inject.Inject

class LeaderboardQueryDataBridgeImpl @Inject constructor(
    private val caller: LeaderboardQueryCaller,
    @PointsLoggerQualifier private val logger: Logger
)  : LeaderboardQueryDataBridge {

    override suspend fun joinGroup(): Result<JoinGroupResponse> =
        caller.joinGroup(
            groupId = MINTERS_GROUP_ID
        ).toResult(JOIN_GROUP, logger)


    override suspend fun getLeaderboard(): Result<GroupLeaderboardEntity> =
        caller.getLeaderboard(
            groupId = MINTERS_GROUP_ID
        ).toResult(GET_LEADERBOARD, logger)

    override suspend fun setInitials(
        initials: String
    ): Result<String> =
        caller.setInitials(initials).toResult(SET_INITIALS, logger)

    override suspend fun getGroupInfo(): Result<GroupInfo> =
        caller.getGroupInfo(MINTERS_GROUP_ID).toResult(GET_GROUP_INFO, logger)

    /**
     * Strings passed to toResult to tag each call; MINTERS_GROUP_ID is the only group this bridge
     * ever sends.
     */
    companion object {
        const val JOIN_GROUP = "joinGroup"
        const val GET_LEADERBOARD = "getLeaderboard"
        const val SET_INITIALS = "getInitials"
        const val GET_GROUP_INFO = "getGroupInfo"

        const val MINTERS_GROUP_ID: Int = 2
    }
}
