package com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.operation

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.lorlemex.config.models.QueryParameters
import com.lorlemex.data.trendsV2.data.model.TrendsResponse
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.datalayer.dataIdentifier.TrendsDataIdentifier
import com.lorlemex.data.trendsV2.data.repository.datasource.remote.service.rest.TrendsService
import com.lorlemex.data.trendsV2.di.assistedFactory.TopCategoryFromTrendsResponseTypeConvertorAssistedFactory
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.util.TAG
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import retrofit2.Retrofit

/**
 * Fetches trends for queryParameters and passes the parsed response to a convertor that keeps
 * countOfTopCategories categories.
 */
class TopCategoriesViaTrendsNetworkOperation @AssistedInject constructor(
    private val identifier: TrendsDataIdentifier,
    private val reporter: IReporter,
    private val topCategoryFromTrendsResponseTypeConvertorAssistedFactory: TopCategoryFromTrendsResponseTypeConvertorAssistedFactory,
    @Assisted private val queryParameters: QueryParameters,
    @Assisted private val countOfTopCategories: Int
) : SaveLastRestOperation<JsonElement, TrendsResponse, Unit> {

    override val responseConverter: TypeConverter<JsonElement, TrendsResponse> =
        object : TypeConverter<JsonElement, TrendsResponse> {
            // A JSON null gives an empty response. A parse failure is logged and reported, then
            // also gives an empty response instead of throwing.
            override fun convertType(input: JsonElement): TrendsResponse {
                return try {
                    Gson().fromJson(input, TrendsResponse::class.java) ?: TrendsResponse(null, null)
                } catch (exception: Exception) {
                    Log.d(TAG, "GetTrendsFromNetworkOperation exception: $exception")
                    reporter.reportEvent(
                        Event("trendsV2AlertResponseConvertorException").addProp(
                            "exception",
                            exception.localizedMessage
                        )
                    )
                    return TrendsResponse(null, null)
                }
            }
        }

    override val typeConverter: TypeConverter<TrendsResponse, Unit> =
        object : TypeConverter<TrendsResponse, Unit> {
            // A new convertor is built on every call with the assisted count. The input is passed
            // on unchanged.
            override fun convertType(input: TrendsResponse) {
                topCategoryFromTrendsResponseTypeConvertorAssistedFactory.create(
                    countOfTopCategories
                ).convert(input)
            }
        }

    /**
     * The arguments follow the parameter order declared in TrendsService; a body that comes back
     * null is passed on as a JSON null.
     */
    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {
        val response = retrofitClient.create(TrendsService::class.java).getTrends(
            queryParameters.reportType,
            queryParameters.drilldownType,
            queryParameters.drilldownValue,
            queryParameters.dateFilter,
            queryParameters.offset,
            queryParameters.limit
        )
        return response ?: JsonNull.INSTANCE
    }

    override val desiredRetrofitClient: String get() {
        // Names the Retrofit client the data layer should use for this call.
        return "mint.personal.finance"
    }

    override val dataIdentifier: DataIdentifier<Unit> get() {
        return identifier
    }

    /**
     * The storage policy defines where the data returned in retrofit call will be stored locally .
     */
    override val storagePolicy: DataStoragePolicy get() {
        // The response is not kept in local storage.
        return DataStoragePolicy.NoStorage()
    }
}
