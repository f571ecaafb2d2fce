/*
 * Fetches the point-earning groups that apply on a given date and turns the GraphQL result into a
 * list of WaysToEarnResponse models. The query is built from the constructor's date through
 * toQueryString, and no mutation is supplied. The response converter walks the nested consumer,
 * finance, mintPoints and waysToEarn fields, keeps only groups that have actions, and maps each
 * action to a PointActionResponse. The identity type converter returns that list unchanged, the
 * result is keyed by WaysToEarnIdentifier and stored with a local-cache-only policy, and the
 * client is "shared.dataAPI".
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsWaysToEarnQuery
import com.intuit.shared.dataidentifier.points.WaysToEarnIdentifier
import com.intuit.shared.extensions.toQueryString
import com.intuit.shared.model.points.PointActionResponse
import com.intuit.shared.model.points.WaysToEarnResponse

import java.util.Date

/**
 * The date is used only to build the query's currentDate argument.
 */
class WaysToEarnOperation(val date: Date) :
    SaveLastGraphQLOperation<List<WaysToEarnResponse>, List<WaysToEarnResponse>, PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Variables> {

    override val dataIdentifier: DataIdentifier<List<WaysToEarnResponse>>
        get() = WaysToEarnIdentifier()

    override val typeConverter: TypeConverter<List<WaysToEarnResponse>, List<WaysToEarnResponse>>
        get() = object : TypeConverter<List<WaysToEarnResponse>, List<WaysToEarnResponse>> {
            override fun convertType(input: List<WaysToEarnResponse>): List<WaysToEarnResponse> {
                return input
            }
        }

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    /**
     * Rebuilt on every read; the date text format comes from the toQueryString extension.
     */
    override val query: Query<PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Variables>?
        get() = PointsWaysToEarnQuery.builder().currentDate(date.toQueryString()).build()

    /**
     * Null because this operation only reads data.
     */
    override val mutation: Mutation<PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Data, PointsWaysToEarnQuery.Variables>?
        get() = null

    override val responseConverter: TypeConverter<PointsWaysToEarnQuery.Data, List<WaysToEarnResponse>>
        get() = object : TypeConverter<PointsWaysToEarnQuery.Data, List<WaysToEarnResponse>> {
            override fun convertType(input: PointsWaysToEarnQuery.Data): List<WaysToEarnResponse> {
                // If any link in this chain is null, the whole expression is null and the
                // converter returns an empty list.
                val waysToEarnResponseList = input.consumer()?.finance()?.mintPoints()?.waysToEarn()
                return if (waysToEarnResponseList != null) {
                    val responseList: MutableList<WaysToEarnResponse> = ArrayList()

                    // Groups are visited in server order, and the output keeps that order.
                    for (waysToEarnResponse in waysToEarnResponseList) {
                        val actions = waysToEarnResponse.actions()

                        // Entries without any actions are skipped
                        val response = if (actions != null && actions.isNotEmpty()) {
                            // For example, groups A with two actions, B with null actions and C
                            // with an empty list give a one-element result: A with two
                            // PointActionResponse entries.
                            WaysToEarnResponse(
                                name = waysToEarnResponse.name(),
                                icon = waysToEarnResponse.iconUrl(),
                                actions = actions.map { actionsItem ->
                                    PointActionResponse(
                                        id = actionsItem.id(),
                                        name = actionsItem.name(),
                                        points = actionsItem.points(),
                                        description = actionsItem.description(),
                                        iconUrl = actionsItem.iconUrl(),
                                        destination = actionsItem.destination(),
                                    )
                                }
                            )
                        } else {
                            null
                        }
                        // A skipped group yields null here and adds nothing to the list.
                        if (response != null) {
                            responseList.add(response)
                        }
                    }

                    responseList
                } else {
                    // An empty list, never null, is returned when the response has no waysToEarn
                    // data.
                    emptyList()
                }
            }
        }

    override val desiredGraphqlClient: String
        get() = "shared.dataAPI"
}
