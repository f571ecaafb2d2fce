/*
 * Drives a sign-in or step-up evaluation loop: it asks EvaluateAuthChallengeModel to evaluate
 * authentication, and whenever the result is ChallengeRequired it picks and shows one
 * sub-challenge fragment for the returned options. When a sub-challenge passes,
 * onSubChallengePassed runs the evaluation again, so the loop repeats until the result is Passed,
 * an error ends it, or a sub-challenge fails. State that must outlive the fragment sits in the
 * ViewModel: the initial-evaluation flag, the temporary and final user identifier info, and
 * whether a password challenge has completed. fragmentConfig must be set through newInstance
 * before any lazy property or lifecycle method reads it.
 */
package com.intuit.spc.authorization.ui.challenge.evaluateauth

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsAttributeName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.dto.AccountFilter
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.CaptchaCanceledException
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.http.data.UserIdentifierInfo
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.handshake.internal.http.requests.ConsentType
import com.intuit.spc.authorization.handshake.internal.http.requests.EvaluateAuthResult
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType
import com.intuit.spc.authorization.mfa.data.getSingleConfirmationTypeFromChallengeOption
import com.intuit.spc.authorization.ui.async.AsyncResult
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.ChallengeAnalyticsProvider
import com.intuit.spc.authorization.ui.challenge.challengeoptionslist.ChallengeOptionsListFragment
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.CollectContactInfoChallengeFragment
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.ContactInfoField
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.PasswordRequirementType
import com.intuit.spc.authorization.ui.challenge.collectcontactinfo.VerificationType
import com.intuit.spc.authorization.ui.challenge.consent.ConsentChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.GoogleAuthenticatorSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.OneTimePasswordSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.SignInChallengeCodeSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.SignInChallengeCodeVerifier
import com.intuit.spc.authorization.ui.challenge.phoneproofing.PhoneProofingChallengeFragment
import com.intuit.spc.authorization.ui.challenge.selectaccount.SelectAccountChallengeFragment
import com.intuit.spc.authorization.ui.challenge.updatepassword.UpdatePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.verifypassword.VerifyPasswordChallengeFragment
import com.intuit.spc.authorization.ui.signin.identifierfirst.AccountIdentifier
import com.intuit.spc.authorization.ui.signin.identifierfirst.IdentifierType
import kotlinx.parcelize.Parcelize

internal class EvaluateAuthChallengeFragment : BaseChallengeWithSubChallengesFragment<EvaluateAuthChallengeFragment.Config>(), ChallengeAnalyticsProvider {

    // region Inner classes
    @Parcelize
    data class Config(
        val targetAal: Int?,
        val policies: List<Policy>?,
        val updatePasswordFlow: UpdatePasswordFlow,
        val evaluateAuthContext: EvaluateAuthContext,
        val initialEvaluateAuthResult: EvaluateAuthResult?,
        val accountIdentifier: AccountIdentifier?,
        val accountExclusionFilter: AccountFilter?,
        @StringRes val legalPrivacyTextResId: Int?
    ) : Parcelable
    // endregion

    // region Properties - private
    private val evaluateAuthChallengeModel by lazy { ViewModelProvider(this)[EvaluateAuthChallengeModel::class.java] }

