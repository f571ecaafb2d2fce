/*
 * Decides and records whether this user is in the points experiment, under the experiment key
 * MPTS. A feature flag, a non-blank auth id, a holdout check and two local stores together decide
 * whether assignment is requested at all. getTreatmentByPayload reads the JSON answer and reports
 * it as an analytics event. A true result is written to both local stores, and from then on
 * shouldGetAssignment returns false, so a user is never queried again once assigned.
 */
package com.lorlemex.ixp.points

import android.content.Context
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.BaseIXPExperimentManager
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext
import org.json.JSONObject

object PointsIXPExperimentManager : BaseIXPExperimentManager<Boolean?> {

    /**
     * The same key names the experiment in IXPService calls and picks the object inside the
     * payload JSON.
     */
    override val IXP_IDENTIFIER: String
        get() = "MPTS"

    override fun getPayload(context: Context) = IXPService.getInstance(context)
        .getExperimentPayloadByName(IXP_IDENTIFIER)

    override fun getPayloadWithFilter(
        context: Context,
        authId: String,
        filter: Map<String, Any>
    ) = IXPService.getInstance(context)
        .getAssignment(authId, IXP_IDENTIFIER, filter)

    /**
     * A null or blank payload yields false. If the payload has no object under the key, variation
     * is null, so isEnabled and the return value are null rather than false. For example,
     * {"MPTS":{"isEnabled":true,"recipe":"A"}} reports isEnabled=true and recipe=A, saves the
     * assignment and returns true. Malformed JSON lands in the catch block, which reports the
     * message and returns false.
     */
    override fun getTreatmentByPayload(context: Context, payload: String?): Boolean? {
        return if (payload.isNullOrBlank()) {
            false
        } else {
            try {
                val variation = JSONObject(payload)
                    .optJSONObject(IXP_IDENTIFIER)

                val isEnabled = variation?.optBoolean("isEnabled")
                val recipe = variation?.optString("recipe")

                Reporter.getInstance(context)
                    .reportEvent(
                        Event("Points").apply {
                            addProp(
                                "isEnabled",
                                isEnabled
                            )
                            addProp(
                                "recipe",
                                recipe
                            )
                        }
                    )

                // Only an explicit true is persisted; false or null leave the user eligible to be
                // queried again.
                if (isEnabled == true) {
                    saveAssignmentLocally(context)
                }

                return isEnabled
            } catch (e: Exception) {
                Reporter.getInstance(context).reportEvent(
                    Event("Summary").apply {
                        addProp("exception", e.localizedMessage)
                    }
                )
                false
            }
        }
    }

    override fun isFeatureFlagEnabled(context: Context): Boolean {
        // A safe cast is used, so a context whose application is not an ApplicationContext just
        // reads as disabled.
        return (context.applicationContext as? ApplicationContext)?.supports(
            115
        ) == true
    }

    /**
     * Validate path to enter assignment and tracking ixp
     */
    fun shouldGetAssignment(context: Context): Boolean {
        // The checks short-circuit in order, so the holdout helper is reached only with a
        // non-blank auth id. Either store holding the assigned marker blocks a new request.
        return isFeatureFlagEnabled(context) &&
            !MintSharedPreferences.getAuthId().isNullOrBlank() &&
            FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId()) &&
            MintUserPreference.getInstance(context).getString(
                "mint.client.points"
            ) != "true" &&
            !StickyPreferences.getInstance(context).getBoolean(
                "mint.client.points",
                false
            )
    }

    /**
     * Saves the assignment locally.
     */
    private fun saveAssignmentLocally(context: Context) {
        // The marker is written to both stores, and shouldGetAssignment refuses a request if
        // either one holds it.
        MintUserPreference.getInstance(context).save(
            "mint.client.points",
            "true"
        )
        StickyPreferences.getInstance(context).put(
            "mint.client.points",
            true
        )
    }
}
