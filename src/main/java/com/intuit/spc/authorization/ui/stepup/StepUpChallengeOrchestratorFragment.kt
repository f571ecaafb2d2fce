/*
 * Runs a step-up authentication flow by hosting one evaluate-auth sub-challenge and turning its
 * outcome into a local broadcast plus an activity result. On first creation it builds that
 * sub-challenge from the Config's target AAL and policy names. A ViewModel flag keeps the
 * sub-challenge from being added again when the fragment is recreated. When the sub-challenge
 * passes or fails, the base class calls back here; this sends the success or cancel broadcast,
 * stores a boolean under STEP_UP_RESULT and finishes the host activity.
 */
package com.intuit.spc.authorization.ui.stepup

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.handshake.internal.http.AuthChallenge
import com.intuit.spc.authorization.handshake.internal.http.data.UpdatePasswordFlow
import com.intuit.spc.authorization.handshake.internal.http.data.ius.Policy
import com.intuit.spc.authorization.ui.challenge.AdditionalChallenge
import com.intuit.spc.authorization.ui.challenge.BaseChallengeWithSubChallengesFragment
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthChallengeFragment
import com.intuit.spc.authorization.ui.challenge.evaluateauth.EvaluateAuthContext
import kotlinx.parcelize.Parcelize

/**
 * Main challenge orchestrator for step up challenges.
 */
internal class StepUpChallengeOrchestratorFragment : BaseChallengeWithSubChallengesFragment<StepUpChallengeOrchestratorFragment.Config>() {

    /**
     * Both fields may be null. They pass to the evaluate-auth config unchanged, except that each
     * policy name is wrapped in a Policy with a null second value.
     */
    @Parcelize
    data class Config(
        val targetAal: Int?,
        val policyNames: List<String>?
    ) : Parcelable

    companion object {
        /**
         * fragmentConfig must be set here before the fragment is added, because onCreate reads it.
         */
        fun newInstance(config: Config): StepUpChallengeOrchestratorFragment {
            val stepUpChallengeOrchestratorFragment = StepUpChallengeOrchestratorFragment()
            stepUpChallengeOrchestratorFragment.fragmentConfig = config
            return stepUpChallengeOrchestratorFragment
        }
    }

    override val initialChallengeLayout: Int = 0

    /**
     * Scoped to this fragment through ViewModelProvider, so its flag survives configuration
     * changes that recreate the fragment instance.
     */
    private val stepUpChallengeOrchestratorModel: StepUpChallengeOrchestratorModel by lazy {
        ViewModelProvider(this).get(StepUpChallengeOrchestratorModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this guard, each recreation would add another evaluate-auth sub-challenge on top
        // of the one already restored.
        if (!stepUpChallengeOrchestratorModel.didStartInitialChallenge) {
            // Mark initial challenge as started
            stepUpChallengeOrchestratorModel.didStartInitialChallenge = true

            authorizationClientActivityInteraction.dismissKeyboard()

            // Positional arguments: target AAL, policies, STEP_UP as both update-password flow and
            // auth context, three nulls, and the license/privacy string resource.
            addSubChallengeFragment(EvaluateAuthChallengeFragment.newInstance(EvaluateAuthChallengeFragment.Config(
                    fragmentConfig.targetAal,
                    fragmentConfig.policyNames?.map { Policy(it, null) },
                    UpdatePasswordFlow.STEP_UP,
                    EvaluateAuthContext.STEP_UP,
                    null,
                    null,
                    null,
                    R.string.step_up_license_privacy
            )))
        }
    }

    /**
     * challengeType is ignored, so any passed sub-challenge counts as step-up success.
     */
    override fun onSubChallengePassed(challengeType: AuthChallenge?) {
        authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_ON_STEP_UP_SUCCESS"))
        finishActivityWithResult(true)
    }

    override fun onSubChallengeFailed() {
        authorizationClientActivityInteraction.sendLocalBroadcast(Intent("ACTION_ON_STEP_UP_CANCEL"))
        finishActivityWithResult(false)
    }

    /**
     * Result code 1 is set for both outcomes, so callers must read the STEP_UP_RESULT extra to
     * tell success from cancel. If the fragment has no activity, both calls are skipped.
     */
    private fun finishActivityWithResult(success: Boolean) {
        val resultIntent = Intent()
        resultIntent.putExtra("STEP_UP_RESULT", success)
        activity?.setResult(1, resultIntent)
        activity?.finish()
    }

    /**
     * This flow has no handling for extra challenges. It only logs the call and leaves the
     * activity open.
     */
    override fun onSubChallengeAdditionalChallengeRequired(additionalChallenge: AdditionalChallenge) {
        Logger.getInstance().logError("onSubChallengeAdditionalChallengeRequired called in StepUpChallengeOrchestratorFragment!")
    }
}
