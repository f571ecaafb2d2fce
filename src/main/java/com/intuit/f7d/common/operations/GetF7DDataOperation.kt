/*
 * Describes a GraphQL read of the consumer's F7D data for the data layer. It names the client to
 * use, builds the query, converts the response into F7DData and keeps results in the local cache
 * only. It supplies no mutation, and stored values pass through the identity converter unchanged.
 * Every getter builds a new object on each access rather than caching one.
 */
package com.intuit.f7d.common.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.f7d.apollo.GetF7DDataQuery
import com.intuit.shared.dataidentifier.F7DDataIdentifier
import com.intuit.shared.model.F7DData

class GetF7DDataOperation(queryHeaders: Map<String, String> = mutableMapOf<String, String>()) :
    SaveLastGraphQLOperation<F7DData, F7DData, GetF7DDataQuery.Data, Operation.Variables> {

    override val desiredGraphqlClient = "shared.dataAPI"

    override val dataIdentifier: DataIdentifier<F7DData>
        get() = F7DDataIdentifier()

    /**
     * The query is built with no variables, so every access yields an equivalent request.
     */
    override val query: Query<GetF7DDataQuery.Data, GetF7DDataQuery.Data, Operation.Variables>? get() {
        return GetF7DDataQuery
            .builder()
            .build()
    }

    override val responseConverter: TypeConverter<GetF7DDataQuery.Data, F7DData>
        get() = object: TypeConverter<GetF7DDataQuery.Data, F7DData> {
            override fun convertType(input: GetF7DDataQuery.Data): F7DData {
                // Without F7D data, report no linked FIs and keep the default eligibility
                return input.consumer()?.finance()?.mintF7D()?.let {
                    // The linked-FI count and the eligibility flag are copied straight from the
                    // response's mintF7D node.
                    F7DData(it.numberOfFILinked(), it.isEligibleForAddMoreFIExp())
                } ?: F7DData(0)
            }
        }

    override val storagePolicy: DataStoragePolicy get() {
        return DataStoragePolicy.LocalCacheOnly()
    }

    override val typeConverter: TypeConverter<F7DData, F7DData>
        get() = object: TypeConverter<F7DData, F7DData> {
            override fun convertType(input: F7DData): F7DData {
                // Identity conversion: the cached F7DData is handed back as it is.
                return input
            }
        }

    /**
     * Returning null leaves the query as this operation's only GraphQL request.
     */
    override val mutation: Mutation<GetF7DDataQuery.Data, GetF7DDataQuery.Data, Operation.Variables>? get() {
        return null
    }
}
