/*
 * Decides whether the authorization client suggests biometric enrollment, using a per-device
 * boolean kept in StickyPreferences under the deviceID key. setFIDOEnable writes that flag and
 * reports a FIDO event, isEnable reads it back, and enable installs a delegate that answers with
 * the resulting decision. In automation mode enable always turns the suggestion off, and
 * setFIDOEnable writes nothing. One shared instance comes from getInstance, and clear drops it.
 */
package com.lorlemex.oii

import android.content.Context
import com.intuit.service.Log
import com.intuit.service.preferences.StickyPreferences
import com.intuit.spc.authorization.AuthorizationClient
import com.intuit.spc.authorization.BiometricAuthSuggestionContext
import com.intuit.spc.authorization.BiometricAuthSuggestionDelegate
import com.lorlemex.reports.Event
import com.lorlemex.reports.Reporter
import com.nordeLio.ApplicationContext
import com.nordeLio.Util.AutomationUtils

class FIDO(val context: Context) {

    /**
     * If the stored flag is true, the delegate returns true. Otherwise the delegate is replaced by
     * one returning supports(104). For example, a stored false with supports(104) true ends with
     * the delegate returning true.
     */
    fun enable(authorizationClient: AuthorizationClient) {
        if (((context.applicationContext as? ApplicationContext)?.isAutomation == true) ||
            AutomationUtils.isAutomationEnabled()
        ) {
            showFidoPrompt(authorizationClient, false)
            return
        }
        showFidoPrompt(authorizationClient, isEnable)
        if (!isEnable) {
            val fidoEnabled =
                (context.applicationContext as? ApplicationContext)?.supports(104) ?: false

            // The fidoLdValueFalse event fires only when both the stored flag and supports(104)
            // are false.
            if (!fidoEnabled) {
                Reporter.getInstance(context).reportEvent(
                    Event("fidoLdValueFalse"),
                )
            }
            showFidoPrompt(authorizationClient, fidoEnabled)
            Log.d(TAG, "fidoEnabled : $fidoEnabled")
        }
    }

    /**
     * A null client makes this a no-op. The delegate captures shouldShowFido when it is created,
     * so later preference changes take effect only after another call.
     */
    private fun showFidoPrompt(
        authorizationClient: AuthorizationClient?,
        shouldShowFido: Boolean,
    ) {
        authorizationClient?.setBiometricAuthSuggestionDelegate(
            object : BiometricAuthSuggestionDelegate {
                override fun shouldSuggestBiometricAuth(suggestionContext: BiometricAuthSuggestionContext): Boolean {
                    return shouldShowFido
                }
            },
        )
    }

    /**
     * Expects the application context to be an ApplicationContext, because most casts here are
     * plain as casts.
     */
    fun setFIDOEnable(flowName: String) {
        if ((context.applicationContext as ApplicationContext).isAutomation ||
            AutomationUtils.isAutomationEnabled()
        ) {
            return
        }
        var enable = StickyPreferences.getInstance(context).getBoolean(
            (context.applicationContext as? ApplicationContext)?.deviceID,
        )
        // A stored true is kept as it is; only a stored false falls back to supports(104).
        if (!enable) {
            enable = (context.applicationContext as ApplicationContext).supports(104)
        }
        StickyPreferences.getInstance(context).put(
            (
                context.applicationContext as ApplicationContext
                ).deviceID,
            enable,
        )
        // LD reports the live supports(104) value, not the stored flag, so it can read false while
        // the stored flag is true.
        Reporter.getInstance(context).reportEvent(
            Event("FIDO")
                .addProp("LD", (context.applicationContext as ApplicationContext).supports(104))
                .addProp("flowName", flowName)
                .addProp(
                    "fidoRegistrationPromptEligible",
                    (context.applicationContext as ApplicationContext).authorizationClient.isBiometricLockingEnabled,
                ),
        )
    }

    /**
     * Re-reads the preference on each access, using the deviceID as the key.
     */
    val isEnable: Boolean
        get() = StickyPreferences.getInstance(context).getBoolean(
            (context.applicationContext as? ApplicationContext)?.deviceID,
        )

    companion object {
        const val TAG = "FIDO"
        const val LOGIN_FLOW: String = "login"
        const val SIGNOUT: String = "signout"
        const val SIGNUP_FLOW: String = "signup"

        const val CHALLENGE_PASSED: String = "challengePassed"
        const val CHALLENGE_FAILED: String = "challengeFailed"
        // authorization outcome
        const val REGISTRATION_FAIL: String = "registrationFail"
        const val REGISTRATION_SUCCESS: String = "registrationSuccess"
        const val PASSCODE_PROMPT: String = "passcodePrompt"
        const val AUTHORIZATION_CHALLENGE: String = "authorizationChallenge"
        const val SCREEN_LOCK_CHALLENGE: String = "screenLockChallenge"
        const val FINGERPRINT_CHALLENGE: String = "fingerprintChallenge"
        const val REGISTRATION_CHALLENGE: String = "RegistrationChallenge"
        const val SECURITY_SETTINGS_CLICKED: String = "securitySettingsClicked"

        const val REGISTRATION_PROMPTED: String = "registrationPrompted"

        // For the singleton instance
        @Volatile
        private var instance: FIDO? = null

        // Double-checked locking with a volatile field. The application context is stored rather
        // than the caller's context, and later calls ignore their context argument.
        fun getInstance(context: Context): FIDO {
            return instance ?: synchronized(this) {
                instance ?: FIDO(context.applicationContext).also { instance = it }
            }
        }
    }

    /**
     * Clears the shared instance, so the next getInstance builds a new one. References already
     * handed out keep working.
     */
    fun clear() {
        instance = null
    }
}
