/*
 * Describes a GraphQL query, built with no arguments, for the current credit score and its change,
 * sent through the client named shared.dataAPI. The raw response goes through the response
 * converter into a CurrentCreditScoreDelta, and then through a type converter that returns it
 * unchanged. The result is keyed by a CurrentCreditScoreDeltaDataIdentifier, which is built with
 * no arguments, and the operation uses the LocalCacheOnly storage policy.
 */
package com.intuit.creditscoreovertime.creditscorehistory.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.creditscoreovertime.apollo.GetCurrentCreditScoreDeltaQuery
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.dataidentifier.CurrentCreditScoreDeltaDataIdentifier
import com.intuit.shared.model.CurrentCreditScoreDelta
import java.util.LinkedHashMap

class GetCurrentCreditScoreDeltaQueryOperation(
    queryHeaders: Map<String, String> = LinkedHashMap()
) : SaveLastGraphQLOperation<CurrentCreditScoreDelta, CurrentCreditScoreDelta, GetCurrentCreditScoreDeltaQuery.Data, Operation.Variables> {

    override val desiredGraphqlClient: String get() = "shared.dataAPI"

    override val dataIdentifier: DataIdentifier<CurrentCreditScoreDelta> get() {
        return CurrentCreditScoreDeltaDataIdentifier()
    }

    /**
     * The query builder takes no arguments, so the generic Operation.Variables type stands in for
     * the variables type.
     */
    override val query: Query<GetCurrentCreditScoreDeltaQuery.Data, GetCurrentCreditScoreDeltaQuery.Data, Operation.Variables>? get() {
        return GetCurrentCreditScoreDeltaQuery.builder().build()
    }

    override val responseConverter: TypeConverter<GetCurrentCreditScoreDeltaQuery.Data, CurrentCreditScoreDelta> get() {
        return GetCurrentCreditScoreDeltaQueryOperationResponseConverter()
    }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val typeConverter: TypeConverter<CurrentCreditScoreDelta, CurrentCreditScoreDelta> get() {
        return GetCurrentCreditScoreDeltaQueryOperationTypeConverter()
    }

    /**
     * Null because this operation only reads, and the query is its sole request.
     */
    override val mutation: Mutation<GetCurrentCreditScoreDeltaQuery.Data, GetCurrentCreditScoreDeltaQuery.Data, Operation.Variables>? get() {
        return null
    }
}
