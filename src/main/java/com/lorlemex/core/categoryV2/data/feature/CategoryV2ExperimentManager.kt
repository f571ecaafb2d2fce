/*
 * Reads the category revamp experiment through IXPService and turns its JSON payload into an
 * on/off treatment. A payload comes from a filtered per-user assignment or from a lookup by
 * experiment name. getTreatmentByPayload parses it, reports one analytics event for the outcome,
 * and defaults to disabled when the payload is null or malformed or has no enabled flag.
 */
package com.lorlemex.core.categoryV2.data.feature

import com.lorlemex.ixp.IXPExperimentManager
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import org.json.JSONException
import org.json.JSONObject
import javax.inject.Inject

/**
 * This class provides a payload for CategoryV2RevampExperiment
 */
class CategoryV2ExperimentManager @Inject constructor(
    private val reporter: IReporter,
    private val ixpInstance: IXPService

) : IXPExperimentManager<Boolean> {

    companion object {
        /**
         * This is used both as the experiment name for IXPService and as the top-level JSON key
         * read from the payload.
         */
        const val CATEGORY_V2_REVAMP_FEATURE_EXPERIMENT_IDENTIFIER = "categoryV2RevampExpVersion2"
    }

    override fun getPayloadWithFilter(authId: String, filter: Map<String, Any>): String? =
        ixpInstance.getAssignment(authId, CATEGORY_V2_REVAMP_FEATURE_EXPERIMENT_IDENTIFIER, filter)

    override fun getPayload(): String? {
        return ixpInstance.getExperimentPayloadByName(CATEGORY_V2_REVAMP_FEATURE_EXPERIMENT_IDENTIFIER)
    }

    override fun getTreatmentByPayload(payload: String?): Boolean {
        var isEnabled = false
        payload?.let {
            try {
                val jsonObject = JSONObject(payload)
                val data = jsonObject.optJSONObject(CATEGORY_V2_REVAMP_FEATURE_EXPERIMENT_IDENTIFIER)
                // With the key missing, data is null and recipe becomes the string "null"; that
                // case still reports a downloaded event with enabled false.
                val recipe = data?.optString("recipe").toString()
                // Example: {"categoryV2RevampExpVersion2":{"enabled":true,"recipe":"B"}} yields
                // true with recipe "B"; a missing enabled key yields false.
                isEnabled = data?.optBoolean("enabled") ?: false
                reporter.reportEvent(
                    Event("categoryV2ExperimentDownloaded")
                        .addProp("enabled", isEnabled)
                        .addProp("recipe", recipe)
                )
            } catch (e: JSONException) {
                // Thrown when the payload is not valid JSON; isEnabled stays false.
                reporter.reportEvent(
                    Event("categoryV2ExperimentFailed")
                        .addProp("error_description", "Error: ${e.localizedMessage}")
                )
            }
        } ?: run {
            // A null payload reports this event and leaves the treatment disabled.
            reporter.reportEvent(Event("categoryV2ExperimentPayloadInvalid"))
        }
        return isEnabled
    }
}
