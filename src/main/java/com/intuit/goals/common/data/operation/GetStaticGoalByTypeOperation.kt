/*
 * Runs a GraphQL query for the static goal of one goal type and turns that goal's linkable
 * providers into an array of `Provider`. The query is built from `type`, and the caller's header
 * map is sent as it is. `responseConverter` maps the response, and `typeConverter` then passes the
 * array on unchanged. There is no mutation, and the storage policy is
 * `DataStoragePolicy.LocalCacheOnly`.
 */
package com.intuit.goals.common.data.operation

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.GetStaticGoalByTypeQuery
import com.intuit.goals.apollo.type.GoalType
import com.intuit.shared.dataidentifier.ProvidersDataIdentifier
import com.intuit.shared.model.Provider
import com.intuit.datalayer.operations.SaveLastGraphQLOperation

/**
 * `type` selects the goal, and `queryHeaders` is held by reference, so later changes the caller
 * makes to the map are seen by `headers`.
 */
class GetStaticGoalByTypeOperation(
    val type: GoalType,
    private val queryHeaders: MutableMap<String, String> = mutableMapOf()
) : SaveLastGraphQLOperation<Array<Provider>, Array<Provider>,
        GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Variables> {
    override val dataIdentifier = ProvidersDataIdentifier()

    /**
     * A getter, so each access builds a new query object, always with this instance's `type`.
     */
    override val query: Query<GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Variables> get() =
        GetStaticGoalByTypeQuery.builder()
            .goalType(type)
            .build()

    override val headers: MutableMap<String, String> get() {
        // Returns the same map object rather than a copy, so anything that changes it changes
        // `queryHeaders` too.
        return queryHeaders
    }

    override val responseConverter: TypeConverter<GetStaticGoalByTypeQuery.Data, Array<Provider>> get() {
        return object :
            TypeConverter<GetStaticGoalByTypeQuery.Data, Array<Provider>> {
            /**
             * Savings and debt providers get the same fields, except `minimumPayment`, which only
             * debt accounts supply; savings accounts get null.
             */
            override fun convertType(input: GetStaticGoalByTypeQuery.Data): Array<Provider> {
                // Each linkable provider whose `provider()` is null, or is neither a savings nor a
                // debt account, is dropped by `mapNotNull`. For example, savings, null and some
                // third type give an array of one.
                input.consumer()?.finance()?.goals()?.staticGoalByType()?.let { goal ->
                    goal.linkableProviders()?.let { linkableProviders ->
                        return linkableProviders.mapNotNull { linkableProvider ->
                            linkableProvider.provider()?.let { provider ->
                                when (provider) {
                                    is GetStaticGoalByTypeQuery.AsSavingsAccountProvider -> Provider(
                                        id = provider.id(),
                                        name = provider.name(),
                                        type = provider.type(),
                                        providerType = provider.providerType().rawValue(),
                                        providerId = provider.providerId(),
                                        sourceType = provider.sourceType().toString(),
                                        fiName = provider.fiName(),
                                        accountNum = provider.accountNumberLast4(),
                                        currentValue = provider.currentValue(),
                                        minimumPayment = null,
                                        isLinked = linkableProvider.isLinked()
                                    )

                                    is GetStaticGoalByTypeQuery.AsDebtAccountProvider -> Provider(
                                        id = provider.id(),
                                        name = provider.name(),
                                        type = provider.type(),
                                        providerType = provider.providerType().rawValue(),
                                        providerId = provider.providerId(),
                                        sourceType = provider.sourceType().toString(),
                                        fiName = provider.fiName(),
                                        accountNum = provider.accountNumberLast4(),
                                        currentValue = provider.currentValue(),
                                        minimumPayment = provider.minimumPayment(),
                                        isLinked = linkableProvider.isLinked()
                                    )

                                    else -> null
                                }
                            }
                        }.toTypedArray()
                    }
                }
                // Reached only when a link in the chain or `linkableProviders()` is null; an empty
                // list already returns an empty array above.
                return emptyArray()
            }
        }
    }

    /**
     * No mutation, so this operation only reads.
     */
    override val mutation: Mutation<GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Variables>? get() =
        null

    override val storagePolicy: DataStoragePolicy get() =
        DataStoragePolicy.LocalCacheOnly()

    override val typeConverter: TypeConverter<Array<Provider>, Array<Provider>> get() {
        return object :
            TypeConverter<Array<Provider>, Array<Provider>> {
            /**
             * Identity conversion, because the stored type and the result type are both
             * `Array<Provider>`.
             */
            override fun convertType(input: Array<Provider>): Array<Provider> =
                input
        }
    }

    override val desiredGraphqlClient: String get() {
        // Picks the GraphQL client by this name.
        return "shared.dataAPI"
    }

}
