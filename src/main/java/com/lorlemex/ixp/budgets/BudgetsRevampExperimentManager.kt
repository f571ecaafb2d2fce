/*
 * Decides whether the "incomeBudgets" experiment applies to the logged-in user and, when it does,
 * fetches an assignment and turns it into stored treatment state. queryExperiment checks
 * isExperimentValid and then, on the given dispatcher, calls getPayloadWithFilter and, for a
 * non-null payload, getTreatmentByPayload. getTreatmentByPayload parses the JSON, reports an "IXP"
 * event and writes user preferences. isEnabled reuses the same validity check synchronously, while
 * getPayload reads the payload by name without passing the auth id. Callers see the stored result
 * only after the launched coroutine finishes.
 */
package com.lorlemex.ixp.budgets

import android.content.Context

import com.intuit.service.Log
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import com.lorlemex.util.FY22HoldoutHelper
import com.nordeLio.ApplicationContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

@BudgetsRevampExperimentManagerQualifier
object BudgetsRevampExperimentManager : IBooleanExperimentManager {
    val TAG = BudgetsRevampExperimentManager::class.java.simpleName
    const val ENABLED = "enabled"

    private var experimentEnabled: Boolean? = null

    /**
     * A new CoroutineScope is built on each call and not kept, so the launched job cannot be
     * cancelled from here; the dispatcher parameter lets callers choose the thread.
     */
    fun queryExperiment(context: Context, dispatcher: CoroutineDispatcher = Dispatchers.IO) {
        val authId = MintSharedPreferences.getAuthId()
        Log.d(TAG, "authId : $authId")
        // The check runs before launching, so no coroutine starts for automation runs, logged-out
        // users, holdout users or a disabled toggle.
        if (isExperimentValid(context, authId)) {
            CoroutineScope(dispatcher).launch {
                val payload = getPayloadWithFilter(context, authId)
                // A null assignment is skipped with no event, while an empty string still reaches
                // getTreatmentByPayload and is reported as "Invalid payload".
                payload?.let {
                    Log.d(TAG, "AssignmentWithFilter : $payload")
                    getTreatmentByPayload(context, payload)
                }
            }
        }
    }

    /**
     *  Returns true if the experiment applies to the current user
     */
    override fun isEnabled(context: Context): Boolean {
        // Runs the same checks as queryExperiment again on every call, with no caching.
        return isExperimentValid(context, MintSharedPreferences.getAuthId())
    }

    /**
     *  Returns the experiment payload
     */
    override fun getPayload(context: Context): String? {
        return IXPService.getInstance(context)
            .getExperimentPayloadByName("incomeBudgets")
    }

    /**
     * Clear the cached experiment state
     */
    override fun clear() {
        experimentEnabled  = null
    }

    /**
     *  Returns the experiment payload based on the filter
     */
    private fun getPayloadWithFilter(context: Context, authId: String): String? {
        return IXPService.getInstance(context)
            .getAssignment(authId, "incomeBudgets")
    }

    /***
     * 1. Extract treatment information from the payload and report exposure to IXP service
     * 2. If the treatment is enabled, store the FTU treatment for new users
     * 3. Save whether the treatment is enabled in user preferences
     */
    private fun getTreatmentByPayload(context: Context, payload: String?): Boolean {
        // These defaults are what is returned and reported when the payload is empty or parsing
        // fails.
        var enabled = false
        var isTreatment = false
        var recipe : String? = null
        if (!payload.isNullOrEmpty()) {
            try {
                val payloadJson = JSONObject(payload)
                // A missing "incomeBudgets" object or "enabled" key gives false; for example
                // {"incomeBudgets":{"recipe":"A"}} yields enabled=false and recipe="A", and recipe
                // is null only when the object itself is missing.
                enabled = payloadJson.optJSONObject("incomeBudgets")
                    ?.optBoolean(ENABLED)
                    ?: false
                recipe = payloadJson.optJSONObject("incomeBudgets")
                    ?.optString("recipe")
                // The exposure event is sent for both enabled and disabled outcomes, before any
                // preference is written.
                Reporter.getInstance(context)
                    .reportEvent(
                        Event("IXP").apply {
                            addProp("Experiment_Identifier", "incomeBudgets")
                            addProp("recipe", recipe)
                            addProp("isEnabled", enabled)
                        }
                    )
                Log.d(TAG, "isEnabled:$enabled")
                if (enabled) {
                    Log.d(TAG, "Disabling FTU flow for new users")
                    // Only the enabled case writes this marker; a later disabled assignment does
                    // not remove it.
                    MintUserPreference.getInstance(context).save(
                        "budgets.ftu.experiment.one.treatment",
                        "FTU"
                    )
                    isTreatment = true
                }
                // Written for both outcomes, so a later disabled assignment overwrites an earlier
                // true with false.
                setPreference(context,enabled)
            } catch (e: Exception) {
                Reporter.getInstance(context)
                    .reportEvent(
                        Event("IXP").apply {
                            addProp("Experiment_Identifier", "incomeBudgets")
                            addProp("exception", e.localizedMessage)
                        }
                    )
            }
        } else {
            Reporter.getInstance(context)
                .reportEvent(
                    Event("IXP").apply {
                        addProp("Experiment_Identifier", "incomeBudgets")
                        addProp("errorMessage", "Invalid payload")
                    }
                )
        }
        return isTreatment
    }

    private fun isExperimentValid(context: Context, authID: String?): Boolean {
        // All four conditions must hold and are evaluated in this order, stopping at the first
        // false; each cast throws ClassCastException if the application context is not an
        // ApplicationContext.
        return !((context.applicationContext as ApplicationContext).isAutomation()) &&
                (context.applicationContext as ApplicationContext).isUserLoggedIn &&
                FY22HoldoutHelper.isInNonHoldout(authID) &&
                isLDEnabled(context)
    }

    /**
     * Checks if Experiment is facilitated by feature toggle
     */
    private fun isLDEnabled(context: Context): Boolean {
        return (context.applicationContext as ApplicationContext).supports(
            10058
        )
    }

    private fun setPreference(context: Context,isEnabled : Boolean){
        // Stored under the experiment name as key.
        UserPreferences.getInstance(context).put("incomeBudgets", isEnabled)
    }

    /**
     * Returns an empty string whatever the payload holds; the recipe is only sent in the reported
     * event.
     */
    override fun getRecipe(context: Context): String {
        return ""
    }
}
