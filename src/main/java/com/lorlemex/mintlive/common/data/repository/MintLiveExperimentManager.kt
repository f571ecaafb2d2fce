/*
 * Decides whether the Mint Live experiment is on for the current user. isEnabled first checks
 * login, a non-blank auth id, Mercury mode and a feature check. Only if all of these pass and no
 * treatment is cached does it fetch the assignment and parse it with getTreatmentByPayload. That
 * parse caches the result in the companion and persists it to UserPreferences. If the fetch yields
 * nothing, the persisted value is used instead. getInstance hands out one application-context
 * instance, and clear drops both that instance and the cache.
 */
package com.lorlemex.mintlive.common.data.repository

import android.content.Context

import com.intuit.service.preferences.UserPreferences
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.feature.ApplicationMode
import com.lorlemex.feature.ContextUtils
import com.lorlemex.feature.IMintFeature
import com.lorlemex.ixp.IXPExperimentManager
import com.lorlemex.ixp.IXPService
import com.lorlemex.shared.appshell.ext.LoggingHelper
import com.nordeLio.ApplicationContext

import org.json.JSONObject

class MintLiveExperimentManager(
    private val context: Context,
) : IMintFeature, IXPExperimentManager<Boolean?> {

    override fun getPayload(): String? {
        return IXPService.getInstance(context).getExperimentPayloadByName(IDENTIFIER)
    }

    override fun getPayloadWithFilter(authId: String, filter: Map<String, Any>): String? {
        return IXPService.getInstance(context).getAssignment(authId, IDENTIFIER, filter)
    }

    /**
     * For a payload like {"MLAND2": {"recipe": "B", "isEnabled": true}}, this caches, stores and
     * returns true. If the inner object is missing, it caches and stores false. A blank payload,
     * or one that fails to parse, returns false.
     */
    override fun getTreatmentByPayload(payload: String?): Boolean? {
        if (!payload.isNullOrBlank()) {
            try {
                val experiment =
                    JSONObject(payload).optJSONObject(IDENTIFIER)
                val recipe = experiment?.optString("recipe")
                isEnabled = experiment?.optBoolean("isEnabled") ?: false
                setPreference(context, isEnabled)
                LoggingHelper.appShellLogInfo(
                    context,
                    "IXP",
                    mapOf(
                        "Experiment_Identifier" to IDENTIFIER,
                        "recipe" to recipe,
                        "isEnabled" to isEnabled.toString()
                    )
                )
                return isEnabled
            } catch (ex: Exception) {
                LoggingHelper.appShellLogError(
                    context,
                    "IXP",
                    mapOf(
                        "Experiment_Identifier" to IDENTIFIER,
                        "exception" to ex.localizedMessage
                    )
                )
            }
        } else {
            LoggingHelper.appShellLogError(
                context,
                "IXP",
                mapOf(
                    "Experiment_Identifier" to IDENTIFIER,
                    "errorMessage" to "Invalid payload"
                )
            )
        }
        return false
    }

    /**
     * Example: a logged-in user has an auth id but no cached value, and the payload's object lacks
     * isEnabled. optBoolean then gives false, which is cached, so later calls skip the fetch. If
     * the fetch returns null, the cache stays null and the stored preference (default false) is
     * returned.
     */
    override fun isEnabled(): Boolean {
        val shouldGetAssignment = shouldGetAssignment()
        if (!shouldGetAssignment) return false
        if (isEnabled == null) {
            val authId = MintSharedPreferences.getAuthId()
            getPayloadWithStaticFilter(context, authId)?.let {
                getTreatmentByPayload(it)
            }
        }
        if (isEnabled == null) isEnabled = getPreference(context)
        return isEnabled ?: false
    }

    /**
     * All four conditions must hold. If any one fails, isEnabled returns false without reading the
     * cache or the preference.
     */
    private fun shouldGetAssignment() =
        (context.applicationContext as ApplicationContext).isUserLoggedIn &&
            MintSharedPreferences.getAuthId()
                .isNullOrBlank()
                .not() &&
            ApplicationMode.getInstance(context).isMercury() &&
            isLDEnabled()

    private fun isLDEnabled() =
        ContextUtils.supports(context, 10053)

    private fun setPreference(context: Context, isEnabled: Boolean?) {
        UserPreferences.getInstance(context).put(IS_ENABLED_ID, isEnabled ?: false)
    }

    private fun getPreference(context: Context): Boolean {
        return UserPreferences.getInstance(context).getBoolean(IS_ENABLED_ID, false)
    }

    companion object {

        const val IDENTIFIER = "MLAND2"

        const val IS_ENABLED_ID = "mlAndEnabled"

        @Volatile
        private var instance: MintLiveExperimentManager? = null

        // Cached treatment, shared across instances
        private var isEnabled: Boolean? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the inner check stops two threads from both creating one. The application context is
         * kept, so no activity is retained.
         */
        fun getInstance(context: Context): MintLiveExperimentManager {

            return instance ?: synchronized(this) {
                instance ?: run {
                    MintLiveExperimentManager(context.applicationContext).also { instance = it }
                }
            }
        }
    }

    /**
     * After clear, the next isEnabled call that passes its checks fetches the assignment again.
     * The SharedPreferences file emptied here is the one named by IS_ENABLED_ID.
     */
    fun clear() {
        instance = null
        isEnabled = null
        context.getSharedPreferences(IS_ENABLED_ID, 0).edit().clear().apply()
    }
}
