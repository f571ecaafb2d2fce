/*
 * Fetches the transaction rules over REST and turns them into a ListOfTransactionRules in two
 * steps. retrofitCall returns the raw JSON element from TransactionRulesService. responseConverter
 * parses it with Gson into a TransactionRulesNetworkResponse, and typeConverter hands that to
 * TransactionRulesTypeConvertor. A parse failure is logged, reported as an event through IReporter
 * and turned into null, which typeConverter still passes on. The result is keyed by
 * TransactionRulesDataIdentifier under a NoStorage policy.
 */
package com.lorlemex.rules.data.repository.datasource.remote.datalayer.operation

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.rules.data.model.ListOfTransactionRules
import com.lorlemex.rules.data.model.TransactionRulesNetworkResponse
import com.lorlemex.rules.data.model.convertor.TransactionRulesTypeConvertor
import com.lorlemex.rules.data.repository.datasource.dataIdentifier.TransactionRulesDataIdentifier
import com.lorlemex.rules.data.repository.datasource.remote.service.rest.TransactionRulesService
import com.lorlemex.util.getTAG
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Unlike the delete and update operations, this takes no per-call arguments, so it is injected
 * directly rather than built by an assisted factory.
 */
class GetTransactionRulesFromNetworkOperation @Inject constructor(
    private val reporter: IReporter,
    private val identifier: TransactionRulesDataIdentifier,
    private val transactionRulesTypeConvertor: TransactionRulesTypeConvertor,
) : SaveLastRestOperation<JsonElement, TransactionRulesNetworkResponse, ListOfTransactionRules> {

    override val responseConverter:
            TypeConverter<JsonElement, TransactionRulesNetworkResponse> =
        object : TypeConverter<JsonElement, TransactionRulesNetworkResponse> {
            override fun convertType(input: JsonElement): TransactionRulesNetworkResponse? {
                // Any exception from Gson, such as malformed or mismatched JSON, is caught here,
                // so a parsing error does not propagate past this converter.
                return try {
                    Gson().fromJson(input, TransactionRulesNetworkResponse::class.java)
                } catch (exception: Exception) {
                    Log.d(getTAG(this), "TransactionRulesNetworkResponse exception: $exception")
                    // The event carries the exception's localized message under the key exception;
                    // that message can be null.
                    reporter.reportEvent(
                        Event("transactionRulesAlertGetRulesResponseConvertorException")
                            .addProp(
                                "exception",
                                exception.localizedMessage
                            )
                    )
                    null
                }
            }
        }

    override val typeConverter:
            TypeConverter<TransactionRulesNetworkResponse, ListOfTransactionRules> =
        object : TypeConverter<TransactionRulesNetworkResponse, ListOfTransactionRules> {
            // input is nullable, so after a failed parse the convertor receives null and must cope
            // with it.
            override fun convertType(input: TransactionRulesNetworkResponse?): ListOfTransactionRules {
                return transactionRulesTypeConvertor.convert(input)
            }
        }

    override val dataIdentifier: DataIdentifier<ListOfTransactionRules> get() = identifier

    override val storagePolicy: DataStoragePolicy get() = DataStoragePolicy.NoStorage()

    /**
     * Unlike delete and update, no status check is made here; the service call's return value is
     * the JSON body itself.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        return retrofitClient.create(TransactionRulesService::class.java)
            .getTransactionRules()
    }

    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"
}
