/*
 * Shows a new-password screen in one of three layouts, chosen by the configured update-password
 * flow. The continue button is enabled only while the embedded password view reports a valid
 * entry, and continuing sends the update through a view model scoped to this fragment. The view
 * model's completion event is observed from onCreate, so OnUpdatePasswordCompleteObserver handles
 * results, not the continue path. In the collect flow, extra challenges whose grace period has
 * lapsed since the last sign-in come first as a sub-challenge list, and the update starts only
 * once one of them passes. In the sign-in flow the user may skip instead, which counts as a passed
 * password-reset challenge, and the back button does nothing.
 */
package com.intuit.spc.authorization.ui.challenge.updatepassword

import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.util.CommonUtil
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.databinding.FragmentChallengeCollectPasswordBinding
import com.intuit.spc.authorization.databinding.FragmentChallengeUpdatePasswordBinding
import com.intuit.spc.authorization.databinding.FragmentIdfUpdatePasswordBinding
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.challengeoptionslist.ChallengeOptionsListFragment
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.SignInChallengeCodeVerifier
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordDelegate
import com.intuit.spc.authorization.ui.common.view.createpassword.CreatePasswordView
import kotlinx.parcelize.Parcelize
import java.util.Date

class UpdatePasswordChallengeFragment : BaseChallengeWithSubChallengesFragment<UpdatePasswordChallengeFragment.Config>(), CreatePasswordDelegate {

    /**
     * Set through newInstance and read by the lazy properties and view setup, so it must be in
     * place before the view is created. A null learnMoreUrl or legalPrivacyTextResId hides that
     * part of the collect layout. A null or empty accompaniedChallenges sends continue straight to
     * the update.
     */
    @Parcelize
    data class Config(
        val updatePasswordFlow: UpdatePasswordFlow,
        val accompaniedChallenges: List<ChallengeOption>?,
        val currentPassword: String?,
        val isTokenRestricted: Boolean,
        val learnMoreUrl: String?,
        @StringRes val legalPrivacyTextResId: Int?,
    ) : Parcelable

    /**
     * Bound in onViewCreated from whichever layout was inflated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var continueButton: Button

    private lateinit var createPasswordView: CreatePasswordView

    /**
     * Must choose the same layout that onViewCreated binds, since each branch there binds
     * initialChallengeView with one specific generated binding class; any flow other than the two
     * named falls back to the plain update layout.
     */
    override val initialChallengeLayout: Int by lazy {
        when (fragmentConfig.updatePasswordFlow) {
            UpdatePasswordFlow.IDF_SIGN_IN -> R.layout.fragment_idf_update_password
            UpdatePasswordFlow.COLLECT -> R.layout.fragment_challenge_collect_password
            else -> R.layout.fragment_challenge_update_password
        }
    }

    /**
     * Scoped to this fragment, so the password and validity stored in onPasswordChanged outlive
     * configuration changes.
     */
    private val updatePasswordChallengeModel: UpdatePasswordChallengeModel by lazy {
        ViewModelProvider(this).get(UpdatePasswordChallengeModel::class.java)
    }

