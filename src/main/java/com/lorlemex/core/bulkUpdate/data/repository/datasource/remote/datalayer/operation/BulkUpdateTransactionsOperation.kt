/*
 * Runs one bulk transaction update as a PUT request and turns the reply into a list of transaction
 * ids and statuses. retrofitCall serializes the assisted request body into the call.
 * responseConverter parses the raw JSON into a BulkUpdateResponse, and typeConverter passes that
 * response to the injected convertor. A parse failure is reported and replaced with an empty
 * response, so the second step still runs. The operation asks for no storage.
 */
package com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.operation

import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateRequestBody
import com.lorlemex.core.bulkUpdate.data.model.BulkUpdateResponse
import com.lorlemex.core.bulkUpdate.data.model.ListOfTxnIdAndStatus
import com.lorlemex.core.bulkUpdate.data.model.convertor.BulkUpdateTypeConvertor
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.datalayer.dataIdentifier.BulkUpdateDataIdentifier
import com.lorlemex.core.bulkUpdate.data.repository.datasource.remote.service.rest.TransactionsService
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.getTAG

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import retrofit2.Retrofit

/**
 * Dagger supplies every argument except the request body, which comes from the assisted factory's
 * create.
 */
class BulkUpdateTransactionsOperation @AssistedInject constructor(
    private val identifier: BulkUpdateDataIdentifier,
    @Assisted private val bulkUpdateRequestBody: BulkUpdateRequestBody,
    private val bulkUpdateTypeConvertor: BulkUpdateTypeConvertor,
    private val reporter: IReporter
) : SaveLastRestOperation<JsonElement, BulkUpdateResponse, ListOfTxnIdAndStatus> {
    /**
     * Exposes the injected identifier, so every instance of this operation carries the same
     * identifier string.
     */
    override val dataIdentifier: DataIdentifier<ListOfTxnIdAndStatus>
        get() = identifier

    override val desiredRetrofitClient = "mint.personal.finance"

    override val storagePolicy: DataStoragePolicy
        get() = DataStoragePolicy.NoStorage()

    /**
     * The body makes a Gson round trip, from object to JSON text to JsonObject, because the
     * service method takes a JsonObject. A new Gson is built on each call.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit) =
        retrofitClient.create(TransactionsService::class.java).bulkUpdateTransaction(
            Gson().fromJson(
                Gson().toJson(bulkUpdateRequestBody),
                JsonObject::class.java
            )
        )

    override val responseConverter: TypeConverter<JsonElement, BulkUpdateResponse> = object : TypeConverter<JsonElement, BulkUpdateResponse> {
        override fun convertType(input: JsonElement): BulkUpdateResponse {
            // A JSON null yields a response without a list, with no report. A parse failure is
            // logged, reported as an event, and also yields a response without a list.
            input.let {
                return try {
                    // Gson returns null rather than throwing when the input is a JSON null, which
                    // is why the elvis fallback is needed.
                    Gson().fromJson<BulkUpdateResponse>(input, BulkUpdateResponse::class.java) ?: BulkUpdateResponse(null)
                } catch (e: Exception) {
                    // Catches any exception, not only JSON syntax errors, and logs it under this
                    // converter object's tag before reporting it.
                    Log.d(this.getTAG(), "BulkUpdateTransactionOperation exception: $e")
                    reporter.reportEvent(
                            Event("bulkUpdateAlertResponseConvertorException")
                                .addProp("exception", e.localizedMessage)
                    )
                    BulkUpdateResponse(null)
                }
            }
        }
    }

    /**
     * Second conversion step, which receives the output of responseConverter.
     */
    override val typeConverter: TypeConverter<BulkUpdateResponse, ListOfTxnIdAndStatus> = object : TypeConverter<BulkUpdateResponse, ListOfTxnIdAndStatus> {
        // A response without a list is still passed on, so the convertor has to return a non-null
        // list even then.
        override fun convertType(input: BulkUpdateResponse): ListOfTxnIdAndStatus {
            return bulkUpdateTypeConvertor.convert(input)
        }
    }
}
