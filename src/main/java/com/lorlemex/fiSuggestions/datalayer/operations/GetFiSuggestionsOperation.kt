/*
 * Fetches provider suggestions for one country through the "fi.suggestions" Retrofit client and
 * turns them into the FIDataList stored under the given identifier. The generic parameters chain
 * the steps: retrofitCall returns raw JSON, responseConverter parses it into FiSuggestionsData,
 * and typeConverter filters that result through DataUtils. It then maps each remaining entry to a
 * FiData for the tile list. Storage follows the LocalCacheOnly policy, and RetrieveFiDataOperation
 * reads it back with an identifier of the same type.
 */
package com.lorlemex.fiSuggestions.datalayer.operations

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.intuit.datalayer.clientinterfaces.DataIdentifier
import com.intuit.datalayer.datastore.DataStoragePolicy
import com.intuit.datalayer.operations.SaveLastRestOperation
import com.intuit.datalayer.utils.TypeConverter
import com.intuit.shared.model.FIDataList
import com.intuit.shared.model.FiData
import com.intuit.shared.model.FiSuggestionsData
import com.lorlemex.config.models.FiSuggestionsRequestBody
import com.lorlemex.config.models.RequestBody
import com.lorlemex.fiSuggestions.datalayer.service.FiSuggestionsService
import com.lorlemex.fiSuggestions.utils.DataUtils
import com.lorlemex.util.getTAG

import retrofit2.Retrofit

class GetFiSuggestionsOperation(
    private val context: Context,
    private val requestBody: RequestBody,
    private val countryCode: String,
    private val identifier: DataIdentifier<FIDataList>
) :
    SaveLastRestOperation<JsonElement, FiSuggestionsData, FIDataList> {

    /**
     * The same identifier also keys the dismissed-provider filter in typeConverter, so the cached
     * list and that filter share one uniqueIdentifier.
     */
    override val dataIdentifier: DataIdentifier<FIDataList> get() = identifier
    override val desiredRetrofitClient: String = "fi.suggestions"
    override val storagePolicy: DataStoragePolicy = DataStoragePolicy.LocalCacheOnly()

    override suspend fun retrofitCall(retrofitClient: Retrofit): JsonElement {

        // Copies the caller's recipe, categories and paging fields unchanged and adds this
        // operation's countryCode, so one RequestBody can serve several countries.
        val updatedRequestBody = FiSuggestionsRequestBody(
            recipe = requestBody.recipe,
            datasourceCategories = requestBody.datasourceCategories,
            limit = requestBody.limit,
            start = requestBody.start,
            countryCode = countryCode
        )

        // The Gson round trip turns the typed body into a JsonObject tree for the service. A null
        // response becomes JsonNull, so responseConverter always receives a non-null JsonElement.
        return retrofitClient.create(FiSuggestionsService::class.java)
            .getFiSuggestions(
                Gson().fromJson(Gson().toJson(updatedRequestBody), JsonObject::class.java)
            ) ?: JsonNull.INSTANCE
    }

    override val responseConverter: TypeConverter<JsonElement, FiSuggestionsData> =
        object : TypeConverter<JsonElement, FiSuggestionsData> {
            override fun convertType(input: JsonElement): FiSuggestionsData {
                // A malformed response gives an empty result instead of throwing. Only a debug
                // line is logged, without the exception.
                return try {
                    Gson().fromJson(input, FiSuggestionsData::class.java)
                } catch (e: Exception) {
                    Log.d(getTAG(), "GetFiSuggestionsOperation | ERROR")
                    FiSuggestionsData(emptyList(), null)
                }
            }
        }

    override val typeConverter: TypeConverter<FiSuggestionsData, FIDataList> =
        object : TypeConverter<FiSuggestionsData, FIDataList> {
            // Always returns a list. An empty result or a fully dismissed result both
            // give an empty FIDataList.
            override fun convertType(input: FiSuggestionsData): FIDataList {
                val fiData = mutableListOf<FiData>()
                // A null input or a null details list passes null to the filter. The filter's
                // result is copied into a mutable list before use.
                val fiDetailsList = DataUtils.filterDismissedProviders(
                    input
                        ?.fiDetailsList
                        ?.toMutableList(),
                    context,
                    identifier.uniqueIdentifier
                )
                    ?.toMutableList()
                if (fiDetailsList.isNullOrEmpty()) {
                    return FIDataList(fiData.toList())
                }
                // Null entries are skipped; the rest keep their order. Each one yields a FiData
                // whose domain and logo URL are picked by DataUtils from that entry's data sources
                // and logos.
                fiDetailsList.forEach {
                    it?.let { details ->
                        details.apply {
                            val providerDomain =
                                DataUtils.getDataSource(details.dataSources)
                            val logoUrl = DataUtils.getLogoUrl(details.logos?.logo)
                            fiData.add(
                                FiData(
                                    id = details.id,
                                    name = details.name,
                                    logoUrl = logoUrl,
                                    dataSource = providerDomain
                                )
                            )
                        }
                    }
                }

                // toList hands out a copy, so later changes to the working list cannot reach the
                // stored value.
                return FIDataList(fiData.toList())
            }
        }
}
