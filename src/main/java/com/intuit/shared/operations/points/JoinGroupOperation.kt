/*
 * Sends a mutation that adds the user to the group given by groupId, and turns the reply into a
 * JoinGroupResponse. The mutation getter builds the request, and query returns null.
 * responseConverter pulls the group id and join time out of the reply, and typeConverter returns
 * that result unchanged. Unlike the other getters, the data identifier is created once per
 * operation instance.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsJoinGroupMutation
import com.intuit.shared.dataidentifier.points.JoinGroupIdentifier
import com.intuit.shared.model.points.JoinGroupResponse
import java.util.Date

class JoinGroupOperation(val groupId: Int) :
    SaveLastGraphQLOperation<JoinGroupResponse, JoinGroupResponse, PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Variables> {

    /**
     * Created once per instance, so every read of dataIdentifier returns the same object.
     */
    private val identifier: DataIdentifier<JoinGroupResponse> = JoinGroupIdentifier()

    override val dataIdentifier: DataIdentifier<JoinGroupResponse> get() {
        return identifier
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val mutation: Mutation<PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Variables>? get() {
        return PointsJoinGroupMutation.builder().groupId(groupId).build()
    }

    override val query: Query<PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Data, PointsJoinGroupMutation.Variables>? get() {
        return null
    }

    override val typeConverter: TypeConverter<JoinGroupResponse, JoinGroupResponse> get() {
        return object : TypeConverter<JoinGroupResponse, JoinGroupResponse> {
            override fun convertType(input: JoinGroupResponse): JoinGroupResponse {
                return input
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val responseConverter: TypeConverter<PointsJoinGroupMutation.Data, JoinGroupResponse> get() {
        return object : TypeConverter<PointsJoinGroupMutation.Data, JoinGroupResponse> {
            override fun convertType(input: PointsJoinGroupMutation.Data): JoinGroupResponse {
                // If addMintPointGroupMember is null, both fields are null. A null joinedDateTime
                // skips the Date construction and gives a null date, while groupId can still be
                // present.
                return JoinGroupResponse(input.addMintPointGroupMember()?.groupId(),
                    input.addMintPointGroupMember()?.joinedDateTime()?.let { Date(it) })
            }
        }
    }
}
