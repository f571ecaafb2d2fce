/*
 * Sends a points-history GraphQL query for one timeframe and date, and reshapes the reply into a
 * paginated list of monthly ring records. The query getter builds the request from the
 * constructor's timeframe and date, and mutation returns null, so the query is the only request
 * this operation defines. responseConverter walks the raw query data into
 * PaginatedObject<RingDataResponse>, and typeConverter then passes that object through unchanged.
 * Each getter builds a new object on every read, so nothing is shared between accesses except the
 * two constructor values.
 */
package com.intuit.shared.operations.points

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.PointsMonthlyHistoricalQuery
import com.intuit.shared.apollo.type.TIMEFRAMES
import com.intuit.shared.dataidentifier.points.HistoricalRingIdentifier
import com.intuit.shared.extensions.toQueryString
import com.intuit.shared.model.points.PaginatedObject
import com.intuit.shared.model.points.PaginationEntity
import com.intuit.shared.model.points.RingDataResponse
import java.util.Date

class HistoricalRingOperation(val timeframe: TIMEFRAMES, val date: Date) :
    SaveLastGraphQLOperation<PaginatedObject<RingDataResponse>, PaginatedObject<RingDataResponse>,
            PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Variables> {
    /**
     * Names the configured GraphQL client that runs this operation; the other points operations
     * return the same key.
     */
    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val mutation: Mutation<PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Variables>? get() {
        return null
    }

    /**
     * The date is fixed at construction, but toQueryString is applied on each read of query, so
     * every read yields a freshly built request with the same variables.
     */
    override val query: Query<PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Data, PointsMonthlyHistoricalQuery.Variables>? get() {
        return PointsMonthlyHistoricalQuery.builder().currentDateTime(date.toQueryString())
            .timeframe(timeframe).build()
    }

    override val dataIdentifier: DataIdentifier<PaginatedObject<RingDataResponse>> get() {
        return HistoricalRingIdentifier()
    }

    /**
     * Identity conversion: the stored type and the converted type are the same, so the input
     * object itself is returned.
     */
    override val typeConverter: TypeConverter<PaginatedObject<RingDataResponse>, PaginatedObject<RingDataResponse>> get() {
        return object :
            TypeConverter<PaginatedObject<RingDataResponse>, PaginatedObject<RingDataResponse>> {
            override fun convertType(input: PaginatedObject<RingDataResponse>): PaginatedObject<RingDataResponse> {
                return input
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val responseConverter: TypeConverter<PointsMonthlyHistoricalQuery.Data, PaginatedObject<RingDataResponse>> get() {
        return object : TypeConverter<PointsMonthlyHistoricalQuery.Data, PaginatedObject<RingDataResponse>> {
            override fun convertType(input: PointsMonthlyHistoricalQuery.Data): PaginatedObject<RingDataResponse> {
                // Any null link in the consumer, experiences, mintPointsHistory chain leaves
                // historyResponse null, and the steps below then fall back to empty or null values
                // instead of throwing.
                val historyResponse = input.consumer()?.experiences()?.mintPointsHistory()

                // Produces one RingDataResponse per edge, in edge order. An edge with a null node
                // is kept as a record whose four fields are all null. When edges or the whole
                // history is missing, the list is empty, for example a null consumer gives data =
                // [].
                val items = historyResponse?.edges()?.map { responseEntry ->
                    RingDataResponse(
                        totalPoints = responseEntry.node()?.totalPoints(),
                        month = responseEntry.node()?.month(),
                        year = responseEntry.node()?.year(),
                        trackerProgressTotal = responseEntry.node()?.trackerProgressTotal()
                    )
                } ?: emptyList()

                // Even with no page info, a PaginationEntity is still created with endCursor,
                // hasPreviousPage and hasNextPage all null, so the returned object always has a
                // non-null paginationEntity.
                val pageResponse = historyResponse?.pageInfo()
                val pageEntity = PaginationEntity(
                    endCursor = pageResponse?.endCursor(),
                    hasPreviousPage = pageResponse?.hasPreviousPage(),
                    hasNextPage = pageResponse?.hasNextPage()
                )

                return PaginatedObject(data = items, paginationEntity = pageEntity)

            }
        }
    }
}
