package com.intuit.creditscoreovertime.creditscorehistory.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.creditscoreovertime.apollo.GetCreditScoresQuery
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.dataidentifier.CreditScoreHistoryDataIdentifier
import com.intuit.shared.model.CreditScoreHistory
import java.util.LinkedHashMap

/**
 * The same limit feeds both the data identifier and the query variables, so the two always stay in
 * step.
 */
class GetCreditScoreHistoryQueryOperation(
    val limit: Int,
    queryHeaders: Map<String, String> = LinkedHashMap()
) : SaveLastGraphQLOperation<List<CreditScoreHistory>, List<CreditScoreHistory>, GetCreditScoresQuery.Data, GetCreditScoresQuery.Variables> {

    override val desiredGraphqlClient: String = "shared.dataAPI"

    override fun getDataIdentifier(): DataIdentifier<List<CreditScoreHistory>> {
        return CreditScoreHistoryDataIdentifier(limit)
    }

    override fun getQuery(): Query<GetCreditScoresQuery.Data, GetCreditScoresQuery.Data, GetCreditScoresQuery.Variables>? {
        return GetCreditScoresQuery.builder().limit(limit).build()
    }

    override fun getResponseConverter(): TypeConverter<GetCreditScoresQuery.Data, List<CreditScoreHistory>> {
        return GetCreditScoreHistoryQueryOperationResponseConverter()
    }

    /**
     * Results are kept only in the local cache.
     */
    override fun getStoragePolicy(): DataStoragePolicy {
        return DataStoragePolicy.LocalCacheOnly()
    }

    /**
     * The response converter does all the mapping, so this step passes the list through.
     */
    override fun getTypeConverter(): TypeConverter<List<CreditScoreHistory>, List<CreditScoreHistory>> {
        return GetCreditScoreHistoryQueryOperationTypeConverter()
    }

    /**
     * Query-only operation, so there is never a mutation to run.
     */
    override fun getMutation(): Mutation<GetCreditScoresQuery.Data, GetCreditScoresQuery.Data, GetCreditScoresQuery.Variables>? {
        return null
    }
}
