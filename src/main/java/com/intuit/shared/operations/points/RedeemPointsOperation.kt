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

/**
 * Sends actionId and date through the add-points mutation and stores the result as AddPointsData.
 */
class RedeemPointsOperation(val actionId: MintPointsId, val date: Date) :
    SaveLastGraphQLOperation<AddPointsData, AddPointsData, PointsAddMutation.Data, PointsAddMutation.Variables> {

    /**
     * One identifier instance is created per operation and returned on every call.
     */
    private val identifier: DataIdentifier<AddPointsData> = AddPointsIdentifier()

    override fun getDataIdentifier(): DataIdentifier<AddPointsData> {
        return identifier
    }

    override fun getDesiredGraphqlClient(): String {
        return "shared.dataAPI"
    }

    override fun getMutation(): Mutation<PointsAddMutation.Data, PointsAddMutation.Data, PointsAddMutation.Variables>? {
        // The date is formatted with toQueryString, as in the other operations here, and sent
        // inside the payload together with actionId.
        return PointsAddMutation.builder()
            .input(
                Points_Payload.builder()
                    .actionId(actionId)
                    .currentDate(date.toQueryString())
                    .build()
            ).build()
    }

    override fun getQuery(): Query<PointsAddMutation.Data, PointsAddMutation.Data, PointsAddMutation.Variables>? {
        // Null because this operation only sends the mutation from getMutation.
        return null
    }

    override fun getTypeConverter(): TypeConverter<AddPointsData, AddPointsData> {
        return object : TypeConverter<AddPointsData, AddPointsData> {
            override fun convertType(input: AddPointsData): AddPointsData {
                return input
            }
        }
    }

    override fun getStoragePolicy(): DataStoragePolicy {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override fun getResponseConverter(): TypeConverter<PointsAddMutation.Data, AddPointsData> {
        return object : TypeConverter<PointsAddMutation.Data, AddPointsData> {
            override fun convertType(input: PointsAddMutation.Data): AddPointsData {
                // An AddPointsData is always returned. When addMintPoints is missing, all three
                // fields are null rather than the result being null.
                return AddPointsData(
                    actionId = input.addMintPoints()?.actionId(),
                    pointsAchieved = input.addMintPoints()?.pointsAchieved(),
                    monthlyTotal = input.addMintPoints()?.monthlyPoints()
                )
            }
        }
    }
}
