/*
 * Reads the "GOALS" experiment through IXPService and turns its JSON payload into a Boolean?
 * treatment. getPayload looks the experiment up by name. getPayloadWithFilter asks for the
 * assignment of a given authId with filter attributes. getTreatmentByPayload does the parsing
 * without calling the service.
 */
package com.intuit.goals.experimentation

import android.content.Context
import android.text.TextUtils
import com.lorlemex.ixp.IXPService
import org.json.JSONObject

class GoalsIXPExperimentManager(private val context: Context) :
        IXPExperimentManager<Boolean?> {

    override fun getPayload(): String? {
        return IXPService.getInstance(context).getExperimentPayloadByName(GOALS_EXPERIMENT_KEY)
    }

    override fun getPayloadWithFilter(authId: String, filter: Map<String, Any>): String? {
        return IXPService.getInstance(context).getAssignment(authId, GOALS_EXPERIMENT_KEY, filter)
    }

    /**
     * Returns GOALS.properties.enabled. For example, {"GOALS":{"properties":{"enabled":true}}}
     * gives true. Null or empty input, JSON that won't parse, or a missing or non-boolean flag
     * give false, because getBoolean throws and the catch returns false. A missing GOALS or
     * properties object gives null.
     */
    override fun getTreatmentByPayload(payload: String?): Boolean? {
        return if (payload == null || TextUtils.isEmpty(payload)) {
            false
        } else try {
            val jsonTreatment = JSONObject(payload)
            val goals = jsonTreatment.optJSONObject(GOALS_EXPERIMENT_KEY)
            if (goals != null) {
                val properties = goals.optJSONObject(GOALS_TREATMENT_PROPERTIES)
                if (properties != null) {
                    return properties.getBoolean(GOALS_TREATMENT_ENABLE_KEY)
                }
            }
            null
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val GOALS_EXPERIMENT_KEY = "GOALS"
        private const val GOALS_TREATMENT_ENABLE_KEY = "enabled"
        private const val GOALS_TREATMENT_PROPERTIES = "properties"
    }
}
