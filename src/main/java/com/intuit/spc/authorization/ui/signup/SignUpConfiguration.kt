package com.intuit.spc.authorization.ui.signup

import android.os.Bundle

import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.common.SignUpSignInBaseConfiguration

import kotlin.jvm.JvmName

/**
 * Use this to provide additional configuration data to this flow.
 */
class SignUpConfiguration @JvmOverloads constructor(bundle: Bundle = Bundle()) :
    SignUpSignInBaseConfiguration(bundle) {

    /**
     * This is fixed for every instance, whatever the bundle holds. Callers that branch on flowType
     * can tell this configuration from a sign-in one.
     */
    override val flowType = BaseFlowConfiguration.FlowType.SIGN_UP

    /**
     * Stored in the bundle as a Serializable under ARG_SIGN_UP_FLOW_TYPE. Enum serialization goes
     * by constant name, so renaming or removing a constant breaks any bundle saved with the old
     * name.
     */
    enum class SignUpFlowType {
        NORMAL,
        MIGRATION,
        /**
         * MINIMAL_PHONE and MINIMAL_EMAIL_AND_PHONE are the only variants for which isMinimal is
         * true.
         */
        MINIMAL_PHONE,
        MINIMAL_EMAIL_AND_PHONE;

        /**
         * Java callers read this as isMinimal() rather than getIsMinimal(). Any new variant that
         * skips the full form must be added to this check, or it will be treated like NORMAL.
         */
        @get:JvmName("isMinimal")
        val isMinimal: Boolean
            get() = this == MINIMAL_PHONE || this == MINIMAL_EMAIL_AND_PHONE
    }

    /**
     * Like SignUpFlowType, this is saved in the bundle by constant name, so keep the names stable.
     */
    enum class SignUpMode {
        ACCOUNT_CREATION, ACCOUNT_UPDATE
    }

    /**
     * Option to display security question and answer
     */
    @Deprecated("Security Question Answer Fields in Sign Up Form is no longer supported and will soon be removed.")
    var isDisplaySecurityQuestionAndAnswer by BaseFlowConfiguration.BooleanPropDelegate("ARG_SHOW_SECURITY_QUESTION")

    /**
     * The value is stored under ARG_SHOW_USER_ID. Other code that reads the bundle must use that
     * exact key, not the property name.
     */
    var isDisplayUserName by BaseFlowConfiguration.BooleanPropDelegate("ARG_SHOW_USER_ID")

    /**
     * Signup flow can be normal, migration, minimal_phone or minimal_email and phone
     */
    var signUpFlowType: SignUpFlowType by BaseFlowConfiguration.SerializablePropDelegate("ARG_SIGN_UP_FLOW_TYPE", SignUpFlowType.NORMAL)

    /**
     * Determines whether the user is required to confirm his or her email address during sign
     * up.  This parameter defaults to true.
     */
    var displayConfirmEmailAddress by BaseFlowConfiguration.BooleanPropDelegate("ARG_SHOW_CONFIRM_EMAIL_ADDRESS", true)

    /**
     * Determines whether to display cancel option on the first page of the sign up flow. Use with
     * caution -- if the user cancels, an account that is partially signed up cannot be continued later.
     */
    var displayCancelOption by BaseFlowConfiguration.BooleanPropDelegate("ARG_SIGNUP_DISPLAY_CANCEL_OPTION")

    /**
     * Optionally specify a list of valid countries the user can select during sign up.  This
     * setting accepts a list of ISO 3166-1 alpha-2 country codes.
     */
    var countryCodes by BaseFlowConfiguration.StringArrayListPropDelegate("ARG_COUNTRIES_LIST_PROVIDED")

    /**
     * Optionally display postal code as part of the user profile.
     */
    var displayPostalCode by BaseFlowConfiguration.BooleanPropDelegate("ARG_SHOW_POSTAL")

    /**
     * Require the user to complete postal code.
     */
    var isPostalCodeRequired by BaseFlowConfiguration.BooleanPropDelegate("ARG_REQUIRE_POSTAL")

    /**
     * Optionally specify a list of valid country prefixes the user can select during sign up.  This
     * setting accepts a list of phone country prefixes.
     */
    var defaultPhoneNumberCountryCodes by BaseFlowConfiguration.StringArrayListPropDelegate("ARG_PHONE_COUNTRIES_LIST_PROVIDED")

    /**
     * Require the user to enter phone number during signup.
     */
    var isRequirePhoneNumber by BaseFlowConfiguration.BooleanPropDelegate("ARG_REQUIRE_PHONENUMBER")

    /**
     * Forces the user to complete a phone verification prior to moving forward in sign up.  When
     * `true`, the user is required to enter a verification code sent over SMS.
     *
     * Defaults to false, which allows the user to verify their phone number later, after sign up
     * is complete.
     */
    var forcePhoneVerification by BaseFlowConfiguration.BooleanPropDelegate("ARG_SIGNUP_FORCE_PHONE_VERIFICATION")

    /**
     * Optionally hide the confirm password input field during sign up.
     */
    var isHiddenConfirmPassword by BaseFlowConfiguration.BooleanPropDelegate("ARG_HIDE_CONFIRM_PASSWORD")

    /**
     * If `true`, this flag makes the sign up flow skip the FIDO interstitial page, and proceed
     * with account creation directly.
     */
    internal var skipFidoSuggestionPrompt by BaseFlowConfiguration.BooleanPropDelegate("ARG_SKIP_FIDO_SUGGESTION_PROMPT")

    /**
     * When ARG_SIGN_UP_MODE is missing from the bundle, this reads as ACCOUNT_CREATION. That
     * includes the default empty Bundle. It is internal, so only code inside this module can
     * switch the flow to ACCOUNT_UPDATE.
     */
    internal var signUpMode: SignUpMode by BaseFlowConfiguration.SerializablePropDelegate("ARG_SIGN_UP_MODE", SignUpMode.ACCOUNT_CREATION)

    /**
     * marketing preference consent Display flag for sign up email page
     */
    var displayMarketingPreferenceConsent by BaseFlowConfiguration.BooleanPropDelegate("ARG_SHOW_MARKETING_PREFERENCE_CONSENT ")

    /**
     * Use an external browser to show the legal links.
     */
    var useExternalBrowserForLegalLinks by BaseFlowConfiguration.BooleanPropDelegate("ARG_USE_BROWSER")

    /**
     * A `String` representing the URL to display when the user
     * taps the Money Transmitter License link.
     */
    var moneyTransmitterLicenseURL by BaseFlowConfiguration.StringPropDelegate("ARG_MTL_URL")

    /**
     * If rendering the legal links in an external browser, setting this property
     * to `true` causes the Money Transmitter License link to be rendered in an
     * external browser, as well.
     *
     * The default value is `true`.
     */
    var moneyTransmitterLicenseUseExtBrowser by BaseFlowConfiguration.BooleanPropDelegate("ARG_MTL_EXT_BROWSER", true)

    /**
     * Optionally specify a pre-filled username (email) when starting sign up.
     */
    var username by BaseFlowConfiguration.StringPropDelegate("ARG_PREFILLED_USER_ID")

    /**
     * Alongside the username prop, this property allows you to set the username as read only.
     */
    var usernameReadOnly by BaseFlowConfiguration.BooleanPropDelegate("ARG_USER_ID_READ_ONLY")

    /**
     * Show the sign up with google option in the sign up email page.
     */
    var displaySignUpWithGoogleOption by BaseFlowConfiguration.BooleanPropDelegate("ARG_USE_GOOGLE_SSO")

    /**
     * Display credential picker when sign up with google.
     * Only valid when [displaySignUpWithGoogleOption] is true
     */
    var displayGoogleCredentialsPicker by BaseFlowConfiguration.BooleanPropDelegate("ARG_USE_GOOGLE_CREDENTIALS_PICKER", true)

}