    /**
     * The collect flow reports as password creation and every other flow as a password update; the
     * same screen id is handed to the password view so its metrics match.
     */
    private val metricsContext by lazy {
        MetricsContext(
            screenId = when (fragmentConfig.updatePasswordFlow) {
                UpdatePasswordFlow.COLLECT -> MetricsScreenId.CREATE_PASSWORD.value
                else -> MetricsScreenId.PASSWORD_UPDATE.value
            },
            offeringId = authorizationClient.offeringId,
            screenAttributes = additionalScreenAttributes,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner, so the completion event keeps its observer
        // while the view is torn down and rebuilt.
        updatePasswordChallengeModel.onUpdatePasswordComplete.observe(this, OnUpdatePasswordCompleteObserver(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null bundle means the fragment is being recreated, so the screen-loaded event was
        // already sent for this visit.
        if (savedInstanceState == null) {
            metricsContext.broadcastScreenLoaded()
        }

        when (fragmentConfig.updatePasswordFlow) {
            UpdatePasswordFlow.IDF_SIGN_IN -> {
                val viewBinding = FragmentIdfUpdatePasswordBinding.bind(initialChallengeView!!)
                continueButton = viewBinding.updatePasswordButton
                createPasswordView = viewBinding.createPasswordView

                createPasswordView.setCreatePasswordDelegate(this)
                createPasswordView.setScreenId(metricsContext.screenId)

                continueButton.setOnClickListener {
                    metricsContext.broadcastTap("Bottom Button")
                    onContinue()
                }

                // Skipping reports the password-reset challenge as passed without calling the
                // update.
                viewBinding.skipButton.setOnClickListener {
                    metricsContext.broadcastTap("Skip")
                    notifyChallengePassed(AuthChallenge.PASSWORD_RESET)
                }
            }
            UpdatePasswordFlow.COLLECT -> {
                val viewBinding = FragmentChallengeCollectPasswordBinding.bind(initialChallengeView!!)
                continueButton = viewBinding.continueButton
                createPasswordView = viewBinding.createPasswordView

                configureLearnMoreLink(viewBinding)
                configureLegalPrivacyText(viewBinding)
                configureCollectPasswordText(viewBinding)
            }
            else -> {
                val viewBinding = FragmentChallengeUpdatePasswordBinding.bind(initialChallengeView!!)
                continueButton = viewBinding.continueButton
                createPasswordView = viewBinding.createPasswordView
            }
        }

        createPasswordView.setCreatePasswordDelegate(this)
        createPasswordView.setScreenId(metricsContext.screenId)

        // Starts disabled until onPasswordChanged reports a valid entry.
        setContinueButtonEnabled(false)
        continueButton.setOnClickListener {
            metricsContext.broadcastTap("Bottom Button")
            onContinue()
        }
    }

    private fun configureLearnMoreLink(viewBinding: FragmentChallengeCollectPasswordBinding) {
        val learnMoreUrl = fragmentConfig.learnMoreUrl
        // With no URL the link view is removed from the layout rather than left blank.
        if (learnMoreUrl == null) {
            viewBinding.learnMoreTextView.visibility = View.GONE
        } else {
            viewBinding.learnMoreTextView.text =
                HtmlCompat.fromHtml(
                    "<a href=\"${learnMoreUrl}\">${getString(R.string.step_up_learn_more)}</a>",
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            // Without LinkMovementMethod the anchor would render as link-styled text but would not
            // respond to taps.
            viewBinding.learnMoreTextView.movementMethod = LinkMovementMethod.getInstance()
            CommonUtil.applyDefensiveURLSpan(
                viewBinding.learnMoreTextView,
                authorizationClientActivityInteraction,
                false
            )
        }
    }

    private fun configureLegalPrivacyText(viewBinding: FragmentChallengeCollectPasswordBinding) {
        val legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId
        if (legalPrivacyTextResId == null) {
            // Hiding the whole legal layout also hides the updated-on text that
            // configureLegalLinks would otherwise fill.
            viewBinding.legalText.legalPrivacyLayout.visibility = View.GONE
        } else {
            configureLegalLinks(
                viewBinding.legalText.legalPrivacyTv,
                viewBinding.legalText.updatedOnTextView,
                getString(legalPrivacyTextResId)
            )
        }
    }

    private fun configureCollectPasswordText(viewBinding: FragmentChallengeCollectPasswordBinding) {
        // The message is formatted with the app's display name as its argument.
        viewBinding.collectPasswordMessageTextView.text =
            getString(
                R.string.step_up_create_password_message,
                getApplicationDisplayName()
            )
    }

    override fun getUserId(): String? {
        // Returns null when no username is stored.
        return authorizationClient.secureDataInternal.username
    }

    override fun handleCreatePasswordEditorAction() {
        metricsContext.broadcastTap("Keyboard")
        onContinue()
    }

    override fun onPasswordChanged(isValid: Boolean) {
        // Runs on each password edit, so a later invalid edit disables the button again.
        updatePasswordChallengeModel.enteredPassword = createPasswordView.getPassword()
        updatePasswordChallengeModel.isPasswordValid = isValid
        setContinueButtonEnabled(isValid)
    }

    internal fun setContinueButtonEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            continueButton.alpha = 1.0f
            continueButton.isEnabled = true
        } else {
            // A base and parent base of 1 return the fraction resource's value unchanged, dimming
            // the button to that alpha.
            continueButton.alpha = resources.getFraction(R.fraction.primary_button_passive_alpha, 1, 1)
            continueButton.isEnabled = false
        }
    }

    /**
     * Dismisses the keyboard and disables the button first, so a second tap or keyboard action
     * cannot start another request straight away.
     */
    private fun onContinue() {
        authorizationClientActivityInteraction.dismissKeyboard()
        setContinueButtonEnabled(false)

        val currentDate = Date()
        val lastSignInDate = authorizationClient.getLastSignInDateTimeInternal()
        // With no recorded sign-in the time is measured from the epoch, so every challenge passes
        // the grace check. Example: a grace period of 300000 ms gives a threshold of 270000 ms; a
        // sign-in 280000 ms ago keeps the challenge, while one 200000 ms ago drops it.
        val timeSinceLastSignIn = currentDate.time - (lastSignInDate?.time ?: 0L)
        // Unless forced for testing, keep only the challenges whose grace period (less 30 seconds) has run out
        val accompaniedChallenges = if (authorizationClient.testingConfiguration.forceAccompaniedChallenges) {
            fragmentConfig.accompaniedChallenges
        } else {
            fragmentConfig.accompaniedChallenges?.mapNotNull { challenge ->
                if (timeSinceLastSignIn > challenge.gracePeriodMillis - 30000L) {
                    challenge
                } else {
                    null
                }
            }
        }

        // Only the collect flow shows the sub-challenge list; other flows ignore any remaining
        // challenges and update at once.
        if (fragmentConfig.updatePasswordFlow == UpdatePasswordFlow.COLLECT && !accompaniedChallenges.isNullOrEmpty()) {
            // The options list lets the user pick one of the remaining challenges; none is
            // selected for them.
            addSubChallengeFragment(
                ChallengeOptionsListFragment.newInstance(
                    ChallengeOptionsListFragment.Config(
                        accompaniedChallenges,
                        SignInChallengeCodeVerifier(false),
                        accountIdentifier = null,
                        useClientCredentials = false,
                        forgotPasswordGoesToAccountRecovery = true,
                        learnMoreUrl = null,
                        legalPrivacyTextResId = fragmentConfig.legalPrivacyTextResId,
                        selectPrimaryChallenge = false,
                    )
                )
            )
        } else {
            // The update call takes only the flow, the restriction flag and the current password
            // from the config.
            showProgressDialog(R.string.updating_info)
            updatePasswordChallengeModel.updatePasswordAsync(
                authorizationClient,
                fragmentConfig.updatePasswordFlow,
                fragmentConfig.isTokenRestricted,
                fragmentConfig.currentPassword
            )
        }
    }

    /**
     * In the sign-in flow back is ignored, leaving the skip button as the way off the screen
     * without updating.
     */
    override fun backButtonClicked(backButton: ImageButton?) {
        if (fragmentConfig.updatePasswordFlow != UpdatePasswordFlow.IDF_SIGN_IN) {
            super.backButtonClicked(backButton)
        }
    }

    override fun isEmailUserId(): Boolean = false

    /**
     * In the collect flow a passed sub-challenge is the gate before the password update, so the
     * update starts here with the same arguments as onContinue; in other flows the sub-challenge
     * alone completes the password-reset challenge.
     */
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        if (fragmentConfig.updatePasswordFlow == UpdatePasswordFlow.COLLECT) {
            showProgressDialog(R.string.updating_info)
            updatePasswordChallengeModel.updatePasswordAsync(
                authorizationClient,
                fragmentConfig.updatePasswordFlow,
                fragmentConfig.isTokenRestricted,
                fragmentConfig.currentPassword
            )
        } else {
            notifyChallengePassed(AuthChallenge.PASSWORD_RESET)
        }
    }

    /**
     * Failures from a sub-challenge are passed straight up as this challenge's own outcome.
     */
    override fun onSubChallengeFailed() {
        notifyChallengeFailed()
    }

    /**
     * Extra challenges a sub-challenge asks for are forwarded unchanged, so this fragment does not
     * handle them itself.
     */
    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        notifyAdditionalChallengeRequired(additionalChallenge)
    }

    companion object {

        /**
         * The config is assigned before the fragment is added, which the lazy layout and metrics
         * properties depend on.
         */
        fun newInstance(config: Config): UpdatePasswordChallengeFragment {
            val fragment = UpdatePasswordChallengeFragment()
            fragment.fragmentConfig = config
            return fragment
        }
    }
}
