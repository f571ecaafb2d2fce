/*
 * Shows the sign-in challenge options and, when one is chosen, opens the matching child challenge
 * screen, or leaves for account recovery or a help page. Settings arrive through newInstance and
 * are read back as fragmentConfig. onViewCreated fills the list and may pick the primary option at
 * once. onConfirmationSelected turns a confirmation type into a child fragment for
 * addSubChallengeFragment. Results of the child come back through the onSubChallenge callbacks: a
 * pass or an extra challenge goes up to the parent, and a failure rebuilds the list with skipping
 * turned off.
 */
package com.intuit.spc.authorization.ui.challenge.challengeoptionslist

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsEventBroadcaster
import com.intuit.spc.authorization.analytics.MetricsEventName
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentChallengeOptionsListBinding
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.mfa.data.AccountRecoveryConfirmationType
import com.intuit.spc.authorization.mfa.data.CareConfirmationType
import com.intuit.spc.authorization.mfa.data.ConfirmationCodeEntryType
import com.intuit.spc.authorization.mfa.data.ConfirmationType
import com.intuit.spc.authorization.mfa.data.EmailConfirmationType
import com.intuit.spc.authorization.mfa.data.GoogleAuthenticatorConfirmationType
import com.intuit.spc.authorization.mfa.data.IdentityConfirmationType
import com.intuit.spc.authorization.mfa.data.PasswordInputConfirmationType
import com.intuit.spc.authorization.mfa.data.SMSConfirmationType
import com.intuit.spc.authorization.mfa.data.SmsOowConfirmationType
import com.intuit.spc.authorization.mfa.data.VoiceConfirmationType
import com.intuit.spc.authorization.mfa.data.getSingleConfirmationTypeFromChallengeOption
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.identityproofing.IdentityProofingChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.EditBehaviour
import com.intuit.spc.authorization.ui.challenge.onetimepassword.OneTimePasswordChallengeFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.GoogleAuthenticatorSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.OneTimePasswordSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.sender.SignInChallengeCodeSender
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.OneTimePasswordVerifier
import com.intuit.spc.authorization.ui.challenge.phoneproofing.PhoneProofingChallengeFragment
import com.intuit.spc.authorization.ui.challenge.verifypassword.VerifyPasswordChallengeFragment
import com.intuit.spc.authorization.ui.common.view.challengelist.ChallengeListViewDelegate
import com.intuit.spc.authorization.ui.signin.identifierfirst.AccountIdentifier
import kotlinx.parcelize.Parcelize

/**
 * Acts as the list view's delegate, so a tap in challengeListView arrives here as
 * onConfirmationSelected.
 */
