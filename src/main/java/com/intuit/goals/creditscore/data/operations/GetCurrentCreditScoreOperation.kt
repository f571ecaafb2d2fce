/*
 * Fetches the current credit score with a GraphQL query and gives the data layer what it needs to
 * fetch and keep it: the query, a converter from the response to an Int, local-cache-only storage
 * and the identifier the score is stored under. Conversion has two steps, response to Int and then
 * Int to Int unchanged, so the stored value is the score itself or -1 when there is none.
 */
package com.intuit.goals.creditscore.data.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.goals.apollo.GetCurrentCreditScoreQuery
import com.intuit.shared.dataidentifier.CurrentCreditScoreIdentifier

class GetCurrentCreditScoreOperation(override val headers: Map<String, String> = linkedMapOf()):
    SaveLastGraphQLOperation<Int, Int, GetCurrentCreditScoreQuery.Data, Operation.Variables> {

    override val query: Query<GetCurrentCreditScoreQuery.Data, GetCurrentCreditScoreQuery.Data, Operation.Variables>
        get() = GetCurrentCreditScoreQuery.builder().build()

    override val responseConverter: TypeConverter<GetCurrentCreditScoreQuery.Data, Int>
        get() = object : TypeConverter<GetCurrentCreditScoreQuery.Data, Int> {
            // Only the first credit report edge is read, and getOrNull keeps an empty edge list
            // from throwing; an empty list, like any null link in the chain, ends in -1.
            override fun convertType(input: GetCurrentCreditScoreQuery.Data): Int {
                // If the query returns no current credit score, return -1 as a default
                return input.consumer()?.finance()?.creditReports()?.edges()?.getOrNull(0)?.node()?.vantageScore()
                    ?: -1
            }
        }

    override val mutation: Mutation<GetCurrentCreditScoreQuery.Data, GetCurrentCreditScoreQuery.Data, Operation.Variables>? = null

    override val desiredGraphqlClient: String = "shared.dataAPI"

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.LocalCacheOnly()

    override val typeConverter: TypeConverter<Int, Int>
        get() = object : TypeConverter<Int, Int> {
            override fun convertType(input: Int): Int {
                return input
            }

        }

    override val dataIdentifier: DataIdentifier<Int>
        get() = CurrentCreditScoreIdentifier()

    companion object {
        // Same value as the -1 fallback in responseConverter, so callers can compare a stored
        // score against it to detect that no score exists.
        const val NO_EXISTING_CS = -1
    }
}
