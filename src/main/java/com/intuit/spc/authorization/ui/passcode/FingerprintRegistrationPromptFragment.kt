/*
 * Offers the user fingerprint registration after sign-in or sign-up, runs the FIDO registration
 * inherited from FidoRegistrationChallengeFragment, then hands off to the signed-in or signed-up
 * step. Creating the view wires two buttons, hides the inactivity notice when the lock limit is
 * short, and records in secure data when the prompt was shown. The "maybe later" tap, the back
 * button and a successful registration all go through finish(), which reads the flow type and
 * sign-up info set by newInstance. A failed registration is logged and broadcast as an error,
 * without leaving the screen. Each analytics helper builds a string map and adds a user pseudonym
 * only when an authorization client exists.
 */
package com.intuit.spc.authorization.ui.passcode

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.custom.widget.TypeFacedButton
import com.intuit.spc.authorization.custom.widget.TypeFacedTextView
import com.intuit.spc.authorization.handshake.internal.AuthorizationClientInternal
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.UserIdPseudonym
import com.intuit.spc.authorization.handshake.internal.fido.FidoAuthenticatorType
import com.intuit.spc.authorization.handshake.internal.security.addBiometricPromptedDateTime
import com.intuit.spc.authorization.handshake.internal.transactions.fido.registration.FidoRegistrationAsyncTask
import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.SignUpSignInInfoObject
import com.intuit.spc.authorization.util.CommonUtil
import java.util.Date
import java.util.HashMap

/**
 * The class contains associated logic for fingerprint challenge suggest fragment.
 * Presents the user the ability to register Fingerprint for unlocking the app.
 */
class FingerprintRegistrationPromptFragment : FidoRegistrationChallengeFragment() {

    /**
     * Read from the arguments on first use; it is null under the no-argument newInstance, which
     * sends finish() down the sign-in branch.
     */
    private val flowType: BaseFlowConfiguration.FlowType? by lazy {
        arguments?.getSerializable("ARG_FLOW_TYPE") as BaseFlowConfiguration.FlowType?
    }

