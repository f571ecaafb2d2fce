/*
 * Sends a points-adding mutation for one action and maps the reply to AddPointsData. The request
 * payload carries the actionId and the constructor date serialized with toQueryString, and query
 * returns null, so the mutation is the only request. responseConverter copies three fields from
 * the reply, and typeConverter returns that result unchanged. The identifier is created once per
 * instance, while the other getters build new objects on every read.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsAddMutation
import com.intuit.shared.apollo.type.MintPointsId
import com.intuit.shared.apollo.type.Points_Payload
import com.intuit.shared.dataidentifier.points.AddPointsIdentifier
import com.intuit.shared.extensions.toQueryString
import com.intuit.shared.model.points.AddPointsData
import java.util.Date

class RedeemPointsOperation(val actionId: MintPointsId, val date: Date) :
    SaveLastGraphQLOperation<AddPointsData, AddPointsData, PointsAddMutation.Data, PointsAddMutation.Variables> {

    /**
     * Created once per instance, so every read of dataIdentifier returns the same object.
     */
    private val identifier: DataIdentifier<AddPointsData> = AddPointsIdentifier()

    override val dataIdentifier: DataIdentifier<AddPointsData> get() {
        return identifier
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    /**
     * The action id and date go inside a Points_Payload, which is passed as the mutation's single
     * input argument. Both are rebuilt on every read of mutation.
     */
    override val mutation: Mutation<PointsAddMutation.Data, PointsAddMutation.Data, PointsAddMutation.Variables>? get() {
        return PointsAddMutation.builder()
            .input(
                Points_Payload.builder()
                    .actionId(actionId)
                    .currentDate(date.toQueryString())
                    .build()
            ).build()
    }

    override val query: Query<PointsAddMutation.Data, PointsAddMutation.Data, PointsAddMutation.Variables>? get() {
        return null
    }

    override val typeConverter: TypeConverter<AddPointsData, AddPointsData> get() {
        return object : TypeConverter<AddPointsData, AddPointsData> {
            override fun convertType(input: AddPointsData): AddPointsData {
                return input
            }
        }
    }

    /**
     * Returns the same LocalCacheOnly policy as the other points operations.
     */
    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val responseConverter: TypeConverter<PointsAddMutation.Data, AddPointsData> get() {
        return object : TypeConverter<PointsAddMutation.Data, AddPointsData> {
            override fun convertType(input: PointsAddMutation.Data): AddPointsData {
                // addMintPoints() is read once per field. When it is null, all three fields of
                // AddPointsData are null. Otherwise each field copies its own value from the
                // reply, with no defaults applied.
                return AddPointsData(
                    actionId = input.addMintPoints()?.actionId(),
                    pointsAchieved = input.addMintPoints()?.pointsAchieved(),
                    monthlyPoints = input.addMintPoints()?.monthlyPoints()
                )
            }
        }
    }
}
