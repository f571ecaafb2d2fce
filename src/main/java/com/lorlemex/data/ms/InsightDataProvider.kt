/*
 * Fetches insights through ContentOrchestrationService, stores non-empty responses through
 * InsightDao, and tells registered observers whether a polled fetch changed the stored data. load
 * fetches once and only stores the result. refresh first asks the service to refresh, then
 * getAllInsights polls after the delay given in the x-expected-completion-secs header, until no
 * delay remains or three re-polls have run. Observers receive true when stored rows changed and
 * false when a poll fails, and nothing when the final response changed nothing. Zero-state
 * insights are parsed once from the zero_insights.json asset and cached for lookup by id.
 */
package com.lorlemex.data.ms

import com.intuit.service.Log
import com.lorlemex.data.dto.InsightDto
import com.lorlemex.data.mm.dao.InsightDao
import com.lorlemex.data.service.ms.ContentOrchestrationService
import com.lorlemex.data.service.ms.IServiceCallback
import com.lorlemex.data.util.App
import com.lorlemex.data.util.ApplicationMode
import com.lorlemex.data.util.DataUtils
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter

import java.util.Observable
import java.util.Observer

import org.json.JSONArray
import org.json.JSONObject

/**
 *    Loads insights from the content orchestration service and provides
 *    the zero state insights bundled in the assets.
 */
class InsightDataProvider {
    private val TAG: String = InsightDataProvider::class.java.simpleName
    /**
     * java.util.Observable delivers nothing unless its changed flag is set, so this override calls
     * setChanged first and every notify reaches all registered observers.
     */
    val observable = object : Observable() {
        override fun notifyObservers(data: Any) {
            setChanged()
            super.notifyObservers(data)
        }
    }

    fun register(observer: Observer) {
        observable.addObserver(observer)
    }

    fun unregister(observer: Observer) {
        observable.deleteObserver(observer)
    }

    /**
     * Fetches once with no delay or polling; a successful result is stored but observers are not
     * notified, and a failure is only reported.
     */
    fun load() {
        Log.d(TAG, "load called")
        val callback = object : IServiceCallback {
            override fun onSuccess(success: JSONObject) {
                handleSuccess(success)
            }

            override fun onFailure(failure: Exception) {
                Reporter.getInstance(App.getInstance()).reportEvent(Event("MSLoadInsight")
                    .addProp("status", "FAILURE")
                    .addProp("errorMessage", failure.message))
            }
        }
        ContentOrchestrationService.getInstance(App.getInstance()).getAllInsights(callback)
    }

    fun refresh() {
        // Returns without contacting the service unless ApplicationMode reports isMintSights.
        if (!ApplicationMode.getInstance().isMintSights()) {
            return
        }
        Log.d(TAG, "refresh called")
        val callback = object : IServiceCallback {
            override fun onFailure(failure: Exception) {
                Reporter.getInstance(App.getInstance()).reportEvent(Event("MSLoadInsight")
                    .addProp("status", "FAILURE")
                    .addProp("errorMessage", failure.message))
            }

            override fun onSuccess(success: JSONObject) {
                Log.d(TAG, "post success=$success")
                val headers = success.optJSONObject("headers")
                // A missing headers object or header yields 0, so the following fetch runs at
                // once; a header of 5 delays it by 5000 ms.
                val waitTime = headers?.optInt("x-expected-completion-secs") ?: 0
                getAllInsights(waitTime,0)
            }
        }
        ContentOrchestrationService.getInstance(App.getInstance()).refresh(callback)
    }

    /**
     * counter is the number of re-polls already made, and refresh starts it at 0. Each step runs
     * from a posted callback, so the recursion does not grow the call stack.
     */
    internal fun getAllInsights(waitTime: Int, counter : Int) {
        Log.d(TAG, "getAllInsights waitTime=$waitTime")
        // A negative wait ends polling silently, without notifying observers.
        if (waitTime < 0) {
            return
        }
        // Schedules the fetch on DataUtils.dataHandler after waitTime*1000 ms, so a waitTime of 3
        // gives 3000 ms.
        DataUtils.dataHandler.postDelayed({
            ContentOrchestrationService.getInstance(App.getInstance()).getAllInsights(object : IServiceCallback {
                override fun onSuccess(success: JSONObject) {
                    Log.d(TAG, "get success=$success")
                    val headers = success.optJSONObject("headers")
                    val waitAgain = headers?.optInt("x-expected-completion-secs") ?: 0
                    Log.d(TAG, "getAllInsights waitAgain=$waitAgain counter=$counter")

                    // The server is still computing: poll again, at most 3 more times
                    if (waitAgain > 0 && counter < 3) {
                        getAllInsights(waitAgain, counter +1)
                    } else {
                        // Polling stops when the server reports no further wait or after the third
                        // re-poll. The last response is then stored even if the server still
                        // reports pending work.
                        if (handleSuccess(success)) {
                            observable.notifyObservers(true)
                        }
                    }
                }

                override fun onFailure(failure: Exception) {
                    Reporter.getInstance(App.getInstance()).reportEvent(Event("MSLoadInsight")
                        .addProp("status", "FAILURE")
                        .addProp("errorMessage", failure.message))
                    // Only polling failures notify observers, with false; failures in load and
                    // refresh only report the event.
                    observable.notifyObservers(false)
                }
            })
        }, (waitTime*1000).toLong())
    }

