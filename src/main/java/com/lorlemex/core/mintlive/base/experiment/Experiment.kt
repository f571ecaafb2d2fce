/*
 * Loads an experiment's setup lazily from the IXP payload stored under the subclass's identifier
 * and exposes LaunchDarkly-based feature checks. The first isExperimentEnabled call runs
 * getExperiment, which does the following in order: it parses the payload, copies recipe, type and
 * subType from the Recipe model, builds the screens map, derives categoryList from the categories
 * screen, marks the experiment downloaded and reports an event. clear resets the loaded state so
 * that the next isExperimentEnabled call fetches again. The flag checks read the
 * "expert-advice-android" string variation and test whether it contains a feature name, and only
 * non-tablet US users can pass.
 */
package com.lorlemex.core.mintlive.base.experiment

import com.google.gson.Gson
import com.lorlemex.core.base.MintDelegate
import com.lorlemex.core.mintlive.base.MintLive
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.live.model.Categories
import com.lorlemex.data.live.model.Recipe
import com.lorlemex.data.util.App
import com.lorlemex.ixp.IXPService
import com.lorlemex.reports.Event
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

abstract class Experiment {

    var name: String? = null
    /**
     * Raw JSON for this experiment, non-null only after a payload was found.
     */
    private var payload: String? = null
    var recipe: String? = null
    var categoryList: Categories? = null

    /**
     * Sub type of the Recipe
     */
    protected var subType: String? = null

    /**
     * Indicates which functionality will the Recipe be used for
     */
    protected var type: String? = null

    /**
     * Keeps getExperiment from running again until clear resets it.
     */
    private var isDownloaded = false

    /**
     * global value for launch darkly to release a feature to expert advice
     */
    private val NONE = "None"
    val LD = "expert-advice-android"

    private val FEATURE_SCHEDULING = "Scheduling"
    private val FEATURE_DELEGATION = "Delegation"

    /**
     * Maps each screen name to its layout JSON, filled by prepareScreenObject.
     */
    var screens: HashMap<String, JSONObject> = HashMap()

    abstract val caseDescription: String
    abstract val caseSubject: String
    abstract val identifier: String
    abstract val feature: String

    abstract fun isEnabled(): Boolean

    open fun isSubFeatureEnabled(sub: String): Boolean {
        return false
    }

    /**
     * When the service returns no payload, no field changes and isDownloaded stays false, so the
     * next isExperimentEnabled call tries again.
     */
    private fun getExperiment() {
        val ixpService = IXPService.getInstance(App.getInstance())
        payload = ixpService.getExperimentPayloadByName(identifier)
        payload?.let { exp ->
            name = ixpService.getExperimentName(identifier)
            val jLiveObject = JSONObject(exp)
            val jObject = jLiveObject.optJSONObject(identifier)

            val recipeObject = Gson().fromJson(jObject.toString(), Recipe::class.java)
            recipe = recipeObject.recipe
            type = recipeObject.type
            subType = recipeObject.subType

            // Screens must be filled before prepareCategoryData, which reads the categories entry
            // from them.
            val additionProperties = jObject.optJSONObject(MintLive.ADDITINAL_PROPERTIES)
            val screensJsonArray = additionProperties?.optJSONArray(MintLive.SCREENS)
            prepareScreenObject(screensJsonArray)
            prepareCategoryData()
            isDownloaded = true
            reportEvent()
        }
    }

    /**
     * Builds categoryList only once, while it is null, and shuffles it in place only when the
     * screen's "randomize" value parses as true, ignoring case; "True" shuffles, "yes" does not.
     */
    private fun prepareCategoryData(): Categories? {
        if (categoryList == null) {
            categoryList = Gson().fromJson(screens[MintLive.CATEGORIES].toString(), Categories::class.java)
            // shuffle logic
            screens[MintLive.CATEGORIES]?.let { categoryScreen ->
                categoryScreen.optString("randomize")?.let { randomize ->
                    if (randomize.toBoolean()) {
                        categoryList?.list?.let { catList ->
                            Collections.shuffle(catList)
                        }

                    }
                }
            }
        }
        return categoryList
    }

    /**
     * True only when a recipe was parsed; loading happens here on first use.
     */
    fun isExperimentEnabled(): Boolean {
        if (!isDownloaded) {
            getExperiment()
        }
        return recipe != null
    }

    /**
     * The flag is matched by substring: a variation of "Scheduling,Placement" enables the feature
     * "Placement". Tablets and non-US users get false without reading the flag.
     */
    fun isLDEnabled(): Boolean {
        var enabled = false
        if (!MintUtils.isTablet() && MintDelegate.isUSUser()) {
            val ldFeatures = App.getDelegate().ldClient.stringVariation(LD, NONE)
            if (ldFeatures.contains(feature)) enabled = true
        }
        return enabled
    }

    /**
     * Records the flag match with no tablet or US check, unlike isLDEnabled.
     */
    fun reportEvent() {
        val event = Event("MintLiveDownloaded").addProp("LD",
                App.getDelegate().ldClient.stringVariation(LD, NONE).contains(feature))
        MintLive.instance.reportEvent(App.getInstance(),event)
    }

    /**
     * Each array element adds only its first key; elements with no keys add nothing, so
     * [{"home":{}},{"categories":{}}] yields two entries.
     */
    private fun prepareScreenObject(screensJsonArray: JSONArray?) {
        screens.clear()
        for (index in 0 until (screensJsonArray?.length() ?: 0)) {
            val screenObject = screensJsonArray?.getJSONObject(index)
            val screenIterator = screenObject?.keys()
            var screenName = ""
            screenIterator?.let { screenJsonIterator ->
                if (screenObject.keys().hasNext()) {
                    screenName = screenJsonIterator.next() ?: ""
                    val screenLayoutObject = screenObject.optJSONObject(screenName)
                    screens[screenName] = screenLayoutObject
                }
            }
        }
    }

    /**
     * categoryList, subType and name are kept, so prepareCategoryData does not rebuild the
     * categories after a reload.
     */
    open fun clear() {
        payload = null
        recipe = null
        screens = hashMapOf()
        isDownloaded = false
        type = null
    }


    // check if scheduling is enabled
    fun isSchedulingSupported(): Boolean {
        var enabled = false
        if (!MintUtils.isTablet() && MintDelegate.isUSUser()) {
            val ldFeatures = App.getDelegate().ldClient.stringVariation(LD, NONE)
            if (ldFeatures.contains(FEATURE_SCHEDULING)) enabled = true
        }
        return enabled
    }

    // check if delegation is enabled
    fun isDelegationServiceSupported(): Boolean {
        var enabled = false
        if (!MintUtils.isTablet() && MintDelegate.isUSUser()) {
            val ldFeatures = App.getDelegate().ldClient.stringVariation(LD, NONE)
            if (ldFeatures.contains(FEATURE_DELEGATION)) enabled = true
        }
        return enabled
    }
}
