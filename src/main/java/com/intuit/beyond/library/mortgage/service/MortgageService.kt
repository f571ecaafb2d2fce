/*
 * Sends a screen's data to the mortgage backend as a POST and hands the reply, parsed as a
 * MortgageScreen, to a ServiceCaller, or replays a bundled JSON response for that screen when
 * mocks are enabled. The init block installs a Gson with the MortgageDeserializer adapters, and
 * that one Gson both writes the request body and is given to the Request to read the reply.
 * postToServer records the mock file for the screen id before choosing a path, so getMockFileName
 * always reports the last screen posted.
 */
package com.intuit.beyond.library.mortgage.service

import android.content.Context
import android.util.Log

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.intuit.beyond.library.ApplicationContext
import com.intuit.beyond.library.config.LibraryConfig
import com.intuit.beyond.library.mortgage.objects.assets.ScreenData
import com.intuit.beyond.library.mortgage.objects.assets.ScreenSchema
import com.intuit.beyond.library.mortgage.objects.assets.assetTypeAdapter
import com.intuit.beyond.library.mortgage.objects.assets.MortgageScreen
import com.intuit.beyond.library.mortgage.utils.MortgageDeserializer
import com.intuit.beyond.library.util.getTAG
import com.intuit.service.IntuitService
import com.intuit.service.Request
import com.intuit.service.ServiceCaller
import com.intuit.spc.authorization.dto.IdentityEnvironment

class MortgageService(context: Context) : IntuitService<MortgageScreen>(context) {

    /**
     * Off by default; even when set, the production environment still gets real requests (see
     * postToServer).
     */
    private var shouldUseMocks = false
    /**
     * Empty until postToServer runs; after that it holds the file for the last screen id, or stays
     * empty when that id has no mapping.
     */
    private var mockResponseFileName = ""

    /**
     * Replaces the inherited gson, so request bodies and responses both go through the mortgage
     * adapters.
     */
    init {
        gson =
            GsonBuilder()
                .registerTypeAdapterFactory(assetTypeAdapter)
                .registerTypeAdapter(object : TypeToken<ScreenSchema>() {}.type, MortgageDeserializer.getScreenSchemaDeserializer())
                .registerTypeAdapter(object : TypeToken<ScreenData>() {}.type, MortgageDeserializer.getScreenDataDeserializer())
                .create()
    }

    /**
     * Calling it with no argument turns mocks off.
     */
    fun setMocksEnabled(shouldUseMocks: Boolean = false) {
        this.shouldUseMocks = shouldUseMocks
    }


    override fun getHost(): String {
        return LibraryConfig.config.endpoints.bupServiceEndpoint
    }

    override fun getServicePath(): String = ""

    override fun getSubPath(): String {
        return ""
    }

    override fun getMockFileName(): String {
        return mockResponseFileName
    }

    override fun getResourceClass(): Class<MortgageScreen> {
        return MortgageScreen::class.java
    }

    fun postToServer(
        screenId: String?,
        mortgagePost: MortgageScreen?,
        serviceCaller: ServiceCaller<MortgageScreen>
    ) {
        // A null or blank id returns without queuing a request or calling serviceCaller, so the
        // caller gets no callback.
        if (screenId.isNullOrBlank()) return
        mockResponseFileName = getMortgageMockResponseFileName(screenId)
        // If the application context is not an ApplicationContext, isProd is false and the mock
        // setting alone decides the path.
        val context = context?.applicationContext as? ApplicationContext
        val isProd = context?.environment == IdentityEnvironment.PROD
        // Mock responses are never served in the production environment
        if (!shouldUseMocks || isProd) {
            // With empty service and sub paths this is the host followed directly by screenId,
            // with no separator added; for example, "consent" is appended straight after the
            // endpoint string.
            val url = host + servicePath + subPath + screenId
            val r = Request(
                this.context,
                com.android.volley.Request.Method.POST,
                url,
                gson.toJson(mortgagePost),
                serviceCaller,
                MortgageScreen::class.java,
                gson
            )
            // app-version falls back to an empty string when the application context is not an
            // ApplicationContext or has no version.
            val appContext = this.context.applicationContext as? ApplicationContext
            r.putHeader("app-version", appContext?.appVersion ?: "");
            r.putHeader("User-Agent", "android")
            IntuitService.getRequestQueue(this.context).add(r)
            Log.d(getTAG(this), "POST Events call added to the Request Queue. URL: $url")
        } else {
            clearCache()
            getFromMock(serviceCaller)
        }
    }

    /**
     * Maps a screen id to a bundled JSON path. Matching is exact and case-sensitive, so any other
     * id, including null, gives an empty name.
     */
    private fun getMortgageMockResponseFileName(screenId: String?): String {
        return when (screenId) {
            "pitstop-hard-stop-error" -> "mortgage/Pitstop_Hard_Stop_Error.json"
            "pitstop-no-go-state" -> "mortgage/Pitstop_No_Go_State.json"
            "pitstop-application-offline" -> "mortgage/Pitstop_App_Offline.json"
            "pitstop-application-offline-state" -> "mortgage/Pitstop_App_Offline_State.json"
            "pitstop-call-requested" -> "mortgage/Pitstop_Call_Requested.json"
            "pitstop-multiple-liens" -> "mortgage/Pitstop_Multiple_Liens.json"
            "pitstop-declined-no-credit-score" -> "mortgage/Pitstop_Denied_NoCS.json"
            "pitstop-declined-credit-score" -> "mortgage/Pitstop_Denied_CS.json"
            "pitstop-soft" -> "mortgage/Pitstop_Soft.json"
            "pitstop-additional-questions" -> "mortgage/Pitstop_Additional_Questions.json"
            "consent" -> "mortgage/Consent.json"
            "landing-ftu" -> "mortgage/LandingScreen.json"
            "refinance-reason" -> "mortgage/RefinanceReason.json"
            "primary-employment-history" -> "mortgage/EmploymentHistory.json"
            "add-current-job" -> "mortgage/AddCurrentJob.json"
            "add-previous-job" -> "mortgage/AddPreviousJob.json"
            "add-additional-income" -> "mortgage/AddAdditionalIncome.json"
            "CurrentMortgage" -> "mortgage/CurrentMortgage.json"
            "personal-info" -> "mortgage/PersonalInfo.json"
            "jump-start-success" -> "mortgage/JumpstartSuccess.json"
            "GovtMonitoring" -> "mortgage/GovtMonitoring.json"
            "GovtDeclarations" -> "mortgage/GovtDeclarations.json"
            "PropertyDetails" -> "mortgage/PropertyDetails.json"
            "PropertyInfoScreen1" -> "mortgage/PropertyInfo.json"
            else -> ""
        }
    }
}
