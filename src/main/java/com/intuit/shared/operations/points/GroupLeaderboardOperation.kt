/*
 * Fetches the monthly points leaderboard for a groupId: the query is built once from that id, sent
 * through the "shared.dataAPI" client, and its response turned into a GroupLeaderboardEntity. That
 * entity holds the user's own stats plus one entry per groupStats element. It follows the same
 * shape as the group-info operation: a local-cache-only storage policy, an identity type converter
 * because the stored and returned types match, and no mutation.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsGroupLeaderboardQuery
import com.intuit.shared.dataidentifier.points.GroupLeaderboardIdentifier
import com.intuit.shared.model.points.GroupLeaderboardEntity
import com.intuit.shared.model.points.LeaderboardEntry

class GroupLeaderboardOperation(val groupId: Int) : SaveLastGraphQLOperation<
        GroupLeaderboardEntity,
        GroupLeaderboardEntity,
        PointsGroupLeaderboardQuery.Data,
        PointsGroupLeaderboardQuery.Variables
        > {
    override val dataIdentifier = GroupLeaderboardIdentifier()
    override val typeConverter = object : TypeConverter<GroupLeaderboardEntity, GroupLeaderboardEntity> {
        override fun convertType(input: GroupLeaderboardEntity): GroupLeaderboardEntity = input
    }
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val desiredGraphqlClient: String = "shared.dataAPI"
    override val query = PointsGroupLeaderboardQuery.builder().groupId(groupId).build()

    override val responseConverter: TypeConverter<PointsGroupLeaderboardQuery.Data, GroupLeaderboardEntity> = object : TypeConverter<PointsGroupLeaderboardQuery.Data, GroupLeaderboardEntity> {
        // Each groupStats element becomes exactly one LeaderboardEntry, copied field by field with
        // no filtering or re-ranking. Three stats always give three entries, and each rank is
        // whatever the response holds.
        override fun convertType(input: PointsGroupLeaderboardQuery.Data): GroupLeaderboardEntity {
            // A null anywhere in this chain leaves data null. In that case userInfo gets null
            // initials, rank and totalPoints, and leaderboardEntries is empty.
            val data = input.consumer()?.experiences()?.mintPointGroupLeaderboardStats()
            // userInfo itself is never null, even when the response has no stats; only its fields
            // may be. leaderboardEntries keeps the response order and becomes an empty list when absent,
            // so callers need no null check.
            return GroupLeaderboardEntity(
                    userInfo = LeaderboardEntry(
                        initials = data?.userStats()?.userInitials(),
                        rank = data?.userStats()?.userRank(),
                        totalPoints = data?.userStats()?.totalMonthlyPoints()
                    ),
                    leaderboardEntries = data?.groupStats()?.map { groupstats ->
                        LeaderboardEntry(
                                initials = groupstats.userInitials(),
                                rank = groupstats.userRank(),
                                totalPoints = groupstats.totalMonthlyPoints()
                        )
                    } ?: emptyList()

            )
        }
    }
    override val mutation: Mutation<PointsGroupLeaderboardQuery.Data, PointsGroupLeaderboardQuery.Data, PointsGroupLeaderboardQuery.Variables>? = null
}
