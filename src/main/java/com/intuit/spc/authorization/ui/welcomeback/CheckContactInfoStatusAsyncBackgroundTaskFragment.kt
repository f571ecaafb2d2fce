/*
 * After sign-in, decides whether to show the welcome-back screen for updating contact details or
 * to go straight to post-sign-in tasks. onCreate skips the server check when the target AAL is
 * below 25; otherwise it starts an async contact-info status request with this fragment as the
 * completion handler. On success, the server's flags, which a testing configuration can force on,
 * are combined, user info is saved, metrics are sent and the phone number is normalized. A prompt
 * for phone verification alone is dropped for numbers outside the SMS country list. On failure it
 * logs, sends failure metrics and continues with a null username.
 */
package com.intuit.spc.authorization.ui.welcomeback

import android.os.Bundle
import android.widget.ImageButton
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.intuit.iip.common.ErrorUtil
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.handshake.CheckContactInfoStatusCompletionHandler
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.requests.checkContactInfoStatusAsync
import com.intuit.spc.authorization.handshake.internal.security.saveUserInfoAsync
import com.intuit.spc.authorization.ui.AsyncBackgroundTaskFragment
import java.util.EnumMap

/**
 * Fragment for checking the status of the contact information for the currently authenticated user.
 */
internal class CheckContactInfoStatusAsyncBackgroundTaskFragment : AsyncBackgroundTaskFragment(), CheckContactInfoStatusCompletionHandler {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Work starts only when CommonUtil.isNotFromAppKillRestore accepts the arguments;
        // otherwise onCreate does nothing beyond super.
        if (CommonUtil.isNotFromAppKillRestore(arguments)) {
            val authorizationClient = authorizationClientActivityInteraction.authorizationClient
            
            val targetAAL = authorizationClient.targetAAL

            // Example: a targetAAL of 20 goes straight to post-sign-in tasks, while 25, 30 or null
            // start the contact-info request.
            if (targetAAL != null && targetAAL < 25) {
                // AAL lower than 25 do not need additional update, continue with sign in tasks
                val username = authorizationClient.username
                val scopes = requireArguments().getStringArrayList(ARG_SCOPES)
                proceedToPostSignInTasks(username, scopes)
                
            } else {
                val httpClient = authorizationClient.httpClientInternal
                // The answer arrives later through onCheckContactInfoStatusCompleted or
                // onCheckContactInfoStatusFailed below.
                httpClient.checkContactInfoStatusAsync(this)
            }
        }
    }

    override fun onCheckContactInfoStatusCompleted(
        emailUpdateRequired: Boolean,
        phoneUpdateRequired: Boolean,
        phoneVerificationRequired: Boolean,
        fullNameUpdateRequired: Boolean,
        email: String?,
        username: String?,
        firstName: String?,
        lastName: String?,
        recoveryPhoneNumber: String?
    ) {
        // The callback can arrive after the fragment has detached. In that case nothing is saved,
        // reported or navigated.
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) return

        var showEmailUpdate = emailUpdateRequired
        var showPhoneUpdate = phoneUpdateRequired
        var showTwoFactorAuthUpdate = phoneVerificationRequired
        var showFullNameUpdate = fullNameUpdateRequired

        // Override with local testing configuration (if available)
        val authorizationClient = authorizationClientActivityInteraction.authorizationClient
        val testingConfiguration = authorizationClient.testingConfiguration
        // Testing flags can only turn updates on, never off, and there is no force flag for phone
        // verification.
        if (testingConfiguration != null) {
            if (testingConfiguration.forceFullNameUpdate) {
                Logger.getInstance().logDebug("Forcing fullNameUpdate")
                showFullNameUpdate = true
            }
            if (testingConfiguration.forcePhoneUpdate) {
                Logger.getInstance().logDebug("Forcing phoneUpdate")
                showPhoneUpdate = true
            }
            if (testingConfiguration.forceEmailUpdate) {
                Logger.getInstance().logDebug("Forcing emailUpdate")
                showEmailUpdate = true
            }
        }

        // Save the user data, even if user skips the "Welcome back" screen
        val secureData = authorizationClient.getSecureDataInternal()
        // Saved before any branching, so the info is stored whichever screen comes next.
        secureData.saveUserInfoAsync(email, firstName, lastName, recoveryPhoneNumber, username)

        dismissProgressDialog()

        val eventAttributes = EnumMap<MetricsAttributeName, String>(MetricsAttributeName::class.java)
        eventAttributes[MetricsAttributeName.SCREEN_ID] = "contact_info_success"
        eventAttributes[MetricsAttributeName.EVENT_CATEGORY] = "api"
        MetricsEventBroadcaster.broadcastEvent("contact_info_success", eventAttributes, offeringId)

        // A non-empty number with no "+" gets "+1 " prefixed. Numbers already holding "+", empty
        // strings and null pass through unchanged.
        val phone = if (recoveryPhoneNumber != null &&
            recoveryPhoneNumber.isNotEmpty() &&
            !recoveryPhoneNumber.contains("+")
        ) {
            "+1 $recoveryPhoneNumber"
        } else {
            recoveryPhoneNumber
        }

        var showWelcomeBackScreen = showEmailUpdate ||
            showPhoneUpdate ||
            showTwoFactorAuthUpdate ||
            showFullNameUpdate

        // Applies only when verification is wanted without a phone or email update. If the region
        // check fails, the whole screen is hidden, even when a full-name update is also flagged.
        if (showTwoFactorAuthUpdate && !showPhoneUpdate && !showEmailUpdate && phone != null) {
            var countryCode: String

            try {
                val phoneUtil = PhoneNumberUtil.getInstance()
                // "US" is the default region for numbers with no country code. Any parse failure
                // is caught below and yields an empty region.
                val phoneNumberProto = phoneUtil.parse(phone, "US")
                countryCode = phoneUtil.getRegionCodeForNumber(phoneNumberProto)
            } catch (exception: Exception) {
                Logger.getInstance().log(exception)
                countryCode = ""
            }

            // Example: a number that parses to GB keeps the screen. A region outside smsCountries,
            // or the empty string from a failed parse, hides it.
            if (!smsCountries.contains(countryCode)) {
                showWelcomeBackScreen = false
            }
        }

        if (showWelcomeBackScreen) {
            username!!

            val scopes = requireArguments().getStringArrayList(ARG_SCOPES)
            // Read under a literal key rather than a constant, and may be null if the caller did
            // not supply it.
            val phoneCountries = requireArguments().getStringArrayList("ARG_PHONE_COUNTRIES_LIST_PROVIDED")
            val config = WelcomeBackFragment.Config(
                isEmailUpdateRequired = showEmailUpdate,
                isPhoneNumberRequired = showPhoneUpdate,
                isPhoneVerificationRequired = showTwoFactorAuthUpdate,
                isFullNameVerificationRequired = showFullNameUpdate,
                isForcePhoneVerification = false,
                phoneNumber = phone,
                userName = username,
                email = email,
                firstName = firstName,
                lastName = lastName,
                scopes = scopes,
                phoneCountriesProvided = phoneCountries,
            )
            val welcomeBackFragment = WelcomeBackFragment.newInstance(config)

            authorizationClientActivityInteraction.pushFragmentOntoStack(
                welcomeBackFragment, 
                true, 
                false
            )
        } else {
            val scopes = requireArguments().getStringArrayList(ARG_SCOPES)
            // username may be null here when the server returned none.
            proceedToPostSignInTasks(username, scopes)
        }
    }

    override fun onCheckContactInfoStatusFailed(exception: Exception) {
        if (!CommonUtil.isFragmentNotNullAndAttached(this)) return

        dismissProgressDialog()

        Logger.getInstance().logError("Exception checking contact info status: ${exception.localizedMessage}")
        
        val eventAttributes = EnumMap<MetricsAttributeName, String>(MetricsAttributeName::class.java)
        eventAttributes[MetricsAttributeName.SCREEN_ID] = "contact_info_failure"
        eventAttributes[MetricsAttributeName.ERROR_DOMAIN] = MetricsEventBroadcaster.getErrorDomain(javaClass.getPackage())
        eventAttributes[MetricsAttributeName.ERROR_FILE] = ErrorUtil.getFileName()
        eventAttributes[MetricsAttributeName.ERROR_LINE] = ErrorUtil.getLineNumber()
        eventAttributes[MetricsAttributeName.EVENT_CATEGORY] = "error"
        MetricsEventBroadcaster.broadcastEvent("contact_info_failure", eventAttributes, offeringId)

        // If we fail to check contact status assume all statuses are false and continue
        val scopes = requireArguments().getStringArrayList(ARG_SCOPES)
        // The username is unknown on failure, so null is passed on.
        proceedToPostSignInTasks(null, scopes)
    }

    /**
     * Back presses are ignored while this background task is running.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        // Do nothing
    }

    override fun setButtonsAndLinksEnabled() {
        // Do nothing
    }

    companion object {
        const val ARG_SCOPES = "ARG_SCOPES"
    }

    /**
     * Region codes, compared against libphonenumber results, for which a verification-only
     * welcome-back prompt is still shown.
     */
    private val smsCountries = ArrayList(listOf("US", "CA", "GB",
        "BR" /* Brazil */,
        "SG" /* Singapore */,
        "AU" /* Australia */,
        "IN" /* India */,
        "FR" /* France */))
}
