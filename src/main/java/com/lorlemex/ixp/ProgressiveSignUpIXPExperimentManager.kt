/*
 * Picks the progressive sign-up flow by asking the IXP service for the "PSU2" experiment by device
 * id and turning the treatment into a SignUpFlowType. queryExperiment suspends until a service
 * callback resumes it, and passes any returned Treatment to parsePayload. parsePayload reads the
 * treatment JSON, reports analytics events, sends a segment assignment event, writes the
 * authorization client's extra data and stores the outcome in sticky preferences. A missing
 * treatment, a failed call or an unusable payload leads to MINIMAL_PHONE or false.
 */
package com.lorlemex.ixp

import android.content.Context
import com.intuit.service.ServiceCaller
import com.intuit.service.preferences.StickyPreferences
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.ui.signup.SignUpConfiguration
import com.intuit.identity.exptplatform.assignment.entities.Treatment
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.lorlemex.reports.Segment
import com.nordeLio.ApplicationContext
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

class ProgressiveSignUpIXPExperimentManager(val ixpService: IXP, val segmentInstance : Segment? = null) {

    /**
     * Every resume is guarded by isActive, so only the first outcome is kept; when NORMAL is
     * chosen up front the service is still queried, but its callback finds the continuation
     * inactive and does nothing.
     */
    suspend fun queryExperiment(context: Context): SignUpConfiguration.SignUpFlowType =
        suspendCancellableCoroutine { continuation ->

            // Feature 100065 not supported or automation run: use the normal sign up flow.
            if (continuation.isActive && (context.applicationContext as? ApplicationContext)?.supports(
                    100065
                ) == false) {
                continuation.resume(SignUpConfiguration.SignUpFlowType.NORMAL)
            } else if(continuation.isActive && (context.applicationContext as? ApplicationContext)?.isAutomation == true) {
                continuation.resume(SignUpConfiguration.SignUpFlowType.NORMAL)
            }

            val payload = mapOf(
                "platform" to "android",
                "appVersion" to (context.applicationContext as ApplicationContext).appVersionCode
            )



           ixpService.getByDeviceId("PSU2", payload, object : ServiceCaller<Any> {
                override fun success(data: Any?) {
                    if (data is Treatment) {
                        if (continuation.isActive) {
                            // True from parsePayload gives MINIMAL_EMAIL_AND_PHONE, false gives
                            // MINIMAL_PHONE.
                            val isMinimalEmailAndPhone = parsePayload(context, data.experimentName, data.payload)
                            val signUpFlowType =
                                if (isMinimalEmailAndPhone) SignUpConfiguration.SignUpFlowType.MINIMAL_EMAIL_AND_PHONE
                                else SignUpConfiguration.SignUpFlowType.MINIMAL_PHONE
                            // Found experiment.
                            continuation.resume(signUpFlowType)
                        }
                    } else {
                        // IXP returns nothing, we will go through minimal sign up with phone as default.
                        if (continuation.isActive) {
                            continuation.resume(SignUpConfiguration.SignUpFlowType.MINIMAL_PHONE)
                        }
                    }

                }

                override fun failure(exception: Exception) {
                    // Query IXP failed, we will go through minimal sign up with phone as default.
                    Reporter.getInstance(context).reportEvent(
                        Event("ProgressiveSignUp").apply {
                            addProp("exception", exception.localizedMessage)
                        }
                    )

                    if (continuation.isActive) {
                        continuation.resume(SignUpConfiguration.SignUpFlowType.MINIMAL_PHONE)
                    }
                }
            })

        }

    /**
     * Returns true only when the JSON has a "PSU2" object whose isEnabled is true. For example,
     * {"PSU2":{"isEnabled":true,"recipe":"B"}} gives true with recipe "B". If "PSU2" is absent,
     * isEnabled and recipe stay null, the events still go out, and the result is false. A null or
     * empty payload returns false with no reporting or stored value.
     */
    fun parsePayload(context: Context, experimentName: String, treatmentPayload: String?): Boolean {
        return if (!treatmentPayload.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(treatmentPayload)
                val psuObject = jsonObject.optJSONObject("PSU2")
                val isEnabled: Boolean? = psuObject?.optBoolean("isEnabled")
                val recipe: String? = psuObject?.optString("recipe")

                Reporter.getInstance(context).reportEvent(
                    Event("ProgressiveSignUp").apply {
                        addProp("isEnabled", isEnabled)
                        addProp("recipe", recipe)
                        addProp("Experiment_Name", experimentName)
                    }
                )

                // The label joins the name and recipe with a colon, e.g. "exp:B"; a null recipe is
                // concatenated as the text "null".
                segmentInstance?.sendSegmentAssignedEvent(context, listOf(experimentName+":"+recipe))

                setAuthorizationClientExtraData(context, experimentName,recipe)

                // Only a successfully parsed payload writes the preference; the empty and
                // exception paths leave any earlier value in place.
                return (isEnabled == true).also {
                    StickyPreferences.getInstance(context)
                        .put("mint.client.progressive.sign.up", it)
                }
            } catch (e: Exception) {
                // Exception error in IXP call
                Reporter.getInstance(context).reportEvent(
                    Event("ProgressiveSignUp").apply {
                        addProp("exception", e.localizedMessage)
                    }
                )
                // Malformed JSON makes the JSONObject constructor throw, which lands here.
                return false
            }
        } else {
            false
        }
    }

    /**
     * Replaces the client's whole extraData map with these two keys on each call.
     */
    private fun setAuthorizationClientExtraData(context: Context, experimentName: String, recipe: String?) {
        val authorizationClient: AuthorizationClient =
            (context.applicationContext as ApplicationContext).authorizationClient
        authorizationClient.extraData = mapOf(
            "event.traffic.test_id" to experimentName,
            "event.traffic.recipe_id" to recipe
        )
    }

    companion object
}
