package com.intuit.spc.authorization.ui.signin

import android.os.Bundle

import com.intuit.spc.authorization.dto.AccountFilter
import com.intuit.spc.authorization.dto.AccountIdentifierGroup
import com.intuit.spc.authorization.migration.MigrationContext
import com.intuit.spc.authorization.ui.BaseFlowConfiguration
import com.intuit.spc.authorization.ui.common.SignUpSignInBaseConfiguration

/**
 * This configuration object controls the behavior of the sign-in flow
 * including options, text overrides, and behavior.
 */
class SignInConfiguration(bundle: Bundle = Bundle()) : SignUpSignInBaseConfiguration(bundle) {

    /**
     * This is fixed for this class. The sign-in variant is chosen through signInFlowType instead.
     */
    override val flowType: FlowType = FlowType.SIGN_IN

    /**
     * Whether the sign-in flow starts with the identifier field
     */
    var isIdentifierFirst by BooleanPropDelegate("ARG_IS_IDENTIFIER_FIRST")

    /**
     * This is stored under its own key. Nothing in this class ties it to signInFlowType being
     * INTUIT_WORKFORCE.
     */
    var stickySessionForIntuitWorkForceSignInEnabled by BooleanPropDelegate("ARG_SIGNIN_INTUIT_WORKFORCE_STICKY_SESSION_ENABLED")

    /**
     * Username to prefill username input field by default.
     */
    var username by StringPropDelegate("ARG_USER_NAME").deletable()
    var isUsernameReadOnly by BooleanPropDelegate("ARG_USERNAME_READ_ONLY")

    /**
     * Indicate whether the CreateAccount link is hidden
     */
    var isCreateAccountHidden by BooleanPropDelegate("ARG_HIDE_CREATE_ACCOUNT")

    var useExternalBrowserForLegalLinks by BooleanPropDelegate("ARG_USE_BROWSER")

    /**
     * Indicate the flow type of sign in operation
     */
    var signInFlowType: SignInFlowType by SerializablePropDelegate("ARG_SIGN_IN_FLOW_TYPE", SignInFlowType.NORMAL)

    /**
     * List of phone country codes used to populate the country selector for phone numbers.
     */
    var defaultPhoneNumberCountryCodes: ArrayList<String>? by StringArrayListPropDelegate("ARG_PHONE_COUNTRIES_LIST_PROVIDED")

    /**
     * Unique identifier of the content provider used for logging
     */
    var loggingProviderAuthority by StringPropDelegate("ARG_LOGGING_PROVIDER_AUTHORITY")

    /**
     * Migration context which will drive in-app data migration
     */
    var migrationContext: MigrationContext? by ParcelablePropDelegate("ARG_MIGRATION_CONTEXT")

    /**
     * Indicate whether the create account option is visible in sign in flow
     */
    var displaySignUpOption by BooleanPropDelegate("ARG_DISPLAY_SIGNUP_OPTION")

    /**
     * Indicate whether the cancel button is visible in sign in flow
     */
    var displayCancelOption by BooleanPropDelegate("ARG_SIGNIN_DISPLAY_CANCEL_OPTION")

    /**
     * Indicate whether the Sign In With Google option is visible in sign in flow
     */
    var displaySignInWithGoogleOption by BooleanPropDelegate("ARG_USE_GOOGLE_SSO")

    /**
     * Set the SignIn Title
     */
    var titleOverride by StringPropDelegate("ARG_SIGNIN_TITLE_OVERRIDE").deletable()

    /**
     * Set the SignIn Subtitle
     */
    var subtitleOverride by StringPropDelegate("ARG_SIGNIN_SUBTITLE_OVERRIDE").deletable()

    /**
     * Set the "Forgot user ID or password?" link text
     */
    var forgotUserIdOrPasswordText by StringPropDelegate("ARG_SIGNIN_FORGOT_LINK_TITLE_OVERRIDE").deletable()

    /**
     * Set the Sign In button text
     */
    var signInButtonTextOverride by StringPropDelegate("ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE").deletable()

    /**
     * Set the Cancel button text
     */
    var cancelButtonTextOverride by StringPropDelegate("ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE").deletable()

    /**
     * URL for the Money Transmitter License link.
     */
    var moneyTransmitterLicenseURL by StringPropDelegate("ARG_MTL_URL")

    /**
     * With this flag set to true, SDK will open the MTL in the external web browser.
     */
    var isMoneyTransmitterLicenseUseExtBrowser by BooleanPropDelegate("ARG_MTL_EXT_BROWSER")