    /**
     * True for both plain and identifier-first sign-in; it also decides the consent fragment's
     * post-auth-challenges header and, through forceRestrictedModeWhenChallengePresent, restricted
     * mode.
     */
    private val isSignIn: Boolean by lazy {
        fragmentConfig.evaluateAuthContext == EvaluateAuthContext.SIGN_IN ||
                fragmentConfig.evaluateAuthContext == EvaluateAuthContext.IDENTIFIER_FIRST_SIGN_IN
    }
    private val isIdentifierFirstSignIn: Boolean by lazy {
        fragmentConfig.evaluateAuthContext == EvaluateAuthContext.IDENTIFIER_FIRST_SIGN_IN
    }
    /**
     * Passed to the evaluate call and used as isTokenRestricted for the password fragments, so
     * sign-in flows always request restricted mode.
     */
    private val forceRestrictedModeWhenChallengePresent: Boolean by lazy { isSignIn }
    /**
     * Only the STEP_UP context gets a help link; every other context passes null down to the
     * sub-challenge configs.
     */
    private val learnMoreUrl by lazy {
        if (fragmentConfig.evaluateAuthContext == EvaluateAuthContext.STEP_UP) {
            "https://help.example/questions/update-phone-or-password"
        } else {
            null
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the first evaluation starts so that results from evaluateAuthAsync
        // reach onEvaluateAuthComplete.
        evaluateAuthChallengeModel.evaluateAuthEvent.observe(this) {
            onEvaluateAuthComplete(it)
        }

        // The flag lives in the ViewModel, so a recreated fragment neither repeats the first
        // evaluation nor replays a supplied initial result.
        if (!evaluateAuthChallengeModel.didPerformInitialEvaluateAuth) {
            evaluateAuthChallengeModel.didPerformInitialEvaluateAuth = true
            val initialEvaluateAuthResult = fragmentConfig.initialEvaluateAuthResult
            // A result supplied in the config is handled as an immediate success, with no progress
            // dialog and no network call.
            if (initialEvaluateAuthResult != null) {
                onEvaluateAuthComplete(AsyncResult.Success(initialEvaluateAuthResult))
            } else {
                showProgressDialog()
                evaluateAuthAsync(withClientCredentials = useClientCredentials)
            }
        }
    }
    // endregion

    // region Properties - protected
    override var initialChallengeLayout: Int = 0
        private set
    // endregion

    // region Methods - private
    private fun evaluateAuthAsync(withClientCredentials: Boolean) {
        evaluateAuthChallengeModel.evaluateAuthAsync(
            authorizationClient,
            fragmentConfig.targetAal,
            fragmentConfig.policies,
            authorizationClient.configurationUtilInternal.redirectUrl,
            forceRestrictedModeWhenChallengePresent,
            withClientCredentials
        )
    }

    /**
     * Passed ends this challenge; ChallengeRequired swaps in a new sub-challenge; errors dismiss
     * the progress dialog and fail the challenge, either directly or after the user closes the
     * error dialog.
     */
    private fun onEvaluateAuthComplete(asyncResult: AsyncResult<EvaluateAuthResult>) {
        if (asyncResult is AsyncResult.Success) {
            when (asyncResult.result) {
                is EvaluateAuthResult.Passed -> {
                    // Publishing to userIdentifierInfo lets observers registered through
                    // observeUserIdentifierInfo receive the final identity before the parent is
                    // told the challenge passed.
                    evaluateAuthChallengeModel.userIdentifierInfo.value = asyncResult.result.userIdentifierInfo
                    notifyChallengePassed()
                }
                is EvaluateAuthResult.ChallengeRequired -> {
                    // Kept only in the model's temporary field, which
                    // getChallengeFragmentForChallengeOptions reads on the next line to pick the
                    // username to show.
                    evaluateAuthChallengeModel.temporaryUserIdentifierInfo = asyncResult.result.userIdentifierInfo

                    dismissProgressDialog()
                    // The old sub-challenge is removed first, so after a repeated evaluation only
                    // the newly chosen fragment is shown.
                    removeSubChallengeFragment()
                    addSubChallengeFragment(getChallengeFragmentForChallengeOptions(asyncResult.result.challengeOptions))
                }
            }
        } else if (asyncResult is AsyncResult.Error) {
            dismissProgressDialog()

            // A cancelled captcha fails the challenge at once with no error dialog, because the
            // user chose to cancel.
            if (asyncResult.exception is CaptchaCanceledException) {
                notifyChallengeFailed()
            } else {
                showCancelableDialog(getString(R.string.default_error), asyncResult.exception.localizedMessage) {
                    notifyChallengeFailed()
                }
            }
        }
    }

    /**
     * Each branch returns a fragment or throws, and no return follows the when, so the when must
     * cover every AuthChallenge constant; a new constant needs its own branch here.
     */
    private fun getChallengeFragmentForChallengeOptions(challengeOptions: List<ChallengeOption>): BaseChallengeFragment<*> {
        // Prefer the username returned by evaluate auth over the configured account identifier.
        val username = evaluateAuthChallengeModel.temporaryUserIdentifierInfo?.username
        // The username from evaluation replaces the configured identifier, but the isUserInput
        // flag is still taken from the config, and is false when there is none.
        val accountIdentifier = if (username != null) {
            AccountIdentifier(identifier = username, type = IdentifierType.USERNAME, isUserInput = fragmentConfig.accountIdentifier?.isUserInput ?: false)
        } else {
            fragmentConfig.accountIdentifier
        }
        val shouldDefaultToCaptcha = !evaluateAuthChallengeModel.primaryVerifyPasswordChallengePresented
        // The flag stays in the model across rounds; it becomes false when no PASSWORD option is
        // present or when that option's primary is null.
        evaluateAuthChallengeModel.primaryVerifyPasswordChallengePresented =
            challengeOptions.firstOrNull { it.type == AuthChallenge.PASSWORD }?.primary ?: false

        // singleOrNull gives null for both an empty list and a list of two or more, so either case
        // goes to the options list; for example, PASSWORD plus SMS_OTP shows a list, while
        // PASSWORD alone opens the password screen.
        val primaryChallengeOption = challengeOptions.singleOrNull()
        if (primaryChallengeOption == null) {
            return ChallengeOptionsListFragment.newInstance(
                ChallengeOptionsListFragment.Config(
                    challengeOptions = challengeOptions,
                    oneTimePasswordVerifier = SignInChallengeCodeVerifier(useClientCredentials),
                    accountIdentifier = accountIdentifier,
                    useClientCredentials = useClientCredentials,
                    forgotPasswordGoesToAccountRecovery = fragmentConfig.evaluateAuthContext != EvaluateAuthContext.IDENTIFIER_FIRST_SIGN_IN,
                    learnMoreUrl = learnMoreUrl,
                    legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId
                )
            )
        }

        // A single option with no type cannot be routed and stops the flow with an exception.
        val challengeType = primaryChallengeOption.type ?: throw Exception("Invalid challenge type")
        when (challengeType) {
            AuthChallenge.PASSWORD -> {
                // In identifier-first sign-in, "forgot password" offers another way to sign in
                // instead of account recovery.
                return VerifyPasswordChallengeFragment.newInstance(
                    VerifyPasswordChallengeFragment.Config(
                        accountIdentifier = accountIdentifier,
                        learnMoreUrl = learnMoreUrl,
                        legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId,
                        forgotPasswordGoesToAccountRecovery = fragmentConfig.evaluateAuthContext != EvaluateAuthContext.IDENTIFIER_FIRST_SIGN_IN,
                        useClientCredentials = useClientCredentials
                    )
                )
            }
            // Uses the update-password flow from the config and passes no help link, unlike
            // COLLECT_PASSWORD below, which forces the COLLECT flow and passes learnMoreUrl.
            AuthChallenge.PASSWORD_RESET -> {
                return UpdatePasswordChallengeFragment.newInstance(
                    UpdatePasswordChallengeFragment.Config(
                        updatePasswordFlow = fragmentConfig.updatePasswordFlow,
                        accompaniedChallenges = primaryChallengeOption.accompaniedChallenges,
                        currentPassword = null,
                        isTokenRestricted = forceRestrictedModeWhenChallengePresent,
                        learnMoreUrl = null,
                        legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId
                    )
                )
            }
            // These types always go through the options list, even as the only option.
            AuthChallenge.CARE, AuthChallenge.AR_OOW_KBA -> {
                return ChallengeOptionsListFragment.newInstance(
                    ChallengeOptionsListFragment.Config(
                        challengeOptions = challengeOptions,
                        oneTimePasswordVerifier = SignInChallengeCodeVerifier(useClientCredentials),
                        accountIdentifier = accountIdentifier,
                        useClientCredentials = useClientCredentials,
                        forgotPasswordGoesToAccountRecovery = fragmentConfig.evaluateAuthContext != EvaluateAuthContext.IDENTIFIER_FIRST_SIGN_IN,
                        learnMoreUrl = learnMoreUrl,
                        legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId
                    )
                )
            }
            // The help link comes from the authorization client rather than from learnMoreUrl, so
            // it is offered in every context.
            AuthChallenge.SMS_OOW -> {
                return PhoneProofingChallengeFragment.newInstance(
                    PhoneProofingChallengeFragment.Config(
                        learnMoreUrl = authorizationClient._getPhoneProofingHelpUrlInternal()
                    )
                )
            }
            // All four code-based types share one screen, and EditBehaviour.NotEditable keeps the
            // user from changing the destination the code is sent to.
            AuthChallenge.SMS_OTP, AuthChallenge.EMAIL_OTP, AuthChallenge.VOICE_OTP, AuthChallenge.TIME_BASED_OTP -> {
                val confirmationType = getSingleConfirmationTypeFromChallengeOption(primaryChallengeOption, context) as? ConfirmationCodeEntryType
                    ?: throw Exception("")
                // The authenticator-app confirmation type gets a local sender, while email, SMS
                // and voice codes are sent through SignInChallengeCodeSender with the same
                // credential mode as the verifier.
                val sender: OneTimePasswordSender = if (confirmationType is GoogleAuthenticatorConfirmationType) {
                    GoogleAuthenticatorSender(confirmationType)
                } else {
                    SignInChallengeCodeSender(confirmationType, null, useClientCredentials)
                }
                return OneTimePasswordChallengeFragment.newInstance(
                    OneTimePasswordChallengeFragment.Config(
                        oneTimePasswordSender = sender,
                        oneTimePasswordVerifier = SignInChallengeCodeVerifier(useClientCredentials),
                        editBehaviour = EditBehaviour.NotEditable
                    )
                )
            }
            AuthChallenge.COLLECT_PASSWORD -> {
                return UpdatePasswordChallengeFragment.newInstance(
                    UpdatePasswordChallengeFragment.Config(
                        updatePasswordFlow = UpdatePasswordFlow.COLLECT,
                        accompaniedChallenges = primaryChallengeOption.accompaniedChallenges,
                        currentPassword = null,
                        isTokenRestricted = forceRestrictedModeWhenChallengePresent,
                        learnMoreUrl = learnMoreUrl,
                        legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId
                    )
                )
            }
            // Both types show one required phone field; only the confirm variant sets verification
            // to REQUIRED, for example COLLECT_CONFIRM_RECOVERY_PHONE gives REQUIRED and
            // COLLECT_RECOVERY_PHONE gives DEFAULT.
            AuthChallenge.COLLECT_RECOVERY_PHONE, AuthChallenge.COLLECT_CONFIRM_RECOVERY_PHONE -> {
                val verificationType = if (primaryChallengeOption.type == AuthChallenge.COLLECT_CONFIRM_RECOVERY_PHONE) {
                    VerificationType.REQUIRED
                } else {
                    VerificationType.DEFAULT
                }
                return createCollectContactInfoChallengeFragment(
                    accompaniedChallenges = primaryChallengeOption.accompaniedChallenges,
                    title = getString(R.string.step_up_add_phone_title),
                    message = getString(R.string.step_up_add_phone_message),
                    metricsScreenId = MetricsScreenId.ADD_PHONE,
                    fields = setOf(ContactInfoField.Phone(isRequired = true, verificationType = verificationType)),
                    learnMoreUrl = learnMoreUrl,
                    challengeType = primaryChallengeOption.type
                )
            }
            // Both fields are built with isRequired-style first arguments of false and the phone
            // has no verification, unlike the single-field cases, which mark their field required.
            AuthChallenge.COLLECT_RECOVERY_EMAIL_OR_PHONE -> {
                return createCollectContactInfoChallengeFragment(
                    accompaniedChallenges = primaryChallengeOption.accompaniedChallenges,
                    title = getString(R.string.step_up_update_info_title),
                    message = getString(R.string.step_up_update_info_message),
                    metricsScreenId = MetricsScreenId.ADD_EMAIL_OR_PHONE,
                    fields = setOf(
                        ContactInfoField.Email(false, true),
                        ContactInfoField.Phone(false, VerificationType.NONE)
                    ),
                    learnMoreUrl = learnMoreUrl,
                    challengeType = primaryChallengeOption.type
                )
            }
            AuthChallenge.COLLECT_RECOVERY_EMAIL -> {
                return createCollectContactInfoChallengeFragment(
                    accompaniedChallenges = primaryChallengeOption.accompaniedChallenges,
                    title = getString(R.string.step_up_add_email_title),
                    message = getString(R.string.step_up_add_email_message),
                    metricsScreenId = MetricsScreenId.ADD_EMAIL,
                    fields = setOf(ContactInfoField.Email(true, true)),
                    learnMoreUrl = learnMoreUrl,
                    challengeType = primaryChallengeOption.type
                )
            }
            // The message is formatted with applicationName, and a fixed help link is used here
            // whatever the context.
            AuthChallenge.USERNAME_RESET -> {
                return createCollectContactInfoChallengeFragment(
                    accompaniedChallenges = primaryChallengeOption.accompaniedChallenges,
                    title = getString(R.string.step_up_update_username_title),
                    message = getString(R.string.step_up_update_username_message, applicationName),
                    metricsScreenId = MetricsScreenId.UPDATE_USER_ID,
                    fields = setOf(ContactInfoField.Username(isRequired = true)),
                    learnMoreUrl = "https://help.example/questions/user-id",
                    challengeType = primaryChallengeOption.type
                )
            }
            // These types have no fragment in this flow, so a lone option of any of them stops the
            // flow with an exception.
            AuthChallenge.POST_AUTH_CHALLENGES, AuthChallenge.VOICE_OOW, AuthChallenge.IDENTITY_PROOFING, AuthChallenge.CAPTCHA,
            AuthChallenge.TOTP, AuthChallenge.IDP -> {
                throw Exception("Invalid challenge type")
            }
            // sendPostAuthChallengesHeader follows isSignIn, so only sign-in contexts ask the
            // consent fragment to send that header.
            AuthChallenge.CONSENT_7216_TY18 -> {
                return ConsentChallengeFragment.newInstance(
                    ConsentChallengeFragment.Config(
                        consentType = ConsentType.INTUIT_BRANDING,
                        consentId = "CONSENT_7216_TY18",
                        titleResId = R.string.irs_consent_7216_title,
                        messageResId = R.string.irs_consent_7216_body,
                        agreeResId = R.string.consent_challenge_agree,
                        declineResId = R.string.consent_challenge_decline,
                        sendPostAuthChallengesHeader = isSignIn
                    )
                )
            }
            // The exclusion filter from the config passes straight through and may be null.
            AuthChallenge.SELECT_ACCOUNT -> {
                return SelectAccountChallengeFragment.newInstance(fragmentConfig.accountExclusionFilter)
            }
        }
    }

    /**
     * Falls back to the literal text when the fragment has no context or loading the label throws;
     * in that second case the exception is also logged.
     */
    private val applicationName: String
        get() {
            val context = context ?: return "This app"

            return try {
                context.applicationInfo.loadLabel(context.packageManager).toString()
            } catch (exception: Exception) {
                Logger.getInstance().log(exception)
                "This app"
            }
        }

    private fun createCollectContactInfoChallengeFragment(
        accompaniedChallenges: List<ChallengeOption>?,
        title: String,
        message: String,
        metricsScreenId: MetricsScreenId,
        fields: Set<ContactInfoField>,
        learnMoreUrl: String?,
        challengeType: AuthChallenge?
    ): CollectContactInfoChallengeFragment {
        // Only a PASSWORD option found among the accompanied challenges decides whether the
        // contact-info screen also asks for a password.
        val accompaniedPasswordCollectChallenge = accompaniedChallenges?.firstOrNull { it.type == AuthChallenge.PASSWORD }
        // The grace period sets the password timing: for example 30000 gives AfterMillis(30000), 0
        // or a negative value gives Immediately, and a missing PASSWORD option or a null grace
        // period gives None.
        val passwordRequirement: PasswordRequirementType = accompaniedPasswordCollectChallenge?.gracePeriodMillis
            ?.let {
                if (it > 0) {
                    PasswordRequirementType.AfterMillis(it)
                } else {
                    PasswordRequirementType.Immediately
                }
            }
            ?: PasswordRequirementType.None

        return CollectContactInfoChallengeFragment.newInstance(
            CollectContactInfoChallengeFragment.Config(
                title = title,
                message = message,
                metricsScreenId = metricsScreenId,
                fields = fields,
                passwordRequirementType = passwordRequirement,
                learnMoreUrl = learnMoreUrl,
                legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId,
                authChallenge = challengeType!!
            )
        )
    }
    // endregion

    // region Methods - public
    fun observeUserIdentifierInfo(lifecycleOwner: LifecycleOwner, observer: Observer<in UserIdentifierInfo>) {
        // Lets a parent receive the UserIdentifierInfo set when evaluation returns Passed, bound
        // to the caller's lifecycle.
        evaluateAuthChallengeModel.userIdentifierInfo.observe(lifecycleOwner, observer)
    }

    fun observePasswordChallengeCompleted(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        // Emits true once a password-type sub-challenge has passed; it is never reset to false.
        evaluateAuthChallengeModel.passwordChallengeCompleted.observe(lifecycleOwner, observer)
    }
    // endregion

    // region Methods - companion
    companion object {
        /**
         * The only place fragmentConfig is set, so instances must be created here for the lazy
         * properties and onCreate to work.
         */
        fun newInstance(config: Config) = EvaluateAuthChallengeFragment().apply {
            this.fragmentConfig = config
        }
    }
    // endregion

    // region Methods - BaseChallengeWithSubChallengesFragment
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        // PASSWORD, PASSWORD_RESET and COLLECT_PASSWORD all count as completing a password
        // challenge.
        if (challengeType == AuthChallenge.PASSWORD || challengeType == AuthChallenge.PASSWORD_RESET || challengeType == AuthChallenge.COLLECT_PASSWORD) {
            evaluateAuthChallengeModel.passwordChallengeCompleted.value = true
        }
        // Each passed sub-challenge triggers a fresh evaluation, which either finishes with Passed
        // or brings back the next required challenge.
        evaluateAuthAsync(withClientCredentials = useClientCredentials)
    }

