/*
 * Fetches the core sweepstakes data over Retrofit, parses it into SweepstakesData and wraps it in
 * a timestamped SweepstakesEntity. retrofitCall yields a JsonElement, responseConverter turns it
 * into SweepstakesData without ever throwing, and typeConverter builds the entity. The three type
 * arguments, JsonElement, SweepstakesData and SweepstakesEntity, match that chain. The class is
 * open, so its converters and call can be overridden.
 */
package com.lorlemex.sweepstakes.data.datalayer.operation

import android.content.Context

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.dataidentifier.SweepstakesIdentifier
import com.intuit.shared.model.SweepstakesData
import com.intuit.shared.model.SweepstakesEntity
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.sweepstakes.data.datalayer.SweepstakesRepositoryManager
import com.lorlemex.sweepstakes.data.datalayer.service.SweepstakesService

import retrofit2.Retrofit

/**
 * context is used only to get the Reporter for parse-failure events.
 */
public open class GetSweepstakesDataOperation(val context: Context) :
    SaveLastRestOperation<JsonElement, SweepstakesData, SweepstakesEntity> {
    /**
     * RetrieveSweepstakesDataOperation uses this same identifier type to read entities with a
     * PersistenceFirst policy.
     */
    override val dataIdentifier: DataIdentifier<SweepstakesEntity> = SweepstakesIdentifier()
    override val desiredRetrofitClient: String = "sweepstakes.amount"
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.PersistenceOnly()

    override val typeConverter: TypeConverter<SweepstakesData, SweepstakesEntity> =
        object : TypeConverter<SweepstakesData, SweepstakesEntity> {
            // Every entity gets the same SweepstakesRepositoryManager key and the fetch time in
            // epoch milliseconds; an empty input is still wrapped, not rejected.
            override fun convertType(input: SweepstakesData): SweepstakesEntity =
                SweepstakesEntity(
                    SweepstakesRepositoryManager.databasePrimaryKey,
                    System.currentTimeMillis(),
                    input
                )
        }

    /**
     * A failed parse (or a JSON null) is returned as data with every part null.
     */
    override val responseConverter: TypeConverter<JsonElement, SweepstakesData> =
        object : TypeConverter<JsonElement, SweepstakesData> {
            override fun convertType(input: JsonElement): SweepstakesData {
                // Parse exceptions are reported with their message and mapped to empty data
                // instead of being thrown.
                try {
                    // Gson returns null for a JsonNull body, which takes the elvis branch. Unlike
                    // the amount operation, this null case sends no report event.
                    return Gson().fromJson(input, SweepstakesData::class.java)
                        ?: SweepstakesData(null, null, null)
                } catch (e: Exception) {
                    // Only exceptions are reported, and each one sends a single event before the
                    // empty SweepstakesData is returned.
                    Reporter.getInstance(context).reportEvent(
                        Event("sweepstakesFetchCoreDataJsonParseFailure")
                            .addProp("errorMessage", e.localizedMessage)
                    )
                    return SweepstakesData(null, null, null)
                }
            }
        }

    /**
     * A null body is replaced with JsonNull.INSTANCE so that the return type stays non-null;
     * responseConverter then maps it to SweepstakesData(null, null, null).
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement =
        retrofitClient.create(SweepstakesService::class.java).getSweepstakes() ?: JsonNull.INSTANCE
}