    /**
     * Returns true only when replaceDtos gives a positive result. An empty JSON object is reported
     * as FAILURE and leaves stored insights untouched.
     */
    internal fun handleSuccess(success: JSONObject): Boolean {
        if (success.length() > 0) {
            Reporter.getInstance(App.getInstance()).reportEvent(Event("MSLoadInsight")
                .addProp("status", "SUCCESS"))
            val response = InsightDao.getInstance().replaceDtos(success,true)
            Log.d(TAG, "isDirty response=$response")
            return response > 0
        } else {
            Reporter.getInstance(App.getInstance()).reportEvent(Event("MSLoadInsight")
                .addProp("status", "FAILURE"))
            Log.d(TAG, "insights.size is empty")
            return false
        }
    }

    fun getLocalJSONArray(fileName: String): String {
        // Reads the whole asset as text, and use closes the reader even if reading throws. It
        // returns the raw string, not a parsed array.
        return App.getInstance().assets.open(fileName).bufferedReader().use { it.readText() }
    }

    private var zeroStateInsights: ArrayList<InsightDto>? = null

    /**
     * Builds the list on the first call and returns the same cached instance afterwards. There is
     * no locking here, so concurrent first calls may each parse the asset.
     */
    fun getZeroStateInsights(): ArrayList<InsightDto> {
        if (zeroStateInsights == null) {
            zeroStateInsights = generateZeroStateInsights()
        }
        return zeroStateInsights!!
    }

    private fun generateZeroStateInsights(): ArrayList<InsightDto> {
        val insights = arrayListOf<InsightDto>()
        val insightsJson = getLocalJSONArray("zero_insights.json")
        val jsonObjectArray = JSONArray(insightsJson)

        for (i in 0 until jsonObjectArray.length()) {
            val insightDto = InsightDto()
            val insight = jsonObjectArray.getJSONObject(i)
            val insightsId = insight.getString("id")
            // The numeric id is the string id's hashCode, so two different string ids could share
            // an id, and getInsightById then returns the earlier one.
            insightDto.id = insightsId?.hashCode()?.toLong() ?: -1
            insightDto.insightId = insightsId
            insightDto.title = insight.optString("title")
            insightDto.subtitle = insight.optString("subtitle")
            insightDto.icon = insight.optJSONObject("icons")?.optString("mobile")
            // Each absent metaData sub-object yields null; optString gives an empty string when
            // the sub-object has no id.
            insightDto.insightDefId = if (insight.optJSONObject("metaData")?.let { it.optJSONObject("insightDef") } != null)
                insight.optJSONObject("metaData").optJSONObject("insightDef").optString("id")
            else null
            insightDto.layoutRefId = if (insight.optJSONObject("metaData")?.optJSONObject("layoutRef") != null)
                insight.optJSONObject("metaData").optJSONObject("layoutRef").optString("id")
            else null
            insightDto.insightType = insight.optJSONObject("metaData")?.optString("type")
            insightDto.context = insight.optJSONObject("context")?.toString()
            insightDto.metaData = insight.optJSONObject("metaData")?.toString()
            // position follows the order of the asset array, starting at 0.
            insightDto.position = i
            // The timestamp is taken while the cache is first filled, not per request.
            insightDto.lastModified = System.currentTimeMillis()
            insights.add(insightDto)
        }
        return insights
    }

    /**
     * Searches only the cached zero-state insights, not InsightDao. Returns the first match, or
     * null when nothing matches, including when id is null.
     */
    fun getInsightById(id: Long?): InsightDto? {
        getZeroStateInsights().forEach {
            if (id == it.id) {
                return it
            }
        }
        return null
    }

    companion object {
        private var instance: InsightDataProvider? = null

        /**
         * Double-checked lazy singleton: the lock is taken only while instance is null, and the
         * second check stops two threads from each creating a provider.
         */
        fun getInstance(): InsightDataProvider = instance ?: synchronized(InsightDataProvider::class.java) {
            instance ?: InsightDataProvider().also {
                instance = it
            }
        }
    }
}