    /**
     * Any sub-challenge failure fails the whole evaluation; there is no retry with other options.
     */
    override fun onSubChallengeFailed() {
        notifyChallengeFailed()
    }

    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        // The sub-challenge is removed for every kind of additional challenge, but evaluation only
        // starts again for PostAuthChallenges.
        removeSubChallengeFragment()
        if (additionalChallenge is AdditionalChallenge.PostAuthChallenges) {
            evaluateAuthAsync(withClientCredentials = useClientCredentials)
        }
    }
    // endregion

    // region Methods - ChallengeAnalyticsProvider
    override fun provideAdditionalScreenAttributes(): Map<MetricsAttributeName, String> {
        // Keys are added only when they have values, so a null or empty policy list and a null
        // targetAal leave the map without those keys.
        return buildMap {
            val policies = fragmentConfig.policies

            if (!policies.isNullOrEmpty()) {
                // Sorting by name makes the value stable whatever the config order; for example
                // policies named B and A give "A, B", since joinToString separates with a comma
                // and a space.
                this[MetricsAttributeName.POLICIES] = policies.sortedBy { it.name }.joinToString { it.name }
            }

            if (fragmentConfig.targetAal != null) {
                // For example, a targetAal of 2 is recorded as "2".
                this[MetricsAttributeName.TARGET_AAL] = fragmentConfig.targetAal.toString()
            }
        }
    }
    // endregion

    // region Properties - private, use client credentials
    private val useClientCredentials: Boolean
        get() = isIdentifierFirstSignIn &&
                authorizationClient.secureDataInternal.transactionBlocking { accessToken } == null
    // endregion
}
