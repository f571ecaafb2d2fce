/*
 * Fetches all transaction rules from the rules REST service and turns them into a
 * ListOfTransactionRules. The operation's type arguments chain three steps: retrofitCall returns
 * raw JSON, responseConverter parses it with Gson into a TransactionRulesNetworkResponse, and
 * typeConverter passes that to the injected convertor for the final list. Parse failures don't
 * escape the middle step; they become a reported event and a fallback response.
 */
package com.lorlemex.transactions.rules.data.repository.datasource.remote.datalayer.operation

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.transactions.rules.data.model.ListOfTransactionRules
import com.lorlemex.transactions.rules.data.model.RulesMetaData
import com.lorlemex.transactions.rules.data.model.TransactionRulesNetworkResponse
import com.lorlemex.transactions.rules.data.model.convertor.TransactionRulesTypeConvertor
import com.lorlemex.transactions.rules.data.repository.datasource.dataIdentifier.TransactionRulesDataIdentifier
import com.lorlemex.transactions.rules.data.repository.datasource.remote.service.rest.TransactionRulesService
import com.lorlemex.util.getTAG

import javax.inject.Inject

import retrofit2.Retrofit

/**
 * Operation class to 1. fetch Rules from network and 2. Convert it to List Of Transaction Rules
 */
class GetTransactionRulesFromNetworkOperation @Inject constructor(
    private val reporter: IReporter,
    private val identifier: TransactionRulesDataIdentifier,
    private val transactionRulesTypeConvertor: TransactionRulesTypeConvertor,
) :
    SaveLastRestOperation<JsonElement, TransactionRulesNetworkResponse, ListOfTransactionRules> {
    override val dataIdentifier: DataIdentifier<ListOfTransactionRules>
        get() = identifier

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.NoStorage()

    override val desiredRetrofitClient: String
        get() = "mint.personal.finance"

    /**
     * Parsing is kept out of the network call: the body comes back as an untyped JsonElement, and
     * responseConverter does the typed parse where its errors are caught.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        val transactionRulesServices = retrofitClient
            .create(TransactionRulesService::class.java)
        return transactionRulesServices.getTransactionRules()
    }

    override val typeConverter: TypeConverter<TransactionRulesNetworkResponse, ListOfTransactionRules> =
        object : TypeConverter<TransactionRulesNetworkResponse, ListOfTransactionRules> {
            // input has no rule list whenever parsing failed below, so the convertor must cope
            // with a null list.
            override fun convertType(input: TransactionRulesNetworkResponse): ListOfTransactionRules {
                // The mapping from network model to rule list lives wholly in the injected
                // convertor; this object only adapts it to the TypeConverter interface.
                return transactionRulesTypeConvertor.convert(input)
            }
        }

    override val responseConverter: TypeConverter<JsonElement, TransactionRulesNetworkResponse> =
        object : TypeConverter<JsonElement, TransactionRulesNetworkResponse>{
            // Gson errors are caught here instead of propagating. The failure is logged, reported
            // as an event carrying the exception message, and a response with no rule list is
            // returned instead.
            override fun convertType(input: JsonElement): TransactionRulesNetworkResponse {
                try {
                    // Gson fills TransactionRulesNetworkResponse from the JSON by field name or
                    // annotation; any Gson failure, such as a JsonSyntaxException for a mismatched
                    // value type, lands in the catch below.
                    return Gson().fromJson(
                        input,
                        TransactionRulesNetworkResponse::class.java
                    )
                } catch (e: Exception) {
                    // The tag is taken from the anonymous converter object, because this refers to
                    // it here and not to the operation.
                    Log.d(getTAG(this), "TransactionRulesNetworkResponse exception: $e")
                    // The event name is fixed, so every parse failure reports under one name and
                    // only the exception property tells them apart.
                    reporter.reportEvent(
                        Event("transactionRulesAlertGetRulesResponseConvertorException")
                            .addProp("exception", e.localizedMessage)
                    )
                    // Its metadata is five zeros and an empty list, so typeConverter still
                    // receives a complete object rather than an exception.
                    return TransactionRulesNetworkResponse(null, RulesMetaData(0, 0, 0, 0, 0, emptyList()))
                }
            }
        }
}
