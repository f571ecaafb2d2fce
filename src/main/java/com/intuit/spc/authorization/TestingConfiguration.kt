package com.intuit.spc.authorization

import com.intuit.spc.authorization.handshake.internal.Logger
import kotlin.reflect.KProperty

/**
 * A class representing the testing configuration.
 */
class TestingConfiguration {

    /**
     * An override for the access token expiration, `null` by default.
     */
    var accessTokenExpirationOverride: Long? by LoggedProperty(null)

    /**
     * An override for the refresh token expiration, `null` by default.
     */
    var refreshTokenExpirationOverride: Long? by LoggedProperty(null)

    /**
     * A flag indicating whether to always send the client context, `false` by default.
     */
    var alwaysSendClientContext: Boolean by LoggedProperty(false)

    /**
     * The identity proofing vendor to use, `null` by default.
     */
    var identityProofingVendor: String? by LoggedProperty(null)

    /**
     * An optional override for the best account offering ID, `null` by default.
     */
    var bestAccountOfferingIdOverride: BestAccountOffering? by LoggedProperty(null)

    /**
     * A flag indicating whether to force the first and last name to be updated, `false` by default.
     */
    var forceFullNameUpdate: Boolean by LoggedProperty(false)

    /**
     * Similar to [forceFullNameUpdate], this flag indicates whether to force the phone number
     * to be updated, `false` by default.
     */
    var forcePhoneUpdate: Boolean by LoggedProperty(false)

    /**
     * Similar to [forceFullNameUpdate], this flag indicates whether to force the e-mail address
     * to be updated, `false` by default.
     */
    var forceEmailUpdate: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to display the hash of the key to the user when there's a FIDO error.
     */
    var displayKeyHashOnFidoError: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force the risk profiling step to fail.
     */
    var forceRiskProfilingFailure: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to skip the display of the One Intuit animation.
     */
    var skipOneIntuitAnimation: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force the display of the marketing consent toggle.
     */
    var forceDisplayMarketingConsent: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force the display of the secret debug button.
     */
    var forceDisplaySecretDebugButton: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to skip account creation.
     */
    var skipAccountCreation: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to skip the step that records contact info, such as email and phone.
     */
    var skipRecordContactInfo: Boolean by LoggedProperty(false)

    /**
     * An override for the password timer, -1 by default.
     */
    var passwordTimerOverride: Long by LoggedProperty(-1L)

    /**
     * A flag indicating whether to skip sign-in.
     */
    var skipSignIn: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force the local biometric flow on network failure.
     */
    var forceLocalBiometricOnNetworkFailure: Boolean by LoggedProperty(false)

    /**
     * How often biometric authentication is suggested.
     */
    var biometricAuthSuggestionFrequency: BiometricAuthSuggestionFrequency by LoggedProperty(BiometricAuthSuggestionFrequency.NORMAL)

    /**
     * Specifies the time limit to use local biometrics.
     */
    var localBiometricTimeLimit: LocalBiometricTimeLimit by LoggedProperty(LocalBiometricTimeLimit.DEFAULT)

    /**
     * Amount of time (in minutes) to wait before the biometric registration prompt is shown again.
     * Default is 21600 minutes (15 days).
     */
    var biometricRegistrationPromptFrequencyInMinutes: Int by LoggedProperty(21600)

    /**
     * A flag indicating whether to force failure in step-up, specifically during user update.
     */
    var shouldFailStepUpUpdateUser: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force failure in step-up, specifically during password creation.
     */
    var shouldFailStepUpCreatePassword: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force failure in step-up, specifically during password OTP.
     */
    var shouldFailStepUpPasswordOTP: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force failure during password update.
     */
    var shouldFailPasswordUpdate: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force failure on token exchange after password update.
     */
    var shouldFailTokenExchangeAfterPasswordUpdate: Boolean by LoggedProperty(false)

    /**
     * An override for the password challenge grace period in milliseconds, `null` by default.
     */
    var passwordChallengeGracePeriodMillisOverride: Long? by LoggedProperty(null)

    /**
     * A flag indicating whether to sign up as a test account.
     */
    var shouldSignUpAsTestAccount: Boolean by LoggedProperty(false)

    /**
     * A flag indicating whether to force accompanied challenges.
     */
    var forceAccompaniedChallenges: Boolean by LoggedProperty(false)

    /**
     * Logged flag, `false` by default.
     */
    var requireFidoBiometricForMinimalSignUp: Boolean by LoggedProperty(false)

    /**
     * Logged flag, `false` by default.
     */
    var shouldSuggestDuplicateAccountCreation: Boolean by LoggedProperty(false)

    /**
     * Logged flag, `false` by default.
     */
    var isWebContentsDebuggingEnabled: Boolean by LoggedProperty(false)

    /**
     * An override for the App Links group, `null` by default.
     */
    var appLinksGroup: String? by LoggedProperty(null)

    enum class BestAccountOffering(val offeringId: String) {
        MINT("Intuit.ifs.mint.2"),
        TURBOTAX("Intuit.cg.myturbotax");

        // Runs once per constant when the enum class is first initialized, so both offering IDs
        // are logged together on first use of any constant, not when an override is chosen.
        init {
            Logger.getInstance().logMethod("id", offeringId)
        }
    }

    /**
     * Constants carry a human-readable label that differs from the constant name.
     */
    enum class BiometricAuthSuggestionFrequency(private val displayName: String) {
        NORMAL("Minutes"),
        NEVER("Never"),
        ALWAYS_IF_BIOMETRIC_AUTH_ENROLLED("Always If Biometric Auth Enrolled");

        /**
         * String conversion gives the display text, so NORMAL prints as "Minutes". Use name, not
         * toString(), where valueOf() must read the text back.
         */
        override fun toString(): String {
            return displayName
        }
    }

    enum class LocalBiometricTimeLimit {
        DEFAULT,
        NEVER,
        WITHIN_TWENTY_SECONDS
    }

    /**
     * Delegate behind every property here, so each one keeps its own value per
     * TestingConfiguration instance and logs its name and value through the Logger on every
     * access.
     */
    private class LoggedProperty<T>(private var backingField: T) {
        /**
         * Reads are logged too, not just changes, so code that checks a flag often adds a log
         * entry each time.
         */
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            Logger.getInstance().logMethod(property.name, backingField)
            return backingField
        }

        /**
         * The new value is logged before it is stored, so the entry appears even if the value is
         * the same as before.
         */
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            Logger.getInstance().logMethod(property.name, value)
            backingField = value
        }
    }
}