internal class ChallengeOptionsListFragment : BaseChallengeWithSubChallengesFragment<ChallengeOptionsListFragment.Config>(),
        ChallengeListViewDelegate {
    /**
     * Parcelable so the settings can be saved with the fragment. selectPrimaryChallenge defaults
     * to true, so the primary option opens on its own unless a caller turns that off.
     */
    @Parcelize
    data class Config(
            val challengeOptions: List<ChallengeOption>,
            val oneTimePasswordVerifier: OneTimePasswordVerifier,
            val accountIdentifier: AccountIdentifier?,
            val useClientCredentials: Boolean,
            val forgotPasswordGoesToAccountRecovery: Boolean,
            val learnMoreUrl: String?,
            @StringRes val legalPrivacyTextResId: Int?,
            val selectPrimaryChallenge: Boolean = true,
    ) : Parcelable

    companion object {
        /**
         * Sets fragmentConfig right after construction, so this is the only way to get a fragment
         * that has its settings.
         */
        fun newInstance(config: Config): ChallengeOptionsListFragment {
            val fragment = ChallengeOptionsListFragment()
            fragment.fragmentConfig = config
            return fragment
        }
    }

    override val initialChallengeLayout: Int = R.layout.fragment_challenge_options_list

    /**
     * Holds a value only between onViewCreated and onDestroyView; viewBinding throws if it is read
     * outside that window.
     */
    private var _viewBinding: FragmentChallengeOptionsListBinding? = null
    private val viewBinding get() = _viewBinding!!
    /**
     * The view model belongs to this fragment, so isFirstLoad outlives a view being rebuilt, where
     * a plain field would be reset.
     */
    private val challengeOptionsListModel: ChallengeOptionsListModel by lazy { ViewModelProvider(this).get(ChallengeOptionsListModel::class.java) }
    private val metricsContext: MetricsContext by lazy {
        MetricsContext(MetricsScreenId.SECURITY_CHALLENGE.value, authorizationClient.offeringId, additionalScreenAttributes)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the inflated initialChallengeView, which must be set by the time
        // super.onViewCreated returns.
        _viewBinding = FragmentChallengeOptionsListBinding.bind(initialChallengeView!!)

        // Runs only on a fresh start, so restoring after a config change does not send the
        // screen-loaded or error events again.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()

            // When support is the only option, no real way to sign in exists, so an error event is
            // sent along with the list.
            if (isCareOnlyChallengeOption()) {
                val errorDomain = MetricsEventBroadcaster.getErrorDomain(javaClass.`package`)
                val errorMessage = "There are no available authentication methods. Check your Internet connection and try again. If this problem persists, please contact customer support."
                metricsContext.broadcastError(MetricsEventName.SECURITY_CHALLENGE, errorDomain, null, errorMessage)
            }
        }

        viewBinding.challengeListView.delegate = this
        // True until a child challenge fails; after that, onSubChallengeFailed stops the user from
        // skipping.
        viewBinding.challengeListView.canSkipChallenges = challengeOptionsListModel.isFirstLoad
        viewBinding.challengeListView.addChallengeOptions(fragmentConfig.challengeOptions)

        // Skipped on restore, so the primary child is not added a second time. For example, with
        // options [EMAIL, SMS primary], SMS is mapped and opens the code entry screen without a
        // tap.
        if (savedInstanceState == null && fragmentConfig.selectPrimaryChallenge) {
            val primaryChallenge: ChallengeOption? = fragmentConfig.challengeOptions.firstOrNull { it.primary }
            if (primaryChallenge != null) {
                val confirmationType = getSingleConfirmationTypeFromChallengeOption(primaryChallenge, authorizationClient.contextInternal)
                if (confirmationType != null) {
                    onConfirmationSelected(confirmationType)
                } else {
                    Logger.getInstance().logError("Could not create confirmation type for challenge type \"${primaryChallenge.type}\"")
                }
            }
        }
    }

    /**
     * singleOrNull gives null for an empty list or for more than one option, so [CARE] gives true
     * while [CARE, SMS] and [] give false.
     */
    private fun isCareOnlyChallengeOption(): Boolean {
        val onlyChallengeOption = fragmentConfig.challengeOptions.singleOrNull()
        return onlyChallengeOption?.type == AuthChallenge.CARE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _viewBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the options take taps again when the user comes back to this
        // screen.
        viewBinding.challengeListView.setOptionsEnabled(true)
    }

    /**
     * Maps the chosen type to what happens next. Most types add a child fragment at the end, but
     * account recovery, support and unknown types return early, and no child is added for them.
     */
    override fun onConfirmationSelected(confirmationType: ConfirmationType) {
        // Only types that have a label in getMetricsUiElementId send a tap event; identity and
        // account recovery send none.
        getMetricsUiElementId(confirmationType)?.let {
            metricsContext.broadcastTap(it)
        }

        val nextChallengeFragment: BaseChallengeFragment<*> = when (confirmationType) {
            is SMSConfirmationType, is VoiceConfirmationType, is EmailConfirmationType -> {
                // The cast throws if any of these three types is not a ConfirmationCodeEntryType.
                createOneTimePasswordChallengeFragment(
                        SignInChallengeCodeSender(confirmationType as ConfirmationCodeEntryType, null, fragmentConfig.useClientCredentials)
                )
            }
            is GoogleAuthenticatorConfirmationType -> {
                createOneTimePasswordChallengeFragment(GoogleAuthenticatorSender(confirmationType))
            }
            is SmsOowConfirmationType -> {
                PhoneProofingChallengeFragment.newInstance(
                        PhoneProofingChallengeFragment.Config(authorizationClient._getPhoneProofingHelpUrlInternal())
                )
            }
            is PasswordInputConfirmationType -> {
                // Find a backup OTP challenge that the user can fall back on.
                val backupChallengeOption =
                        // Try SMS first.
                        fragmentConfig.challengeOptions.find { it.type == AuthChallenge.SMS_OTP }
                                // If SMS is not available, try VOICE.
                                ?: fragmentConfig.challengeOptions.find { it.type == AuthChallenge.VOICE_OTP }
                                // If VOICE is not available, try EMAIL.
                                ?: fragmentConfig.challengeOptions.find { it.type == AuthChallenge.EMAIL_OTP }
                // The backup option is null when the list has no SMS, voice or email code
                // challenge.
                VerifyPasswordChallengeFragment.newInstance(
                        VerifyPasswordChallengeFragment.Config(
                                fragmentConfig.accountIdentifier,
                                fragmentConfig.learnMoreUrl,
                                fragmentConfig.legalPrivacyTextResId,
                                fragmentConfig.forgotPasswordGoesToAccountRecovery,
                                fragmentConfig.useClientCredentials,
                                backupChallengeOption,
                        )
                )
            }
            is IdentityConfirmationType -> {
                // A null country is passed on as an empty string.
                IdentityProofingChallengeFragment.newInstance(
                        IdentityProofingChallengeFragment.Config(confirmationType.country.orEmpty())
                )
            }
            is AccountRecoveryConfirmationType -> {
                // Hands off to account recovery; the return skips adding a child fragment.
                startAccountRecovery(null, null, true, true)
                return
            }
            is CareConfirmationType -> {
                // Opens the sign-in help URL for this offering in whatever app handles
                // ACTION_VIEW, and this screen stays as it was.
                startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(
                                authorizationClient.configurationUtilInternal.getSignInHelpUrl(offeringId))
                        )
                )
                return
            }
            else -> {
                // Unknown types are only logged; the list stays as it is and no child is added.
                Logger.getInstance().logError("Confirmation type ${confirmationType::class.simpleName} not supported in ${this::class.simpleName}.onConfirmationSelected.")
                return
            }
        }

        addSubChallengeFragment(nextChallengeFragment)
    }

    /**
     * Labels for tap events. A null result means no tap event is sent.
     */
    private fun getMetricsUiElementId(confirmationType: ConfirmationType): String? {
        return when(confirmationType) {
            is SMSConfirmationType -> "SMS OTP"
            is VoiceConfirmationType -> "Voice"
            is EmailConfirmationType -> "Email"
            is GoogleAuthenticatorConfirmationType -> "TOTP"
            is SmsOowConfirmationType -> "SMS OOW"
            is PasswordInputConfirmationType -> "Password"
            is CareConfirmationType -> "Contact Support"
            else -> null
        }
    }

    /**
     * Used for SMS, voice, email and authenticator codes, and again when a child switches channel
     * in onSubChallengeSelected. All of them share the verifier from the config.
     */
    private fun createOneTimePasswordChallengeFragment(
        sender: OneTimePasswordSender,
    ) = OneTimePasswordChallengeFragment.newInstance(
            OneTimePasswordChallengeFragment.Config(
                    sender,
                    fragmentConfig.oneTimePasswordVerifier,
                    EditBehaviour.NotEditable, // don't allow the user to modify the destination
            )
    )

    /**
     * A passed child counts as this whole challenge passing.
     */
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        notifyChallengePassed(challengeType)
    }

    override fun onSubChallengeFailed() {
        // From now on the options can no longer be skipped, even after the view is rebuilt.
        challengeOptionsListModel.isFirstLoad = false

        viewBinding.challengeListView.setOptionsEnabled(true)
        viewBinding.challengeListView.canSkipChallenges = challengeOptionsListModel.isFirstLoad
        // Clears the old option rows before adding them again, so each option shows up once.
        viewBinding.challengeListView.removeAllViews()
        viewBinding.challengeListView.addChallengeOptions(fragmentConfig.challengeOptions)
        // The child is removed only after the list is rebuilt, so the list is ready when it shows
        // again.
        removeSubChallengeFragment()
    }

    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        notifyAdditionalChallengeRequired(additionalChallenge)
    }

    /**
     * Lets a child switch to another delivery channel. If the chosen option maps to SMS, voice or
     * email, the current child is swapped for a new code entry screen. Any other type, or a null
     * choice, gets only the base class handling.
     */
    override fun onSubChallengeSelected(challenge: ChallengeOption?) {
        super.onSubChallengeSelected(challenge)

        challenge?.let {
            val confirmationType: ConfirmationType? = getSingleConfirmationTypeFromChallengeOption(it, authorizationClient.contextInternal)
            if (confirmationType != null && (confirmationType is SMSConfirmationType || confirmationType is VoiceConfirmationType || confirmationType is EmailConfirmationType)) {
                this.removeSubChallengeFragment()
                this.addSubChallengeFragment(createOneTimePasswordChallengeFragment(
                        SignInChallengeCodeSender(confirmationType as ConfirmationCodeEntryType, null, fragmentConfig.useClientCredentials)
                ))
            }
        }
    }
}