    var isForcePhoneVerification by BooleanPropDelegate("ARG_SIGNIN_FORCE_PHONE_VERIFICATION")

    var phoneProofingHelpUrl by StringPropDelegate("ARG_PHONEPROOFING_HELP_URL")

    var accountIdentifierGroup: AccountIdentifierGroup? by ParcelablePropDelegate("ARG_ACCOUNT_IDENTIFIER_GROUP")

    var accountExclusionFilter: AccountFilter? by ParcelablePropDelegate("ARG_ACCOUNT_EXCLUSION_FILTER")

    /**
     * Allow sign in from web
     */
    var allowSignInFromWeb by BooleanPropDelegate("ARG_SIGNIN_ALLOW_SIGN_IN_FROM_WEB")

    /**
     * Indicate the flow type of sign in operation
     */
    enum class SignInFlowType {
        /**
         * Normal sign in flow
         */
        NORMAL,

        /**
         * Reauthenticate sign in flow
         */
        REAUTHENTICATE,

        /**
         * Intuit WorkForce flow
         */
        INTUIT_WORKFORCE
    }

    // ----------------------------------------------------------------------------------------- //

    @Deprecated("Renamed to forgotUserIdOrPasswordText", ReplaceWith("forgotUserIdOrPasswordText"))
    var forgotUseridOrPasswordText: String? by StringPropDelegate("ARG_SIGNIN_FORGOT_LINK_TITLE_OVERRIDE").deletable()

    /**
     * This only ever sets the flag to true. Clearing it needs the property setter.
     */
    @Deprecated("Changed to boolean getter/setter", ReplaceWith("isMoneyTransmitterLicenseUseExtBrowser = true"))
    fun setMoneyTransmitterLicenseUseExtBrowser() {
        isMoneyTransmitterLicenseUseExtBrowser = true
    }

    /**
     * This is a plain alias that reads the same bundle value as isCreateAccountHidden.
     */
    @Deprecated("Renamed to isCreateAccountHidden()", ReplaceWith("isCreateAccountHidden"))
    fun getCreateAccountHidden() = isCreateAccountHidden

    /**
     * This is a plain alias that reads the same bundle value as isUsernameReadOnly.
     */
    @Deprecated("Renamed to getUsernameReadOnly() to match setter", ReplaceWith("isUsernameReadOnly"))
    fun getReadOnly() = isUsernameReadOnly

    /**
     * Sets the text of the button that signs in, and the button that hides the sign in dialog.
     * If either argument is null, the default text will be used.
     *
     * @param signInBtnText Text of the "Sign In" button
     * @param cancelBtnText Text of the "Cancel" button (or similar button that hides the dialog)
     */
    @Deprecated("Use setSignInButtonTextOverride() and setCancelButtonTextOverride() instead. Note: setCancelButtonTextOverride() doesn't automatically force the display of the cancel button like this method did, so use setDisplayCancelOption() as well.")
    fun setActionButtonTextOverrides(signInBtnText: String?, cancelBtnText: String?) {
        if (signInBtnText != null) {
            // These literal keys match the ones given to signInButtonTextOverride,
            // cancelButtonTextOverride and displayCancelOption above, so values written here are
            // read back by those properties. A key changed in one place must change in both.
            bundle.putString("ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE", signInBtnText)
        } else {
            // The key is removed rather than left with its old value, so a null argument clears
            // any earlier override instead of keeping it.
            bundle.remove("ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE")
        }
        if (cancelBtnText != null) {
            bundle.putString("ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE", cancelBtnText)
            // Setting cancel text also turns the cancel button on, and nothing here turns it off
            // again. Passing null later clears the text but leaves the button displayed.
            bundle.putBoolean("ARG_SIGNIN_DISPLAY_CANCEL_OPTION", true)
        } else {
            bundle.remove("ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE")
        }
    }

    /**
     * Map keys are the raw bundle keys. A value is null when no override was set or it was
     * removed.
     */
    @Deprecated("Use getSignInButtonTextOverride() and getCancelButtonTextOverride() instead")
    fun getActionButtonTextOverrides(): Map<String, String?> = mapOf(
        "ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE" to bundle.getString("ARG_SIGNIN_SIGNIN_BUTTON_TEXT_OVERRIDE"),
        "ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE" to bundle.getString("ARG_SIGNIN_CANCEL_BUTTON_TEXT_OVERRIDE")
    )

}