    /**
     * Null under the no-argument factory; it is only used when finish() takes the sign-up branch,
     * where it is passed on unchanged.
     */
    private val signUpInfoObject: SignUpSignInInfoObject? by lazy {
        arguments?.getSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT") as SignUpSignInInfoObject?
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restore after a configuration change passes a non-null state, so the page view and the
        // persisted load count are recorded only on a fresh creation.
        if (savedInstanceState == null) {
            broadcastScreenLoadedEvent()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws if the fragment is not attached to an activity; keeps the soft keyboard hidden
        // while this screen shows.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        val rootView = inflater.inflate(R.layout.fragment_challenge_suggest_fido, container, false)

        // The metric is sent before the asynchronous registration starts; its outcome comes back
        // through onRegistrationSuccess or registrationFailed.
        rootView.findViewById<TypeFacedButton>(R.id.use_fingerprint_button).setOnClickListener {
            broadcastUseFingerprintTapped()
            fidoRegistrationAsync(FidoAuthenticatorType.FINGERPRINT)
        }

        rootView.findViewById<TypeFacedTextView>(R.id.maybe_later_text_view).setOnClickListener {
            broadcastMaybeLaterTapped()
            finish()
        }

        val activeClient = authorizationClient!!
        // Uses the same threshold as onRegistrationSuccess: a maximum of 1 minute hides the text
        // and later picks IMMEDIATE, while 5 minutes keeps it and picks TWO_MINUTES. INVISIBLE
        // keeps the text's layout space.
        if (activeClient.maxLockDurationMinutes < 2) (rootView.findViewById<View>(R.id.inactivity_text_view)).visibility = View.INVISIBLE

        // Runs on every view creation, recreation included, so the stored time is the latest
        // showing of the prompt.
        activeClient.secureData.transactionAsync {
            addBiometricPromptedDateTime(Date())
        }

        return rootView
    }

    override fun backButtonClicked(backButton: ImageButton?) {
        finish()
    }

    override fun onRegistrationSuccess() {
        val activeClient = authorizationClient!!
        // For example, maxLockDurationMinutes of 0 or 1 gives IMMEDIATE, and 2 or more gives
        // TWO_MINUTES.
        if(activeClient.maxLockDurationMinutes < 2) {
            activeClient.lockDuration = AuthorizationClientInternal.LockDuration.IMMEDIATE
        } else {
            activeClient.lockDuration = AuthorizationClientInternal.LockDuration.TWO_MINUTES
        }

        finish()
    }

    override fun onRegistrationFailure() {
        Logger.getInstance().logError("Fido Fingerprint Registration Failed")
    }

    override fun registrationFailed(result: FidoRegistrationAsyncTask.Result) {
        super.registrationFailed(result)

        // When result.error is null, the description falls back to "Error".
        broadcastError("Fingerprint Registation Error", result.error?.message ?: "Error")
    }

    /**
     * Throws if no authorization client is set. Only an exact SIGN_UP flow type goes to the
     * signed-up step; null or any other value goes to sign-in.
     */
    private fun finish() {
        val activeClient = authorizationClient!!
        val username = activeClient.username
        val scopes = activeClient.scopes

        if (flowType == BaseFlowConfiguration.FlowType.SIGN_UP) {
            CommonUtil.proceedToSignedUp(username, scopes, signUpInfoObject,
                    authorizationClientActivityInteraction, this)
        } else {
            CommonUtil.proceedToSignedIn(username, scopes,
                    authorizationClientActivityInteraction, this)
        }
    }

    private fun broadcastScreenLoadedEvent() {
        val eventMetadata = HashMap<String, String>()
        eventMetadata["event.screen_id"] = "Suggest Fingerprint"
        eventMetadata["event.event_category"] = "page"
        eventMetadata["event.properties.fido"] = true.toString()
        // Reading the count also increments and saves it, so each call here adds one to the stored
        // total.
        eventMetadata["event.properties.view_load_count"] = determineNumberOfTimesThisViewWasLoaded().toString()

        MetricsEventBroadcaster
                .broadcastEvent(
                        "pageView",
                        eventMetadata,
                        if (authorizationClient != null) {
                            // The pseudonym is only computed when a client exists; otherwise the
                            // event carries null.
                            UserIdPseudonym.getUserIdPseudonym(authorizationClient!! as AuthorizationClientInternal)
                        } else {
                            null
                        }
                )
    }

    private fun determineNumberOfTimesThisViewWasLoaded()
            : Int {
        val currentActivity = activity
        if (currentActivity != null) {
            // The counter lives in the hosting activity's private preferences, so it persists
            // across app restarts.
            val preferences = currentActivity.getPreferences(Activity.MODE_PRIVATE)
            if (preferences != null) {
                // On the first load the default 0 is read, and 1 is stored and returned.
                val loadCount = preferences.getInt("Suggest Fingerprint Load Count", 0) + 1
                val editor = preferences.edit()
                editor.putInt("Suggest Fingerprint Load Count", loadCount)
                // commit writes synchronously, so the new count is saved before it is returned.
                editor.commit()

                return loadCount
            }
        }

        // Returns 0 when the fragment is detached, which no real load produces, because stored
        // counts start at 1.
        return 0
    }

    private fun broadcastUseFingerprintTapped() {
        val eventMetadata = HashMap<String, String>()
        eventMetadata["event.screen_id"] = "Suggest Fingerprint"
        eventMetadata["event.event_category"] = "dom"
        eventMetadata["event.properties.fido"] = true.toString()
        eventMetadata["event.properties.ui_element.id"] = "Use Fingerprint Button"

        MetricsEventBroadcaster
                .broadcastEvent(
                        "click",
                        eventMetadata,
                        if (authorizationClient != null) {
                            UserIdPseudonym.getUserIdPseudonym(authorizationClient!! as AuthorizationClientInternal)
                        } else {
                            null
                        }
                )
    }

    private fun broadcastMaybeLaterTapped() {
        val eventMetadata = HashMap<String, String>()
        eventMetadata["event.screen_id"] = "Suggest Fingerprint"
        eventMetadata["event.event_category"] = "dom"
        eventMetadata["event.properties.fido"] = true.toString()
        eventMetadata["event.properties.ui_element.id"] = "Maybe Later Button"

        MetricsEventBroadcaster
                .broadcastEvent(
                        "click",
                        eventMetadata,
                        if (authorizationClient != null) {
                            UserIdPseudonym.getUserIdPseudonym(authorizationClient!! as AuthorizationClientInternal)
                        } else {
                            null
                        }
                )
    }

    private fun broadcastError(eventName: String, errorDescription: String) {
        val eventMetadata = HashMap<String, String>()
        // Unlike the other events, this one is tagged with the "Sign In" screen id.
        eventMetadata["event.screen_id"] = "Sign In"
        val errorDomain = MetricsEventBroadcaster.getErrorDomain(this.javaClass.getPackage())
        eventMetadata["event.properties.error_domain"] = errorDomain
        eventMetadata["event.properties.error_description"] = errorDescription
        eventMetadata["event.event_category"] = "error"

        // This is the only event here that also passes offeringId.
        MetricsEventBroadcaster.broadcastEvent(
                eventName,
                eventMetadata,
                offeringId,
                if (authorizationClient != null) {
                    UserIdPseudonym.getUserIdPseudonym(authorizationClient!! as AuthorizationClientInternal)
                } else {
                    null
                }
        )
    }

    companion object {
        /**
         * Gets Instance of FingerprintRegistrationPromptFragment.
         *
         * @return instance of FingerprintRegistrationPromptFragment
         */
        @JvmStatic
        fun newInstance(): FingerprintRegistrationPromptFragment {
            // With no arguments set, flowType and signUpInfoObject stay null, and finish() treats
            // the flow as sign-in.
            return FingerprintRegistrationPromptFragment()
        }

        /**
         * Gets Instance of FingerprintRegistrationPromptFragment.
         *
         * @param flowType Initiating Flow type
         * @param signUpInfoObject Object containing info regarding Sign Up/In Flow
         * @return instance of FingerprintRegistrationPromptFragment
         */
        @JvmStatic
        fun newInstance(flowType: BaseFlowConfiguration.FlowType,
                        signUpInfoObject: SignUpSignInInfoObject): FingerprintRegistrationPromptFragment {
            val instance = FingerprintRegistrationPromptFragment()
            val bundle = Bundle()
            // These keys must match the ones read by the lazy properties, or both values will read
            // as null.
            bundle.putSerializable("ARG_FLOW_TYPE", flowType)
            bundle.putSerializable("ARG_SIGN_UP_SIGN_IN_INFO_OBJECT", signUpInfoObject)

            instance.arguments = bundle

            return instance
        }
    }
}
