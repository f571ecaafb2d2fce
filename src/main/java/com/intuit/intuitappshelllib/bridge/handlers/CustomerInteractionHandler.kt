/*
 * Turns a customer-interaction bridge message into performance metrics and sends them to the
 * sandbox's performance delegate. handleMessage parses the payload's "profile" entry into
 * ProfileData and picks a path: when a main span is present, one metric is sent per child span and
 * then one for the main span; otherwise a single legacy metric is built from a start mark and an
 * elapsed duration. Both paths copy the message context into string maps and map the outcome
 * string to a CIStatus. Any exception raised along the way is rethrown wrapped in one generic
 * exception.
 */
package com.intuit.intuitappshelllib.bridge.handlers

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.intuit.appshellwidgetinterface.performance.CIStatus
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.appshellwidgetinterface.sandbox.ISandbox
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage
import com.intuit.intuitappshelllib.util.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class CustomerInteractionHandler {
    private val gson = Gson()
    private val df: SimpleDateFormat

    init {
        // The pattern writes 'Z' as a literal, so the UTC zone set next is what makes parsed marks
        // read as UTC instead of device local time.
        df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("UTC")
    }

    fun handleMessage(sandbox: ISandbox, bridgeMessage: BridgeMessage) {
        try {
            // If Gson yields null here, the property access below throws and the catch block wraps
            // it.
            val profileData = gson.fromJson(Utils.nullSafeToString(bridgeMessage.payload[ProfileDataContract.profile]),
                ProfileData::class.java)
            val contextInfo = bridgeMessage.context

            if (profileData.mainSpan != null) {
                this.handleObservabilityMessage(sandbox, contextInfo, profileData)
            } else {
                this.handleLegacyMessage(sandbox, contextInfo, profileData)
            }
        } catch (e: Exception) {
            throw Exception("Issue with handling customer interaction message", e)
        }
    }

    private fun handleLegacyMessage(
        sandbox: ISandbox,
        contextInfo: Map<String, Any>,
        profileData: ProfileData
    ) {
        val performanceDelegate = sandbox.performanceDelegate

        // Both values must be present: for example, outcome "success" with data {"success":"250"}
        // gives an end Date 250 ms after the parsed start mark.
        val startTime = profileData.marks?.get(ProfileDataContract.start)?.let { df.parse(it) }
        // A non-numeric duration makes toLong throw, and handleMessage wraps that exception.
        val timeDifference = profileData.data?.get(profileData.outcome)?.toLong()

        // If the name, start mark or duration is missing, nothing is sent and no error is raised.
        if (profileData.profileName != null && startTime != null && timeDifference != null) {
            val performanceMetric = PerformanceMetric(
                profileData.profileName,
                startTime,
                Date(startTime.time + timeDifference)
            )

            val gtReportingContextInfo = mutableMapOf<String, String>()
            for ((key, value) in contextInfo) {
                gtReportingContextInfo[key] = value.toString()
            }

            performanceDelegate.sendMetrics(
                CustomerInteraction(
                    performanceMetric,
                    gtReportingContextInfo,
                    getCIStatus(profileData.outcome),
                    profileData.degraded ?: false
                )
            )
        }
    }

    private fun handleObservabilityMessage(
        sandbox: ISandbox,
        contextInfo: Map<String, Any>,
        profileData: ProfileData
    ) {
        val performanceDelegate = sandbox.performanceDelegate
        // This path is only reached after handleMessage has checked that mainSpan is non-null.
        val mainSpan = profileData.mainSpan as SpanData

        //copy context and attach to child spans
        val metricContextInfo = mutableMapOf<String, String>()
        for ((key, value) in contextInfo) {
            metricContextInfo[key] = value.toString()
        }
        //update clientMode
        metricContextInfo[MetricsContract.clientMode] = CLIENT_MODE_VALUE

        // Child spans are sent with a null outcome, so their status is null, and each one records
        // the main span's id as its parent.
        profileData.childSpans?.forEach {
            performanceDelegate.sendMetrics(
                createCustomerInteraction(
                    it,
                    metricContextInfo,
                    profileData.degraded,
                    null,
                    mainSpan.spanId,
                )
            )
        }

        //if child spans exist, mark this as the parent interaction
        if ((profileData.childSpans?.size ?: 0) > 0) {
            // These keys are added only after the child metrics are built, and
            // createCustomerInteraction copies the map, so child interactions never carry them.
            metricContextInfo[MetricsContract.type] = "parentinteraction"
            metricContextInfo["flow"] = "parent"
        }

        performanceDelegate.sendMetrics(
            createCustomerInteraction(
                mainSpan,
                metricContextInfo,
                profileData.degraded,
                profileData.outcome,
            )
        )
    }

    private fun createCustomerInteraction(
        spanData: SpanData,
        contextInfo: Map<String, String>,
        degraded: Boolean?,
        outcome: String?,
        parentSpanId: String? = null,
    ): CustomerInteraction<PerformanceMetric> {
        val gtReportingContextInfo = mutableMapOf<String, String>()
        // The copy gives each interaction its own map, so later changes to the caller's map do not
        // reach interactions already created.
        gtReportingContextInfo.putAll(contextInfo)

        // Span times are used as epoch milliseconds by Date.
        val performanceMetric = PerformanceMetric(
            spanData.name,
            Date(spanData.startTime),
            Date(spanData.endTime)
        )

        val customerInteraction = CustomerInteraction(
            performanceMetric,
            gtReportingContextInfo,
            getCIStatus(outcome),
            degraded ?: false
        )

        for ((key, value) in spanData.attributes) {
            // Every attribute value must be a String; any other type makes this cast throw, which
            // fails the whole message.
            customerInteraction.additionalInfo[key] = value as String

        }

        // These keys are written after the attributes, so they replace any attribute with the same
        // key.
        customerInteraction.additionalInfo[OVERRIDE_SPAN_ID_KEY] = spanData.spanId
        customerInteraction.additionalInfo[OVERRIDE_TRACE_ID_KEY] = spanData.traceId

        if (parentSpanId != null) {
            customerInteraction.additionalInfo[OVERRIDE_PARENT_SPAN_ID_KEY] = parentSpanId
        }

        return customerInteraction
    }

    private fun getCIStatus(outcome: String?): CIStatus? {
        // The match is exact and case-sensitive; any other value, including null, gives a null
        // status.
        return when (outcome) {
            OUTCOME_SUCCESS -> CIStatus.SUCCESS
            OUTCOME_FAILURE -> CIStatus.FAILURE
            else -> {
                null
            }
        }
    }

    /**
     * The underscore-prefixed JSON field names are mapped to these properties through
     * SerializedName; any field may be absent and become null.
     */
    private data class ProfileData(
        @SerializedName("_mainSpan") val mainSpan: SpanData?,
        @SerializedName("_childSpans") val childSpans: List<SpanData>?,
        @SerializedName("_degraded") val degraded: Boolean?,
        @SerializedName("_outcome") val outcome: String?,
        @SerializedName("_profileName") val profileName: String?,
        @SerializedName("_marks") val marks: Map<String, String>?,
        @SerializedName("_data") val data: Map<String, String>?
    )

    private data class SpanData(
        val name: String,
        val traceId: String,
        val spanId: String,
        val startTime: Long,
        val endTime: Long,
        var attributes: MutableMap<String, Any> = mutableMapOf()
    )

    private object ProfileDataContract {
        const val profile: String = "profile"
        const val start: String = "start"
    }

    private object MetricsContract {
        const val type: String = "type"
        const val clientMode: String = "clientMode"
    }

    companion object {
        /**
         * Keys in additionalInfo that carry a span's own id, its trace id and, for child spans,
         * the parent span id.
         */
        private const val OVERRIDE_SPAN_ID_KEY =  "overrideSpanId"
        private const val OVERRIDE_TRACE_ID_KEY =  "overrideTraceId"
        private  const val OVERRIDE_PARENT_SPAN_ID_KEY = "overrideParentSpanId"
        private const val CLIENT_MODE_VALUE = "WEB-VIEW-MOBILE"
        private const val OUTCOME_FAILURE = "failure"
        private const val OUTCOME_SUCCESS = "success"
    }
}
