/*
 * Manages the summary experiment, keyed CRAFT, as a process-wide singleton bound to the
 * application context. shouldGetAssignment gates the request on a feature flag, an auth id, the
 * holdout check and the absence of a saved marker. getTreatmentByPayload parses the answer,
 * reports it and saves the marker when enabled. isAssignedAndEligible later reads that marker
 * back. experimentExperienced reports exposure to IXPService under a build-dependent name.
 */
package com.lorlemex.ixp.summary

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.intuit.service.preferences.StickyPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.IXPExperimentManager
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext
import org.json.JSONObject

class SummaryIXPExperimentManager(private val context: Context) : IXPExperimentManager<Boolean?> {

    companion object {
        @Volatile
        private var instance: SummaryIXPExperimentManager? = null
        const val SUMMARY_DYNAMIC_EVENTING_KEY: String = "SummaryFLowConfiguration"

        /**
         * Double-checked locking on the volatile field creates at most one instance. It always
         * keeps the application context, whichever context the first caller passed.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) {
                instance
                    ?: SummaryIXPExperimentManager(context.applicationContext).also { instance = it }
            }
    }

    override fun getPayload() = IXPService.getInstance(context).getExperimentPayloadByName("CRAFT")

    override fun getPayloadWithFilter(authId: String, filter: Map<String, Any>) = IXPService.getInstance(context)
        .getAssignment(authId, "CRAFT", filter)

    /**
     * Blank or null input gives false. A payload without a CRAFT object gives null, because
     * variation is null. A parse exception is reported with its message and yields false.
     */
    override fun getTreatmentByPayload(payload: String?): Boolean? {
        return if (payload.isNullOrBlank()) {
            false
        } else {
            try {
                val variation = JSONObject(payload).optJSONObject("CRAFT")

                val isEnabled = variation?.optBoolean("isEnabled")
                val recipe = variation?.optString("recipe")

                val reporter = Reporter.getInstance(context)
                val event = Event("Summary").apply {
                    addProp("isEnabled", isEnabled)
                    addProp("recipe", recipe)
                }
                reporter.reportEvent(event)

                // Only a true value saves the marker; a null or false result leaves the user
                // eligible for another request.
                if (isEnabled == true) {
                    saveAssignmentLocally()
                }

                return isEnabled
            } catch (e: Exception) {
                val reporter = Reporter.getInstance(context)
                val event = Event("Summary").apply {
                    addProp("exception", e.localizedMessage)
                }
                reporter.reportEvent(event)
                false
            }
        }
    }

    /**
     * The cast is safe, so an application that is not an ApplicationContext reads as flag
     * disabled.
     */
    override fun isFeatureFlagEnabled() = (context.applicationContext as? ApplicationContext)?.supports(
        103000
    ) == true

    /**
     * Validate path to enter assignment and tracking ixp
     */
    fun shouldGetAssignment(): Boolean {
        // The auth id is read twice, and the holdout check is evaluated only when the first read
        // is non-blank. A marker in either store ends eligibility.
        return isFeatureFlagEnabled() &&
            !MintSharedPreferences.getAuthId().isNullOrBlank() &&
            FY22HoldoutHelper.isInNonHoldout(MintSharedPreferences.getAuthId()) &&
            MintUserPreference.getInstance(context).getString(
                "mint.client.summary"
            ) != "true" &&
            !StickyPreferences.getInstance(context).getBoolean(
                "mint.client.summary",
                false
            )
    }

    /**
     * Saves the assignment locally.
     */
    private fun saveAssignmentLocally() {
        MintUserPreference.getInstance(context).save(
            "mint.client.summary",
            "true"
        )
        StickyPreferences.getInstance(context).put(
            "mint.client.summary",
            true
        )
    }

    /**
     * Returns if the feature flag is enabled and the experiment is already assigned
     */
    fun isAssignedAndEligible() = isFeatureFlagEnabled() &&
        (MintUserPreference.getInstance(context).getString("mint.client.summary") == "true" ||
            StickyPreferences.getInstance(context).getBoolean(
                "mint.client.summary",
                false
            ))

    /**
     * This method uses its own parameter, not the stored context. Its cast is unchecked, so the
     * application must be an ApplicationContext or a ClassCastException is thrown. Debug builds
     * report under the e2e name and other builds under the prod name, with
     * SUMMARY_DYNAMIC_EVENTING_KEY as the configuration key.
     */
    fun experimentExperienced(context: Context) {
        val experimentName =
            if ((context.applicationContext as ApplicationContext).isDebugBuild()) {
                "TodaysUpdates.ContentExperienced.android_summary_experiment_experienced_e2e"
            } else {
                "TodaysUpdates.ContentExperienced.android_summary_experiment_experienced_prod"
            }
        IXPService.getInstance(context.applicationContext)
            .getExperimentIdExperienced(
                experimentName,
                true,
                SUMMARY_DYNAMIC_EVENTING_KEY
            )
    }

    /**
     * Drops the singleton so that the next getInstance call builds a fresh manager from the
     * context it is given.
     */
    @VisibleForTesting
    fun clear() {
        instance = null
    }
}
