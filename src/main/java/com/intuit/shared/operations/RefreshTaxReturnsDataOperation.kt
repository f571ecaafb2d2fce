/*
 * Fetches tax return status through a GraphQL query on the "shared.dataAPI" client and flattens
 * the response into a single TaxReturnData model. The mutation is null and a query is provided, so
 * the operation only reads. The response converter walks the consumer, finance and refund-tracker
 * levels with safe calls before building the model. The result is kept by the local-cache-only
 * policy, and the type converter hands it on unchanged.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.GetTaxReturnsStatusQuery
import com.intuit.shared.apollo.GetTaxReturnsStatusQuery.Data
import com.intuit.shared.dataidentifier.TaxReturnDataIdentifier
import com.intuit.shared.model.FederalTaxReturn
import com.intuit.shared.model.FinancialSummary
import com.intuit.shared.model.StateTaxReturn
import com.intuit.shared.model.StatusSummary
import com.intuit.shared.model.TaxReturnData

class RefreshTaxReturnsDataOperation : SaveLastGraphQLOperation<TaxReturnData, TaxReturnData, Data, Operation.Variables> {
    override val dataIdentifier = TaxReturnDataIdentifier()
    override val headers: Map<String, String> = HashMap()
    override val desiredGraphqlClient = "shared.dataAPI"

    override val mutation:  Mutation<Data, Data, Operation.Variables>? = null
    /**
     * The lazy delegate runs the builder once, on first read, and returns that same query instance
     * on every later read.
     */
    override val query: Query<Data, Data, Operation.Variables> by lazy {
        GetTaxReturnsStatusQuery.builder().build()
    }

    override val responseConverter: TypeConverter<Data, TaxReturnData> = object : TypeConverter<Data, TaxReturnData> {
        override fun convertType(input: Data): TaxReturnData {
            // If consumer, finance or the tracker is absent, tracker is null. Tax year and
            // eligibility then become null, and each from() call below receives null.
            val tracker = input.consumer()?.finance()?.mintRefundTracker()
            return TaxReturnData(
                    tracker?.taxYear(),
                    tracker?.refundTrackerEligible(),
                    StatusSummary.from(tracker?.statusSummary()),
                    FinancialSummary.from(tracker?.financialSummary()),
                    FederalTaxReturn.from(tracker?.federal()),
                    StateTaxReturn.from(tracker?.states())
            )
        }
    }

    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    /**
     * Stored and returned data share the TaxReturnData type, so conversion is the identity.
     */
    override val typeConverter: TypeConverter<TaxReturnData, TaxReturnData> = object : TypeConverter<TaxReturnData, TaxReturnData> {
        override fun convertType(input: TaxReturnData): TaxReturnData {
            return input
        }
    }
}
