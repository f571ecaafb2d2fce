/*
 * Reads the MLEXP experiment payload from IXPService, parses the object nested under that same key
 * into a Recipe with Gson, and caches the recipe name, subtitle, bullet points and FAQ text in
 * companion fields that every caller shares. isExperimentEnabled runs the extraction lazily and
 * combines its outcome with a delegate feature check. clear() resets the cache so the next check
 * extracts again. getInstance hands out a single instance built with double-checked locking.
 */
package com.lorlemex.core.mintlive

import android.content.Context
import com.google.gson.Gson
import com.lorlemex.core.mintlive.model.Recipe
import com.lorlemex.data.util.App
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.shared.cache.MintUserPreference
import org.json.JSONObject

/**
 * MintLive
 *
 * This class is to determine whether MintLive experiment is active or not.
 * Based on the experiment variation MintLive feature can be made visible to the user
 */
class MintLive(private val context: Context) {

    companion object {

        /**
         * Used both as the IXPService lookup name and as the key of the nested object inside the
         * returned payload.
         */
        private var EXP_NAME = "MLEXP"

        /**
         * Reloaded from the "mint.live.state" preference on every extraction and set to true by
         * MintLiveBaseFragment.markAsComplete.
         */
        var isMintliveHelpRequested: Boolean = false

        var experimentReceipe: String? = null
            private set

        var subTitleText: String? = null
            private set

        var bulletPoints: ArrayList<String>? = null
            private set

        //FAQ Screen text
        var FaqScreenText: String? = null
            private set

        /**
         * Stays false while no payload is returned, so each isExperimentEnabled call retries
         * extraction until one arrives.
         */
        private var isExperimentExtracted = false

        private var instance: MintLive? = null

        /**
         * Only the first caller's context is kept; later calls ignore their argument.
         */
        fun getInstance(context: Context): MintLive {
            if (instance == null) {
                synchronized(MintLive::class.java) {
                    if (instance == null) {
                        instance = MintLive(context)
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Extracts the variation assigned for the user
     */
    private fun extractExperiment() {
        val experimentPayload: String?

        isMintliveHelpRequested = ("true" == MintUserPreference.getInstance(context).getString("mint.live.state"))
        experimentPayload = IXPService.getInstance(App.getInstance()).getExperimentPayloadByName(EXP_NAME)
        // Without a payload the cached fields keep their previous values and the event below
        // reports "Empty".
        if (experimentPayload != null) {
            var jsonObject = JSONObject(experimentPayload)
            jsonObject = jsonObject.optJSONObject(EXP_NAME)
            val recipe: Recipe = Gson().fromJson<Recipe>(jsonObject.toString(), Recipe::class.java)
            experimentReceipe = recipe.recipe
            // The safe calls leave each field null when additionalProperties or
            // takeOverScreenDetails is absent from the recipe.
            subTitleText = recipe.additionalProperties?.takeOverScreenDetails?.subTitleText

            bulletPoints = recipe.additionalProperties?.takeOverScreenDetails?.bulletPoints

            // we are getting Faq Screen text from payload
            FaqScreenText = recipe.additionalProperties?.FAQScreenDetails?.text

            isExperimentExtracted = true
        }
        // Sent on every extraction attempt, whether or not a payload came back.
        Reporter.getInstance(App.getInstance()).reportEvent(Event("MintLive")
                .addProp("Experiment_Name", EXP_NAME)
                .addProp("Experiment_Receipe", experimentReceipe)
                .addProp("screenName", "Experiment")
                .addProp("payload", if (experimentPayload == null) "Empty" else "Value")
                .addProp("LD", App.getDelegate().supports(91))
                .addProp("LD", App.getDelegate().supports(91)))
    }

    fun isExperimentEnabled(): Boolean {
        if (!isExperimentExtracted) {
            extractExperiment()
        }
        // True only when a payload was parsed and the delegate also supports 91.
        return isExperimentExtracted && App.getDelegate().supports(91)
    }

    /**
     * Resetting the flag makes the next isExperimentEnabled call query IXPService and the
     * preference again.
     */
    fun clear() {
        isExperimentExtracted = false
        subTitleText = null
        experimentReceipe = null
        bulletPoints = null
        FaqScreenText = ""
        isMintliveHelpRequested = false
    }
}
