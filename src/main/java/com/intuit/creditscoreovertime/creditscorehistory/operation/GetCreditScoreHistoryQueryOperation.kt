/*
 * Describes a GraphQL query for credit score history, sent through the client named
 * shared.dataAPI, with limit as the query's only variable. The raw response data is first turned
 * into a list of CreditScoreHistory by the response converter, and that list then goes through a
 * type converter that returns it unchanged. The result is keyed by a
 * CreditScoreHistoryDataIdentifier built from the same limit.
 */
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

class GetCreditScoreHistoryQueryOperation(
    val limit: Int,
    queryHeaders: Map<String, String> = LinkedHashMap()
) : SaveLastGraphQLOperation<List<CreditScoreHistory>, List<CreditScoreHistory>, GetCreditScoresQuery.Data, GetCreditScoresQuery.Variables> {

    override val desiredGraphqlClient: String get() = "shared.dataAPI"

    /**
     * Built anew from limit on every read, so the identifier and the query variable always carry
     * the same value.
     */
    override val dataIdentifier: DataIdentifier<List<CreditScoreHistory>> get() {
        return CreditScoreHistoryDataIdentifier(limit)
    }

    /**
     * A new query object is built on each read, with limit copied into its variables.
     */
    override val query: Query<GetCreditScoresQuery.Data, GetCreditScoresQuery.Data, GetCreditScoresQuery.Variables>? get() {
        return GetCreditScoresQuery.builder().limit(limit).build()
    }

    override val responseConverter: TypeConverter<GetCreditScoresQuery.Data, List<CreditScoreHistory>> get() {
        return GetCreditScoreHistoryQueryOperationResponseConverter()
    }

    /**
     * Selects the LocalCacheOnly storage policy.
     */
    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val typeConverter: TypeConverter<List<CreditScoreHistory>, List<CreditScoreHistory>> get() {
        return GetCreditScoreHistoryQueryOperationTypeConverter()
    }

    /**
     * This operation only reads, so no mutation is supplied, only the query.
     */
    override val mutation: Mutation<GetCreditScoresQuery.Data, GetCreditScoresQuery.Data, GetCreditScoresQuery.Variables>? get() {
        return null
    }
}
