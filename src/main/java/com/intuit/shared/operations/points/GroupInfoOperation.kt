/*
 * Fetches one points group for a groupId: the query is built once from that id, sent through the
 * "shared.dataAPI" client, and its response reduced to a GroupInfo under a local-cache-only
 * storage policy. The stored and returned types are both GroupInfo, so the type converter passes
 * values through unchanged, and no mutation is set.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsGroupInfoQuery
import com.intuit.shared.dataidentifier.points.GroupInfoIdentifier
import com.intuit.shared.model.points.GroupInfo

class GroupInfoOperation(val groupId: Int) : SaveLastGraphQLOperation<
        GroupInfo,
        GroupInfo,
        PointsGroupInfoQuery.Data,
        PointsGroupInfoQuery.Variables
        > {
    override val dataIdentifier = GroupInfoIdentifier()
    override val typeConverter = object : TypeConverter<GroupInfo, GroupInfo> {
        override fun convertType(input: GroupInfo): GroupInfo = input
    }
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val desiredGraphqlClient: String = "shared.dataAPI"
    override val query = PointsGroupInfoQuery.builder().groupId(groupId).build()

    override val responseConverter: TypeConverter<PointsGroupInfoQuery.Data, GroupInfo> = object : TypeConverter<PointsGroupInfoQuery.Data, GroupInfo> {
        // Only the first element of mintPointGroups is read. If any link in the chain is null or
        // the list is empty, joined becomes false through the == true check and totalMembers falls
        // back to 0.
        override fun convertType(input: PointsGroupInfoQuery.Data): GroupInfo = GroupInfo(
                joined = input.consumer()?.experiences()?.mintPointGroups()?.firstOrNull()?.joined() == true,
                totalMembers = input.consumer()?.experiences()?.mintPointGroups()?.firstOrNull()?.totalMembers()?.toInt() ?: 0
        )
    }
    override val mutation: Mutation<PointsGroupInfoQuery.Data, PointsGroupInfoQuery.Data, PointsGroupInfoQuery.Variables>? = null
}
