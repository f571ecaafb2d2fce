/*
 * Fetches money spotlights data for a date over GraphQL and turns the outcome into an
 * OperationResult. getMoneySpotlightsResponse builds a FetchMoneySpotlightsOperation, suspends on
 * dataLayer.perform, and hands the NetworkedOperationResult to handleGraphQLNetworkResponse. That
 * method looks only at graphQLError. When it is set, the method maps the error kind to a message,
 * logs the failure and returns an error result. Otherwise it returns a success wrapping
 * networkResponse.
 */
package com.intuit.moneyspotlights.data.repository.datasource.remote.service.graphql

import android.content.Context
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.moneyspotlights.data.model.MoneySpotlightsNetworkResponse
import com.intuit.moneyspotlights.data.repository.datasource.BaseMoneySpotlightsDataSource
import com.intuit.moneyspotlights.data.repository.datasource.remote.datalayer.operation.fetch.graphql.FetchMoneySpotlightsOperation
import com.lorlemex.data.OperationResult
import com.lorlemex.shared.appshell.ext.LoggingHelperObject
import com.lorlemex.util.TAG
import javax.inject.Inject
import timber.log.Timber

class MoneySpotlightsRemoteDatasource @Inject constructor(
    private val context: Context,
    private val logger: LoggingHelperObject,
    private val dataLayer: DataLayer
) : BaseMoneySpotlightsDataSource() {
    override suspend fun getMoneySpotlightsResponse(currentDate: String): OperationResult<MoneySpotlightsNetworkResponse> {
        val operation = FetchMoneySpotlightsOperation(currentDate)
        val apolloResult = dataLayer.perform(operation)
        return handleGraphQLNetworkResponse(apolloResult)
    }

    fun <T> handleGraphQLNetworkResponse(
        result: NetworkedOperationResult<T, T>
    ): OperationResult<T> {
        val graphQLError = result.graphQLError
        return if (graphQLError != null) {
            // This when is an expression with no else branch, so it must cover every GraphQLError
            // subtype, and a new subtype will not compile until it gets a message here. For
            // example, a GraphQLErrorList whose messages are "timeout" and null becomes "timeout;
            // money_spotlights_unknown_networking_error".
            val message = when (graphQLError) {
                is GraphQLError.ApolloClientNotProvided -> "money_spotlights_networking_client_not_provided"
                is GraphQLError.GraphQLApolloException -> graphQLError.exception.localizedMessage
                is GraphQLError.GraphQLErrorList -> graphQLError.errors
                    .joinToString("; ") { error ->
                        error.message() ?: "money_spotlights_unknown_networking_error"
                    }
                is GraphQLError.NoResponseData -> "money_spotlights_no_response_data"
            }
            // The error result still carries networkResponse, and the event map of this same
            // result is what gets logged, so the app-shell log entry matches what the caller
            // receives.
            OperationResult.error(message, result.networkResponse).also {
                logger.appShellLogErrorHelper(
                    context,
                    "money_spotlights_error_fetching_from_remote",
                    it.getEventMap()
                )
                Timber.tag(TAG).e("Error fetching Money spotlights from remote")
            }
        } else {
            Timber.tag(TAG).d("Money spotlights successfully fetched from remote")
            OperationResult.success(result.networkResponse)
        }
    }
}
