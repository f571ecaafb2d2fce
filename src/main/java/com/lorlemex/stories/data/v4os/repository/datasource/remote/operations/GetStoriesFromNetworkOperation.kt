/*
 * Describes to DataLayer how to fetch weekly stories: it names FetchWeeklyStoriesQuery and the
 * GraphQL client to run it on, supplies the injected converter from query data to
 * V4osNetworkResponse plus a pass-through converter for that response, and asks for no storage.
 * Every setting is exposed through a getter, and several getters build a new object on each read.
 */
package com.lorlemex.stories.data.v4os.repository.datasource.remote.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.reports.IReporter
import com.lorlemex.stories.apollo.FetchWeeklyStoriesQuery
import com.lorlemex.stories.data.v4os.model.V4osNetworkResponse
import com.lorlemex.stories.data.v4os.repository.datasource.remote.dataidentifier.StoriesDataIdentifier
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import javax.inject.Inject

/**
 * Data Layer operation to retrieve the stories data from our backend.
 */
class GetStoriesFromNetworkOperation @Inject constructor(
    private val reporter: IReporter,
    private val identifier: StoriesDataIdentifier,
    private val graphQlToV4OsConvertor: TypeConverter<FetchWeeklyStoriesQuery.Data, V4osNetworkResponse>
) :
    SaveLastGraphQLOperation<V4osNetworkResponse, V4osNetworkResponse, FetchWeeklyStoriesQuery.Data, Operation.Variables> {
    override val dataIdentifier: DataIdentifier<V4osNetworkResponse> get() {
        return identifier
    }

    override val typeConverter: TypeConverter<V4osNetworkResponse, V4osNetworkResponse> get() {
        return object : TypeConverter<V4osNetworkResponse, V4osNetworkResponse> {
            override fun convertType(inputType: V4osNetworkResponse): V4osNetworkResponse {
                // Passes the response through unchanged, substituting a new default
                // V4osNetworkResponse if a null arrives despite the non-null type, as can happen
                // from Java callers.
                return inputType ?: V4osNetworkResponse()
            }
        }
    }

    override val storagePolicy: DataStoragePolicy get() {
        // The NoStorage policy declares that this operation's result should not be stored.
        return DataStoragePolicy.NoStorage()
    }

    override val responseConverter: TypeConverter<FetchWeeklyStoriesQuery.Data, V4osNetworkResponse> get() {
        return graphQlToV4OsConvertor
    }

    override val query: Query<FetchWeeklyStoriesQuery.Data, FetchWeeklyStoriesQuery.Data, Operation.Variables>? get() {
        // A new query with no variables is built on each read of this property.
        return FetchWeeklyStoriesQuery.builder().build()
    }

    override val desiredGraphqlClient: String get() {
        return "shared.dataAPI"
    }

    override val mutation: Mutation<FetchWeeklyStoriesQuery.Data, FetchWeeklyStoriesQuery.Data, Operation.Variables>? get() {
        // Only a query is supplied; this operation defines no mutation.
        return null
    }
}
