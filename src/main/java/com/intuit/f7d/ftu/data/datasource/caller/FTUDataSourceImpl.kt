/*
 * Fetches and updates the FTU topic through the data layer. Each request is an FTURequest whose
 * context is a user info map built once at construction. getFTUTopic sends empty data with the
 * initial call, while updateFTUTopic sends the caller's data map and topic cursor with the update
 * call. Both return what dataLayer.perform returns.
 */
package com.intuit.f7d.ftu.data.datasource.caller

import com.google.gson.JsonObject
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.datastore.NetworkedOperationResult
import com.intuit.f7d.ftu.data.datasource.remote.datalayer.operations.FTUTopicInitialCall
import com.intuit.f7d.ftu.data.datasource.remote.datalayer.operations.FTUTopicUpdateCall
import com.intuit.f7d.ftu.data.model.FTURequest
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.util.DataUtils
import com.nordeLio.ApplicationContext
import javax.inject.Inject

class FTUDataSourceImpl @Inject constructor(
    applicationContext: ApplicationContext,
    private val dataLayer: DataLayer
) : FTUDataSource {

    /**
     * Built once per instance, so a country code stored in preferences later does not reach
     * requests from this instance.
     */
    private val userInfoMap: Map<String, Any> = getUserInfo(applicationContext)

    override suspend fun getFTUTopic(): NetworkedOperationResult<JsonObject, JsonObject>? {
        val ftuRequest = FTURequest()
        ftuRequest.context = userInfoMap
        ftuRequest.data = emptyMap()
        return dataLayer.perform(FTUTopicInitialCall(ftuRequest))
    }

    override suspend fun updateFTUTopic(
        dataMap: Map<String, Any>,
        topicCursor: String
    ): NetworkedOperationResult<JsonObject, JsonObject>? {
        val ftuRequest = FTURequest()
        ftuRequest.context = userInfoMap
        ftuRequest.data = dataMap
        return dataLayer.perform(FTUTopicUpdateCall(ftuRequest, topicCursor))
    }

    /**
     * Create user info map required for the API
     */
    private fun getUserInfo(applicationContext: ApplicationContext): Map<String, Any> {
        val platform = "android"
        val appVersion = applicationContext.appVersionCode
        val deviceType = if (applicationContext.isTablet) "tablet" else "phone"
        // With no stored code this falls back to US for a US user and to an empty string
        // otherwise; countryCode repeats the same lookup.
        val country = MintSharedPreferences.getCountryCode()
            ?: if (DataUtils.isUSUser()) "US" else ""
        val countryCode = MintSharedPreferences.getCountryCode()
            ?: if (DataUtils.isUSUser()) "US" else ""
        val userInfoMap = mutableMapOf<String, Any>()
        userInfoMap["platform"] = platform
        userInfoMap["appVersion"] = appVersion
        userInfoMap["deviceType"] = deviceType
        userInfoMap["country"] = country
        userInfoMap["countryCode"] = countryCode
        userInfoMap["product"] = "Intuit.ifs.mint.intuit"
        return userInfoMap
    }
}
