/*
 * Runs the sign-in challenge sequence inside one parent fragment. On first creation it picks a
 * single sub-challenge from the initial challenge options and then reacts to that sub-challenge's
 * outcome. A pass starts a contact-info status check with the configured scopes and country codes.
 * A failure reports it and pops the parent back stack. A request for post-auth challenges swaps
 * the current sub-challenge for an evaluate-auth one. A flag in the view model keeps the initial
 * sub-challenge from being added twice when the fragment is recreated, and fragmentConfig must be
 * set through newInstance before onCreate reads it.
 */
package com.intuit.spc.authorization.ui.signin

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.util.safePopParentBackStack
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.transactions.dataobjects.ChallengeOption
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.challengeoptionslist.ChallengeOptionsListFragment
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthChallengeFragment
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthContext
import com.intuit.spc.authorization.ui.challenge.onetimepassword.verifier.SignInChallengeCodeVerifier
import com.intuit.spc.authorization.ui.challenge.updatepassword.UpdatePasswordChallengeFragment
import kotlinx.parcelize.Parcelize

class SignInChallengeOrchestratorFragment :
  BaseChallengeWithSubChallengesFragment<SignInChallengeOrchestratorFragment.Config>() {

  /**
   * Parcelable so it can travel in a Bundle. initialChallengeOptions decides which sub-challenge
   * starts, and the two nullable lists are only forwarded after a pass, with null turned into an
   * empty list.
   */
  @Parcelize
  data class Config(
    val initialChallengeOptions: List<ChallengeOption>,
    val scopes: List<String>?,
    val defaultPhoneNumberCountryCodes: List<String>?
  ) : Parcelable

  // No dedicated layout resource for the initial challenge
  override val initialChallengeLayout: Int = 0

  /**
   * Created on first access and scoped to this fragment, so the same model instance survives
   * configuration changes.
   */
  private val signInChallengeOrchestratorModel: SignInChallengeOrchestratorModel by lazy {
    ViewModelProvider(this).get(SignInChallengeOrchestratorModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The flag is set before the sub-challenge is added, so a recreated fragment finds it true and
    // skips adding a second copy of the initial sub-challenge.
    if (!signInChallengeOrchestratorModel.didStartInitialChallenge) {
      signInChallengeOrchestratorModel.didStartInitialChallenge = true
      val subChallengeFragment: BaseChallengeFragment<*>
      Logger.getInstance()
        .logInfo("SignInChallengeOrchestratorFragment: Starting initial challenge")
      // dismiss keyboard if present
      authorizationClientActivityInteraction.dismissKeyboard()
      // Checks run in priority order, comparing types by identity: POST_AUTH_CHALLENGES wins over
      // PASSWORD_RESET, which wins over the generic list. For example, options holding both types
      // start evaluate-auth.
      if (fragmentConfig.initialChallengeOptions.any { it.type === AuthChallenge.POST_AUTH_CHALLENGES }) {
        subChallengeFragment = EvaluateAuthChallengeFragment.newInstance(
          EvaluateAuthChallengeFragment.Config(
            authorizationClient.targetAAL,
            null,
            UpdatePasswordFlow.SIGN_IN,
            EvaluateAuthContext.SIGN_IN,
            null,
            null,
            null,
            null
          )
        )
      } else if (fragmentConfig.initialChallengeOptions.any { it.type === AuthChallenge.PASSWORD_RESET }) {
        // Reached only when no option is a post-auth challenge but at least one is a password
        // reset; it runs the update-password screen in the sign-in flow.
        subChallengeFragment = UpdatePasswordChallengeFragment.newInstance(
          UpdatePasswordChallengeFragment.Config(
            UpdatePasswordFlow.SIGN_IN,
            null,
            null,
            false,
            null,
            null
          )
        )
      } else {
        // Fallback for every other set of options, including an empty list: the user chooses from
        // all the initial options, and forgot-password is routed to account recovery.
        subChallengeFragment = ChallengeOptionsListFragment.newInstance(
          ChallengeOptionsListFragment.Config(
            fragmentConfig.initialChallengeOptions,
            SignInChallengeCodeVerifier(false),
            null,
            useClientCredentials = false,
            forgotPasswordGoesToAccountRecovery = true,
            learnMoreUrl = null,
            legalPrivacyTextResId = null
          )
        )
      }
      addSubChallengeFragment(subChallengeFragment)
    }
  }

  /**
   * challengeType is ignored, so every kind of passed sub-challenge leads to the same contact-info
   * check.
   */
  override fun onSubChallengePassed(challengeType: AuthChallenge?) {
    Logger.getInstance().logInfo("SignInChallengeOrchestratorFragment: Sub challenge passed")
    startCheckContactInfoStatusAsyncBackgroundTaskFragment(
      fragmentConfig.scopes.toArrayList(),
      fragmentConfig.defaultPhoneNumberCountryCodes.toArrayList()
    )
  }

  /**
   * Null gives a new empty list, and otherwise a new ArrayList copy is made. For example, null
   * scopes become [] and ["a","b"] becomes a separate ArrayList holding ["a","b"].
   */
  private fun <T> List<T>?.toArrayList(): ArrayList<T> {
    return when {
      this == null -> ArrayList<T>()
      else -> ArrayList(this)
    }
  }

  /**
   * Failure is reported to listeners first, then the parent entry is removed from the back stack.
   */
  override fun onSubChallengeFailed() {
    Logger.getInstance().logInfo("SignInChallengeOrchestratorFragment: Sub challenge failed")
    notifyChallengeFailed()
    safePopParentBackStack()
  }

  override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
    Logger.getInstance()
      .logInfo("SignInChallengeOrchestratorFragment: Additional challenge required by sub challenge")
    // The current sub-challenge is removed before a replacement is added, so the two are never
    // shown together.
    removeSubChallengeFragment()
    when (additionalChallenge) {
      is AdditionalChallenge.PostAuthChallenges -> {
        // Uses the same configuration as the initial post-auth path in onCreate.
        addSubChallengeFragment(
          EvaluateAuthChallengeFragment.newInstance(
            EvaluateAuthChallengeFragment.Config(
              authorizationClient.targetAAL,
              null,
              UpdatePasswordFlow.SIGN_IN,
              EvaluateAuthContext.SIGN_IN,
              null,
              null,
              null,
              null
            )
          )
        )
      }
    }
  }

  companion object {
    /**
     * Use this instead of the constructor, since it assigns fragmentConfig before the fragment is
     * attached and onCreate reads it.
     */
    fun newInstance(config: Config): SignInChallengeOrchestratorFragment {
      val instance = SignInChallengeOrchestratorFragment()
      instance.fragmentConfig = config
      return instance
    }
  }
}
