/*
 * Runs the same paged earned-points query as the custom-range operation, fixed to the THIS_MONTH
 * timeframe. The query sends only the current date, page size and cursor, and responseConverter
 * maps the result's edges and page info into a PaginatedObject. Values are stored and returned in
 * the same shape through an identity typeConverter, under EarnedPointsIdentifier with a
 * local-cache-only policy. mutation is null, so only the query is used.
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
import com.intuit.shared.model.points.EarnedPointAction
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.PaginationEntity
import java.util.Date

/**
 * Constructor values are private and fixed, so paging forward means building a new instance with
 * the endCursor from the previous result; cursor defaults to null for the first page.
 */
class EarnedPointsThisMonthOperation(private val entryCount: Int, private val date: Date, private val cursor: String? = null) :
        SaveLastGraphQLOperation<PaginatedObject<EarnedPointAction>, PaginatedObject<EarnedPointAction>,
                PointsEarnedQuery.Data, PointsEarnedQuery.Variables> {
    override val dataIdentifier: DataIdentifier<PaginatedObject<EarnedPointAction>> get() {
        return EarnedPointsIdentifier()
    }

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
        // Unlike the custom-range operation, no startDate or endDate is set. Only THIS_MONTH and
        // the date formatted by toQueryString describe the period.
        return PointsEarnedQuery.builder().currentDate(date.toQueryString())
                .first(entryCount).after(cursor).timeframe(V4O_TIMEFRAMES.THIS_MONTH).build()
    }

    override val responseConverter: TypeConverter<PointsEarnedQuery.Data, PaginatedObject<EarnedPointAction>> get() {
        return object : TypeConverter<PointsEarnedQuery.Data, PaginatedObject<EarnedPointAction>> {
            override fun convertType(input: PointsEarnedQuery.Data): PaginatedObject<EarnedPointAction> {
                // For example, three edges where one has a null node give three EarnedPointAction
                // entries, one of them all nulls. A null anywhere from consumer to edges gives an
                // empty list.
                val firstEdgeNode = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.edges()?.map {
                    val id = it.node()?.id()
                    val points = it.node()?.points()
                    // A node without a timestamp leaves date null instead of failing.
                    val date = it.node()?.timestamp()?.let { time -> Date(time) }
                    val text = it.node()?.name()
                    EarnedPointAction(id, points, date, text)
                } ?: emptyList()
                // cursor here is the page's endCursor, which a caller can pass as the next
                // instance's cursor. A missing pageInfo leaves it and both flags null.
                val cursor = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.pageInfo()?.endCursor()
                val hasPreviousPage = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.pageInfo()?.hasPreviousPage()
                val hasNextPage = input.consumer()?.finance()?.mintPoints()?.earnedPoints()?.pageInfo()?.hasNextPage()
                return PaginatedObject(firstEdgeNode, PaginationEntity(cursor, hasPreviousPage, hasNextPage))
            }
        }
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val mutation: Mutation<PointsEarnedQuery.Data, PointsEarnedQuery.Data, PointsEarnedQuery.Variables>? get() {
        return null
    }
}
