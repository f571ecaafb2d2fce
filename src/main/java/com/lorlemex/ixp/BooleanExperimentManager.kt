/*
 * Reads an on/off flag and a recipe string for one feature from the IXP payload, keeps them in
 * memory and mirrors them to UserPreferences. The first isEnabled or getRecipe call parses the
 * payload. If there is no payload or parsing fails, the fields stay null and the persisted values
 * are returned, defaulting to false and an empty string, and the next call tries again. clear()
 * drops the in-memory values so the next read refetches.
 */
package com.lorlemex.ixp

import android.content.Context
import com.intuit.service.preferences.UserPreferences
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import org.json.JSONException
import org.json.JSONObject

open class BooleanExperimentManager(private val featureIdentifier:String) : IBooleanExperimentManager {

    /**
     * Null means no payload has been parsed yet, which triggers a fetch on access.
     */
    private var experimentEnabled: Boolean? = null
    private var recipe: String? = null

    override fun isEnabled(context:Context): Boolean {
        if (experimentEnabled == null) {
            fetchExperimentPayload(context)
        }
        return experimentEnabled ?: getPreference(context)
    }

    override fun getPayload(context:Context): String? {
        return IXPService.getInstance(context).getExperimentPayloadByName(featureIdentifier)
    }

    override fun getRecipe(context:Context): String {
        if (recipe == null) {
            fetchExperimentPayload(context)
        }
        return recipe ?: getRecipeFromPreference(context)
    }

    private fun fetchExperimentPayload(context:Context) {
        // A missing payload leaves both fields null, so callers fall back to preferences.
        val payload = getPayload(context) ?: return
        try {
            // The payload holds an object under featureIdentifier, e.g.
            // {"f":{"enabled":true,"recipe":"B"}} gives true and "B"; a missing entry yields false
            // and "", which are then persisted.
            val properties = JSONObject(payload).optJSONObject(featureIdentifier)
            experimentEnabled = properties?.optBoolean(IXPConstants.ENABLED, false) ?: false
            recipe = properties?.optString(IXPConstants.RECIPE)?: ""
            setPreference(context, experimentEnabled ?: false)
            setRecipeInPreference(context, recipe ?: "")
            Reporter.getInstance(context).reportEvent(Event(featureIdentifier+IXPConstants.EXPERIMENT_DOWNLOADED)
                .addProp(IXPConstants.ENABLED,experimentEnabled)
                .addProp(IXPConstants.RECIPE,recipe))
        } catch (e: JSONException) {
            // Failed parsing leaves the fields and stored preferences unchanged, apart from the
            // report.
            Reporter.getInstance(context).reportEvent(Event(featureIdentifier+IXPConstants.EXPERIMENT_FAILED)
                .addProp("error_description", "Error: " + e.localizedMessage))
        }
    }

    private fun setPreference(context:Context, isEnabled:Boolean ) {
        val preferences = UserPreferences.getInstance(context)
        preferences.put(featureIdentifier, isEnabled)
    }

    private fun getPreference(context:Context): Boolean {
        val preferences = UserPreferences.getInstance(context)
        return preferences.getBoolean(featureIdentifier, false)
    }

    private fun setRecipeInPreference(context:Context, recipe:String) {
        val preferences = UserPreferences.getInstance(context)
        // The recipe key adds a "recipe" prefix so it does not collide with the boolean stored
        // under featureIdentifier.
        preferences.put("recipe$featureIdentifier", recipe)
    }

    private fun getRecipeFromPreference(context:Context): String {
        val preferences = UserPreferences.getInstance(context)
        return preferences.getString("recipe$featureIdentifier") ?: ""
    }


    override fun clear() {
        experimentEnabled = null
        recipe = null
    }


}
