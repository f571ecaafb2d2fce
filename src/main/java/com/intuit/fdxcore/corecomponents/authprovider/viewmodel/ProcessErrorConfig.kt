/*
 * Resolves error-screen content for an authentication flow. A JSON asset is parsed once into a map
 * keyed by error code, channel, flow name and a provider-launch flag, and lookups fall back from
 * the most specific key to code plus channel. Titles, CTA labels and banner texts come from
 * Android string and array resources whose names are built from the same code, channel and step
 * values. Action strings from the config are mapped to Action values.
 */
package com.intuit.fdxcore.corecomponents.authprovider.viewmodel

import android.content.Context
import com.intuit.fdxcore.base.data.BannerDetails
import com.intuit.fdxcore.base.data.FdpError
import com.intuit.fdxcore.base.data.FdpErrorDataModel
import com.intuit.fdxcore.corecomponents.authprovider.views.Channel
import com.intuit.fdxcore.corecomponents.authprovider.views.custom.Action
import com.intuit.fdxcore.corecomponents.utils.AppManager
import com.squareup.moshi.Moshi

class ProcessErrorConfig(private val context: Context) {
    /**
     * Filled only by the first call to getFdpErrorObject. If the asset yields no entries, the map
     * stays empty and the asset is parsed again on every call.
     */
    private val fdpErrorMap: HashMap<String, FdpError> by lazy { hashMapOf() }
    private val packageName = context.packageName as String

    internal fun getFdpErrorObject(errorCode: String, channel: Channel): FdpError? {
        if (fdpErrorMap.isEmpty()) { // load the data from json and put in fdpErrorMap
            loadFdpErrorDataModel()?.fdpError?.forEach {
                val key = when {
                    // The key format matches the lookups below. For code "X", channel text "C" and
                    // flow "F", this gives "X_C_F_hasLaunchWithProviderId". A null code turns the
                    // prefix into the text "null".
                    it.hasLaunchWithProviderId == true -> "${it.code?.let { code -> "${code}_${it.channel}" }}_${it.flowName}_hasLaunchWithProviderId"
                    it.flowName != null -> "${it.code?.let { code -> "${code}_${it.channel}" }}_${it.flowName}"
                    else -> "${it.code?.let { code -> "${code}_${it.channel}" }}"
                }
                fdpErrorMap[key] = it
            }
        }

        // Both calls throw if AppManager has no instance. An entry tagged hasLaunchWithProviderId
        // can only match when launchWithProviderId is non-null.
        val flowName = AppManager.getInstance()!!.flowName
        val providerId = if (AppManager.getInstance()!!.launchWithProviderId != null) "_hasLaunchWithProviderId" else ""

        // prefer the custom message for "errorCode + channel + flow + ProviderId (when available)"
        if (fdpErrorMap.containsKey("${errorCode}_${channel}_$flowName$providerId")) {
            return fdpErrorMap["${errorCode}_${channel}_$flowName$providerId"]
        }

        // The fallback key skips flow and provider, so it only matches entries that have neither a
        // flowName nor hasLaunchWithProviderId.
        return fdpErrorMap["${errorCode}_$channel"]
    }

    private fun loadFdpErrorDataModel(): FdpErrorDataModel? {
        val file = "idx_error_config.json"

        // open throws if the asset is missing, and use closes the reader even on failure.
        val jsonString = context.assets.open(file).bufferedReader().use {
            it.readText()
        }

        val moshi: Moshi = Moshi.Builder().build()

        val adapter = moshi.adapter(FdpErrorDataModel::class.java)

        // Returns null when the JSON is the literal null, and throws on malformed JSON.
        return adapter.fromJson(jsonString)
    }

    internal fun getPrimaryCtaTitle(showPrimaryCTA: Boolean, errorCode: String, channel: Channel, step : Int): String? {
        return if (showPrimaryCTA) {
            // For code "X", channel "C" and step 2, this looks up
            // "idx_X_c_step_2_primaryCTATitle". If the name is absent, getIdentifier returns 0 and
            // getString throws.
            val id = context.resources.getIdentifier("idx_$errorCode" + "_" + channel.toString().lowercase() + "_step_" + step + "_primaryCTATitle", "string", packageName)
            context.resources.getString(id)
        } else null
    }

    internal fun getSecondaryCtaTitle(showSecondaryCTA: Boolean, errorCode: String, channel: Channel, step : Int): String? {
        return if (showSecondaryCTA) {
            val id = context.resources.getIdentifier("idx_$errorCode" + "_" + channel.toString().lowercase() + "_step_" + step + "_secondaryCTATitle", "string", packageName)
            context.resources.getString(id)
        } else null
    }

    internal fun getFdpErrorViewTitle(errorCode: String, channel: Channel, step: Int): String {
        val id = context.resources.getIdentifier("idx_$errorCode" + "_" + channel.toString().lowercase() + "_step_" + step + "_headerTitle", "string", packageName)
        return context.resources.getString(id)
    }

    internal fun getErrorMessageDetails(errorCode: String, step: Int = 1, flowName: String = ""): BannerDetails {
        // Step 1 uses the bare name "flow_code". Later steps append "_step_N", so step-1 resources
        // never carry a step suffix.
        val id = if (step == 1) {
            context.resources.getIdentifier(flowName + "_$errorCode", "array", packageName)
        } else {
            context.resources.getIdentifier(flowName + "_$errorCode" + "_step_$step", "array", packageName)
        }

        val messageArray = context.resources.getStringArray(id)
        // The first item is the message and the optional second is the description. An empty array
        // throws here.
        val message = messageArray[0]
        val description = if (messageArray.size > 1) messageArray[1] else null
        return BannerDetails(message, description)
    }

    fun getDefaultErrorMessage(): BannerDetails {
        val packageName = context.packageName as String
        // The fallback banner lives in the array resource named "_default".
        val id = context.resources.getIdentifier("_default", "array", packageName)
        val messageArray = context.resources.getStringArray(id)
        val message = messageArray[0]
        val description = if (messageArray.size > 1) messageArray[1] else null
        return BannerDetails(message, description)
    }

    internal fun getAction(primaryAction: String? = null): Action {
        // Null or unrecognised values map to CONTINUE.
        return when (primaryAction) {
            "continue" -> Action.CONTINUE
            "findYourBank" -> Action.FIND_YOUR_BANK
            "gotIt" -> Action.GOT_IT
            "goToNextStep" -> Action.NEXT_STEP
            "tryAgain" -> Action.TRY_AGAIN
            "getSupport" -> Action.GET_SUPPORT
            "tryAgain187" -> Action.TRY_AGAIN_187
            "tryAnotherBank" -> Action.TRY_ANOTHER_BANK
            "reportThisIssue" -> Action.REPORT_THIS_ISSUE
            "reConnect" -> Action.RECONNECT
            "goToBank" -> Action.GO_TO_BANK
            "visitProviderWebsite" -> Action.VISIT_PROVIDER_SITE
            else -> Action.CONTINUE
        }
    }
}
