/*
 * Fetches a marketing cloud visitor id over an HTTP GET and stores it in preferences. get() builds
 * the connection through ConnectionUtil and wraps the request in AppDynamics callbacks. On a 200
 * response it reads the body into one string and passes it to parse, then returns a ResponseDto
 * whose status reports the outcome. parse always writes the id to user preferences, but writes it
 * to sticky preferences only while no value is stored there.
 */
package com.lorlemex.data.service

import android.text.TextUtils
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.dto.MintResponseStatus
import com.lorlemex.data.dto.ResponseDto
import com.lorlemex.data.util.App
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import org.json.JSONObject

class AdobeExperienceCloudService  {

    /**
     * For a response code other than 200, no exception is raised and this method leaves the
     * returned status unset.
     */
    fun get(): ResponseDto {
        val responseDto = ResponseDto()
        var connection: HttpURLConnection? = null

        try {
            connection = ConnectionUtil.getUrlConnection("https://dpm.demdex.net/id?d_rtbd=json&d_ver=2&d_orgid=YOUR_ADOBE_ORG_ID@AdobeOrg")
            connection!!.requestMethod = "GET"
            ConnectionUtil.addCookiesAndTimeout(connection)
            connection.setRequestProperty("Content-type", "application/json; charset=\"UTF-8\"")
            connection.doOutput = false
            connection.setChunkedStreamingMode(0)
            // AppDynamics network instrumentation around the request
            InstrumentationCallbacks.requestAboutToBeSent(connection)
            // Reading responseCode sends the request; an IOException is first passed to the
            // network-error callback and then rethrown to the outer catch.
            val responseCode = try {
                val code = connection.responseCode
                InstrumentationCallbacks.requestHarvestable(connection)
                code
            } catch (e: IOException) {
                InstrumentationCallbacks.networkError(connection, e)
                throw e
            }

            if (responseCode == 200) {
                val iStream = InstrumentationCallbacks.getInputStream(connection)
                val brinput = BufferedReader(InputStreamReader(iStream))
                var input = ""

                // Lines are joined with no separator, so line breaks in the body are dropped; the
                // loop stops when readLine returns null.
                do {
                    val tmpStr = brinput.readLine()
                    if (tmpStr != null) {
                        input += tmpStr
                    }
                } while (tmpStr != null)

                brinput.close()
                iStream.close()
                parse(input)

                responseDto.status = MintResponseStatus.OPERATION_SUCCESS
            }
        } catch (e: Exception) {
            responseDto.status = MintResponseStatus.OPERATION_FAILED
            Reporter.getInstance(App.getInstance()).reportEvent(Event("GetAdobeMcidFailed"))
        } finally {
            // The connection stays null if getUrlConnection threw, so the disconnect is guarded.
            if (connection != null) {
                connection.disconnect()
            }
        }

        return responseDto
    }


    private fun parse(input: String) {
        // An empty body is skipped without error, so get still reports success.
        if (!TextUtils.isEmpty(input)) {
            val obj = JSONObject(input)
            //Setting Sticky Id for Adobe Analytics
            val prefValue = StickyPreferences.getInstance(App.getInstance()).getString("adobeAnalyticsEcid")
            // The first stored id sticks, and later fetches never overwrite it.
            if (prefValue.isNullOrEmpty()) {
                StickyPreferences.getInstance(App.getInstance()).put("adobeAnalyticsEcid", obj.optString("d_mid"))
            }
            //Setting MarketingCloud Visitor Id ECID
            UserPreferences.getInstance(App.getInstance()).put("marketingCloudVisitorId", obj.optString("d_mid"))
            // prefValue was read before the put, so on a first store this logs the earlier empty
            // value.
            Log.d("AdobeExperienceCloud", "Value= " +prefValue)
        }
    }
}
