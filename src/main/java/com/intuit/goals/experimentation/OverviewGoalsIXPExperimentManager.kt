/*
 * Same flow as GoalsIXPExperimentManager, but for the "OVERVIEW" experiment, and it reads the
 * "goalsEnabled" flag under properties.
 */
package com.intuit.goals.experimentation

import android.content.Context
import android.text.TextUtils
import com.lorlemex.ixp.IXPService
import org.json.JSONObject

class OverviewGoalsIXPExperimentManager(private val context: Context) :
        IXPExperimentManager<Boolean?> {

    override fun getPayload(): String? {
        return IXPService.getInstance(context).getExperimentPayloadByName(OVERVIEW_EXPERIMENT_KEY)
    }

    override fun getPayloadWithFilter(authId: String, filter: Map<String, Any>): String? {
        return IXPService.getInstance(context).getAssignment(authId, OVERVIEW_EXPERIMENT_KEY, filter)
    }

    /**
     * For example, {"OVERVIEW":{"properties":{"goalsEnabled":false}}} gives false, and
     * {"OVERVIEW":{}} gives null. Empty or unparsable input, or a missing flag, gives false. A
     * caller that treats null like false cannot tell a missing experiment block from one turned
     * off.
     */
    override fun getTreatmentByPayload(payload: String?): Boolean? {
        return if (payload == null || TextUtils.isEmpty(payload)) {
            false
        } else try {
            val jsonTreatment = JSONObject(payload)
            val goals = jsonTreatment.optJSONObject(OVERVIEW_EXPERIMENT_KEY)
            if (goals != null) {
                val properties = goals.optJSONObject(OVERVIEW_TREATMENT_PROPERTIES)
                if (properties != null) {
                    return properties.getBoolean(OVERVIEW_TREATMENT_GOALS_ENABLE_KEY)
                }
            }
            null
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val OVERVIEW_EXPERIMENT_KEY = "OVERVIEW"
        private const val OVERVIEW_TREATMENT_GOALS_ENABLE_KEY = "goalsEnabled"
        private const val OVERVIEW_TREATMENT_PROPERTIES = "properties"
    }
}
