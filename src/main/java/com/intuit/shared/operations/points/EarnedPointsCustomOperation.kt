/*
 * Describes a paged query for earned points over a caller-chosen date range. The query getter
 * turns the constructor's dates, page size and cursor into a PointsEarnedQuery with the CUSTOM
 * timeframe, and responseConverter flattens the returned edges and page info into a
 * PaginatedObject. The stored and delivered shapes are identical, so typeConverter passes values
 * through unchanged. storagePolicy requests local-cache-only storage under EarnedPointsIdentifier.
 * mutation is null, so the query is the only request this operation carries.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsEarnedQuery
import com.intuit.shared.apollo.type.V4O_TIMEFRAMES
import com.intuit.shared.dataidentifier.points.EarnedPointsIdentifier
import com.intuit.shared.extensions.toQueryString
import com.intuit.shared.extensions.toTimeRangeString
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.PaginationEntity
import java.util.Date

/**
 * date is sent as the current date through toQueryString, while startDate and endDate go through
 * toTimeRangeString, so the two kinds of date are formatted separately. cursor defaults to null,
 * so a first call sends no after value.
 */
class EarnedPointsCustomOperation(
        val entryCount: Int,
        val date: Date,
        val startDate: Date,
        val endDate: Date,
        val cursor: String? = null
) :
        SaveLastGraphQLOperation<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>,
                PointsEarnedQuery.Data, PointsEarnedQuery.Variables> {
    override val dataIdentifier: DataIdentifier<PaginatedObject<EarnedPointAction>> get() {
        return EarnedPointsIdentifier()
    }

    /**
     * Identity converter, because the cached type and the delivered type are both
     * PaginatedObject<EarnedPointAction>.
     */
    override val typeConverter: TypeConverter<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>> get() {
        return object : TypeConverter<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>> {
            override fun convertType(input: PaginatedObject<EarnedPointAction>): PaginatedObject<EarnedPointAction> {
                return input
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val query: Query<PointsEarnedQuery.Data, PointsEarnedQuery.Data, PointsEarnedQuery.Variables>? get() {
        // Every read of query builds a new query object. For example, an entryCount of 20 with the
        // endCursor from a previous page's PaginationEntity asks for the 20 entries after that
        // page.
        return PointsEarnedQuery.builder().currentDate(date.toQueryString())
                .first(entryCount).after(cursor).startDate(startDate.toTimeRangeString())
                .endDate(endDate.toTimeRangeString()).timeframe(V4O_TIMEFRAMES.CUSTOM).build()
    }

    override val responseConverter: TypeConverter<PointsEarnedQuery.Data, PaginatedObject<EarnedPointAction>> get() {
        return object : TypeConverter<PointsEarnedQuery.Data, PaginatedObject<EarnedPointAction>> {
            override fun convertType(input: PointsEarnedQuery.Data): PaginatedObject<EarnedPointAction> {
                // A null link anywhere from consumer to edges yields an empty list rather than
                // null. An edge whose node is null still yields an EarnedPointAction with all four
                // fields null, so the list length always equals the edge count.
                val firstEdgeNode = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.edges()?.map {
                    val id = it.node()?.id()
                    val points = it.node()?.points()
                    val date = it.node()?.timestamp()?.let { time -> Date(time) }
                    val text = it.node()?.name()
                    EarnedPointAction(id, points, date, text)
                } ?: emptyList()
                // Each page-info field is read through the full null-safe chain, so a missing
                // pageInfo leaves the cursor and both flags null in the PaginationEntity.
                val cursor = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.pageInfo()?.endCursor()
                val hasPreviousPage = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.pageInfo()?.hasPreviousPage()
                val hasNextPage = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.pageInfo()?.hasNextPage()
                return PaginatedObject(firstEdgeNode, PaginationEntity(cursor, hasPreviousPage, hasNextPage))
            }
        }
    }

    /**
     * Selects the GraphQL client by this key string; both earned-points operations use the same
     * key.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val mutation: Mutation<PointsEarnedQuery.Data, PointsEarnedQuery.Data, PointsEarnedQuery.Variables>? get() {
        return null
    }
}
