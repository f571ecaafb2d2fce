/*
 * Fetches refund transactions with a GraphQL query and turns the reply into a list of
 * RefundTransaction models, selecting a local-cache-only storage policy. The reply passes through
 * responseConverter, which walks consumer, finance, federalTransaction and refundTransaction and
 * builds one model per item. It then passes unchanged through typeConverter and is keyed by
 * RefundTransactionDataIdentifier. Items whose date is missing or cannot be parsed are dropped. A
 * parse failure is also reported to the injected Reporter as an event.
 */
package com.intuit.shared.operations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastGraphQLOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.apollo.GetRefundTransactionQuery
import com.intuit.shared.dataidentifier.RefundTransactionDataIdentifier
import com.intuit.shared.model.RefundTransaction
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Operation used for fetching refund transactions.
 * The Operation will execute a query to fetch data and will store the results in the local cache
 */
class FetchRefundTransactionOperation(private val reporter: Reporter) : SaveLastGraphQLOperation<List<RefundTransaction>, List<RefundTransaction>,
    GetRefundTransactionQuery.Data, Operation.Variables> {
    /**
     * No mutation is given, so this operation only reads and sends nothing.
     */
    override val mutation: Mutation<GetRefundTransactionQuery.Data, GetRefundTransactionQuery.Data, Operation.Variables>? = null
    override val dataIdentifier: DataIdentifier<List<RefundTransaction>> = RefundTransactionDataIdentifier()

    /**
     * Built lazily, so the query object is created on first access and then reused.
     */
    override val query: Query<GetRefundTransactionQuery.Data, GetRefundTransactionQuery.Data, Operation.Variables>? by lazy {
        GetRefundTransactionQuery.builder().build()
    }
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override val responseConverter: TypeConverter<GetRefundTransactionQuery.Data, List<RefundTransaction>> = object : TypeConverter<GetRefundTransactionQuery.Data, List<RefundTransaction>> {

        override fun convertType(input: GetRefundTransactionQuery.Data): List<RefundTransaction> {
            // A null at any step of this chain, including a null list, yields an empty list
            // instead of failing.
            return input.consumer()
                ?.finance()?.federalTransaction()?.refundTransaction()?.let {
                    it.mapNotNull {
                        // A new formatter is made for each item, so no SimpleDateFormat instance
                        // is shared between calls.
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        var date: Date? = null
                        try {
                            // A null date skips the parse and leaves date null, so the item is
                            // dropped without any event being reported.
                            date = it.date()?.let { date -> sdf.parse(date) }
                        } catch (e: ParseException) {
                            // After a ParseException, date stays null, so the item is reported
                            // here and then dropped below; the error does not stop the rest of the
                            // list.
                            reporter.reportEvent(
                                Event("RefundMomentError-FetchTransaction")
                                .addProp(
                                    "errorMessage",
                                    "invalid date formatting"))
                        }
                        // Transactions without a parsable date are skipped
                        return@mapNotNull date ?.let { date ->
                            RefundTransaction(
                                it.accountId(),
                                it.amount(),
                                it.categoryId(),
                                it.categoryName(),
                                date,
                                it.description(),
                                it.id())
                            }
                    }
                } ?: emptyList()
        }
    }

    /**
     * Identity converter: the converted list is passed on exactly as responseConverter built it.
     */
    override val typeConverter: TypeConverter<List<RefundTransaction>, List<RefundTransaction>> =
        object : TypeConverter<List<RefundTransaction>, List<RefundTransaction>> {
            override fun convertType(input: List<RefundTransaction>): List<RefundTransaction> {
                return input
            }
        }

    /**
     * Names the GraphQL client this operation should be sent through.
     */
    override val desiredGraphqlClient: String = "shared.dataAPI"
}
