/*
 * Fetches the linkable accounts for one goal type through a GraphQL query and turns the answer
 * into an array of Provider models. The operation is built with the goal type plus cache and
 * storage policies. getQuery builds the query from that type, and the responseConverter walks the
 * consumer, finance, goals, staticGoalByType path of the returned data. Savings and debt providers
 * map onto the same Provider fields, and only debt fills minimumPayment. handleApolloResult logs
 * the raw result and then hands it to the inherited handling.
 */
package com.intuit.goals.debt.operations

import android.util.Log
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import com.intuit.datarepository.operations.GraphQLQueryOperation
import com.intuit.datarepository.operations.privateops.GraphQLOperationError
import com.intuit.datarepository.operations.privateops.RefreshDataRetrievalPolicy
import com.intuit.datarepository.operations.privateops.StoragePolicy
import com.intuit.datarepository.operations.privateops.UpdateExpiredCachePolicy
import com.intuit.datarepository.utils.GenericResult
import com.intuit.datarepository.utils.ResponseConverter
import com.intuit.goals.GetStaticGoalByTypeQuery
import com.intuit.goals.type.GoalType
import com.intuit.shared.dataidentifier.ProvidersDataIdentifier
import com.intuit.shared.model.Provider

/**
 * queryHeaders is exposed as headers as given. When not passed, storage defaults to in memory and
 * expired cache entries default to automatic update.
 */
class GetStaticGoalByTypeOperation(
    val type: GoalType,
    override val dataRetrievalPolicy: RefreshDataRetrievalPolicy,
    override val refreshedStoragePolicy: StoragePolicy = StoragePolicy.InMemory(),
    queryHeaders: Map<String, String> = LinkedHashMap(),
    override val maintainStringResponse: Boolean = false,
    override val updateExpiredCachePolicy: UpdateExpiredCachePolicy = UpdateExpiredCachePolicy.AutoUpdate()
) : GraphQLQueryOperation<Array<Provider>, GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Variables> {

    override val dataIdentifier = ProvidersDataIdentifier()
    override val headers: Map<String, String> = queryHeaders

    override fun getQuery(): Query<GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Data, GetStaticGoalByTypeQuery.Variables> {
        // The goal type is the only variable passed to the query builder.
        return GetStaticGoalByTypeQuery.builder().goalType(type).build()
    }

    /**
     * This is a custom getter, so each read builds a new converter object, which holds no state of
     * its own.
     */
    override val responseConverter: ResponseConverter<GetStaticGoalByTypeQuery.Data, Array<Provider>>
        get() = object : ResponseConverter<GetStaticGoalByTypeQuery.Data, Array<Provider>> {
            override fun convertResponse(getStaticGoalByTypeData: GetStaticGoalByTypeQuery.Data): Array<Provider> {
                val staticGoalByType = getStaticGoalByTypeData.consumer()?.finance()?.goals()?.staticGoalByType()
                // Providers of unknown kinds are skipped; a missing path yields an empty array
                return staticGoalByType?.linkableProviders()?.map {
                    // Each entry is matched on the concrete fragment type of its provider, while
                    // isLinked comes from the wrapping entry itself.
                    when (val providerField = it.provider()) {
                        is GetStaticGoalByTypeQuery.AsSavingsAccountProvider -> {
                            // Savings providers have no minimum payment, so it is set to null.
                            // providerType keeps the enum's raw value, while sourceType uses
                            // toString.
                            Provider(
                                id = providerField.id(),
                                name = providerField.name(),
                                type = providerField.type(),
                                providerType = providerField.providerType().rawValue(),
                                providerId = providerField.providerId(),
                                sourceType = providerField.sourceType().toString(),
                                fiName = providerField.fiName(),
                                accountNum = providerField.accountNumberLast4(),
                                currentValue = providerField.currentValue(),
                                minimumPayment = null,
                                isLinked = it.isLinked()
                            )
                        }
                        is GetStaticGoalByTypeQuery.AsDebtAccountProvider -> {
                            Provider(
                                id = providerField.id(),
                                name = providerField.name(),
                                type = providerField.type(),
                                providerType = providerField.providerType().rawValue(),
                                providerId = providerField.providerId(),
                                sourceType = providerField.sourceType().toString(),
                                fiName = providerField.fiName(),
                                accountNum = providerField.accountNumberLast4(),
                                currentValue = providerField.currentValue(),
                                minimumPayment = providerField.minimumPayment(),
                                isLinked = it.isLinked()
                            )
                        }
                        else -> {
                            // The null is dropped by filterNotNull below, so three entries with
                            // one unknown kind give an array of two.
                            null
                        }
                    }
                }?.filterNotNull()?.toTypedArray() ?: emptyArray()
            }
        }

    /**
     * This is the runtime class of the result array, for code that needs the type beyond the
     * generic parameter.
     */
    override val repositoryDataTypeClass: Class<Array<Provider>>
        get() = Array<Provider>::class.java

    override fun handleApolloResult(apolloResult: GenericResult<Response<GetStaticGoalByTypeQuery.Data>, ApolloException>): GenericResult<Array<Provider>, GraphQLOperationError> {
        // The whole result string is logged at error level on every call, on success as well as
        // failure, before delegating.
        Log.e("GetStaticGoal", apolloResult.toString())
        return super.handleApolloResult(apolloResult)
    }
}
