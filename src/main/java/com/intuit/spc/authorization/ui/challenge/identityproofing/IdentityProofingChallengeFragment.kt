/*
 * Runs identity proofing as a chain of child fragments in one container: a form first, then one
 * out-of-wallet question fragment per question. This fragment observes the event model of
 * whichever child is current. A submitted form either passes the challenge, when the set is null,
 * or stores the question set in the shared view model. Each answer is recorded there before the
 * next question is pushed. When no question remains, the answers are verified asynchronously and
 * the outcome arrives through verifyIdentityProofingAnswersEvent. Back navigation pops the child
 * back stack and moves the model's question position back in step.
 */
package com.intuit.spc.authorization.ui.challenge.identityproofing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.analytics.MetricsContext
import com.intuit.spc.authorization.analytics.MetricsScreenId
import com.intuit.spc.authorization.handshake.internal.Logger
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet
import com.intuit.spc.authorization.ui.AuthorizationClientActivityInteraction
import com.intuit.spc.authorization.ui.challenge.BaseChallengeFragment
import com.intuit.spc.authorization.ui.challenge.identityproofing.form.IdentityProofingFormFragment
import com.intuit.spc.authorization.ui.challenge.identityproofing.outofwalletquestion.OutOfWalletQuestionFragment
import kotlinx.parcelize.Parcelize

/**
 *  A challenge fragment implementation that can show a sequence of questions
 */
internal class IdentityProofingChallengeFragment: BaseChallengeFragment<IdentityProofingChallengeFragment.Config>() {
    companion object {
        /**
         * The config is set before the fragment is attached, so fragmentConfig.country is
         * available when onCreate adds the form.
         */
        fun newInstance(config:  IdentityProofingChallengeFragment.Config): IdentityProofingChallengeFragment {
            return IdentityProofingChallengeFragment().apply {
                fragmentConfig = config
            }
        }
    }


    @Parcelize
    data class Config(
        val country: String
    ) : Parcelable

    override val fragmentLayout: Int = R.layout.fragment_challenge_with_sub_challenges

    /**
     * The model is scoped to this fragment, so the stored question set and the recorded answers
     * outlive configuration changes.
     */
    private val identityProofingChallengeModel: IdentityProofingChallengeModel by lazy {
        ViewModelProvider(this).get(IdentityProofingChallengeModel::class.java)
    }
    internal val metricsContext: MetricsContext by lazy {
        MetricsContext(MetricsScreenId.IDENTITY_PROOFING_PROFILE.value, authorizationClient.offeringId, this.additionalScreenAttributes)
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        identityProofingChallengeModel.verifyIdentityProofingAnswersEvent.observe(this, IdentityProofingChallengeObserver(this))

        // Every push or pop changes the visible child. The selected answer of a revealed question
        // is cleared, observers are rebound to the new child's model, and the screen scrolls to
        // the top.
        childFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener{
            override fun onBackStackChanged() {
                getCurrentFragment()?.also {
                    if (it is OutOfWalletQuestionFragment){
                        it.outOfWalletQuestionChallengeResultModel.removeSelectedAnswer()
                    }
                }
                observeEventsOfCurrentFragment()
                authorizationClientActivityInteraction.scrollToTop(false)
            }
        })
        // Only on first creation; after a restore, the fragment manager rebuilds the child back
        // stack itself.
        if (savedInstanceState == null) {
            addIdentityProofingFormFragment()
        }
        // This rebinds observers to a restored child. On first creation the commit is
        // asynchronous, so no child may be present yet, and the back stack listener binds the form
        // once the transaction runs.
        observeEventsOfCurrentFragment()
    }

    internal fun performSignInAgain(signInAgainReason: String?, isError: Boolean) {
        val clientActivityInterface = activity as AuthorizationClientActivityInteraction
        // A null reason is passed on as an empty string.
        clientActivityInterface.signInAgain(signInAgainReason.orEmpty(), isError)
    }
    internal fun launchSupportView() {
        // Any failure, such as a bad URL or no activity that can handle the view intent, is logged
        // instead of thrown.
        try {
            val url = Uri.parse(authorizationClient.configurationUtilInternal.getSignInHelpUrl(offeringId))
            val webIntent = Intent(Intent.ACTION_VIEW, url);
            requireActivity().startActivity(webIntent);
        } catch(exception: Exception) {
            Logger.getInstance().log(exception)
        }
    }



    private fun getCurrentFragment(): Fragment? {
        return childFragmentManager.findFragmentById(R.id.subChallengeFragmentLayout);
    }

    private fun addIdentityProofingFormFragment() {
        val identityProofingFormFragment = IdentityProofingFormFragment.newInstance(
            IdentityProofingFormFragment.Config(
            fragmentConfig.country)
        )
        // The form is added to the back stack, so going back from the first question pops back to
        // it.
        childFragmentManager.beginTransaction().replace(
            R.id.subChallengeFragmentLayout,
            identityProofingFormFragment
        ).addToBackStack(null).commit()
    }


    private fun observeEventsOfCurrentFragment() {
        val currentFragment = getCurrentFragment()
        if (currentFragment is IdentityProofingFormFragment) {
            observeIdentityProofingFormEvents(currentFragment)
        } else if (currentFragment is OutOfWalletQuestionFragment) {
            observeCurrentQuestionEvents(currentFragment)
        }
    }

    private fun observeIdentityProofingFormEvents(formFragment: IdentityProofingFormFragment) {
        val model = formFragment.identityProofingFormModel
        // This runs on every back stack change, so old observers are removed first to avoid
        // duplicate callbacks for one submission.
        model.onFormSubmitted.removeObservers(this)
        model.onFormSubmitted.observe(this, object : Observer<IdentityProofingQuestionAnswerSet> {
            override fun onChanged(t: IdentityProofingQuestionAnswerSet?) {
                onFormSubmitted(t)
            }

        })
    }

    private fun observeCurrentQuestionEvents(questionFragment: OutOfWalletQuestionFragment) {
        val model = questionFragment.outOfWalletQuestionChallengeResultModel
        model.onAnswerSelected.removeObservers(this)
        model.onAnswerSelected.observe(this, object : Observer<String> {
            override fun onChanged(t: String?) {
                onAnswerSelected(t)
            }

        })
    }

    private fun onFormSubmitted(questionAnswerSet: IdentityProofingQuestionAnswerSet?) {
        // A null set is treated as needing no questions, and the challenge passes at once.
        if (questionAnswerSet == null) {
            notifyChallengePassed()
        } else {
            identityProofingChallengeModel.identityProofingQuestionAnswerSet = questionAnswerSet
            proceedToNextOutOfWalletQuestion()
        }
    }

    private fun onAnswerSelected(choiceId: String?) {
        identityProofingChallengeModel.recordAnswer(choiceId)
        proceedToNextOutOfWalletQuestion()
    }

    private fun proceedToNextOutOfWalletQuestion() {
        // A null next question means all questions are answered, which triggers verification
        // instead of another fragment.
        val nextQuestion = identityProofingChallengeModel.getNextQuestion()
        if (nextQuestion == null) {
            onAllQuestionsAnswered()
        } else {
            childFragmentManager.beginTransaction().replace(
                R.id.subChallengeFragmentLayout,
                OutOfWalletQuestionFragment.newInstance(
                    OutOfWalletQuestionFragment.Config(
                        nextQuestion,
                        identityProofingChallengeModel.currentQuestionIndex
                    )
                )
            ).addToBackStack(null).commit()
        }
    }

    private fun onAllQuestionsAnswered() {
        // The progress dialog is shown before the asynchronous verification starts.
        showProgressDialog()
        identityProofingChallengeModel.verifyIdentityProofingAnswersAsync(authorizationClient)
    }

    override fun backButtonClicked(backButton: ImageButton?) {


        // On a question, back steps to the previous question. On the form, the base challenge
        // behavior applies.
        val currentQuestionFragment = getCurrentFragment();
        if (currentQuestionFragment is OutOfWalletQuestionFragment) {
            goToPreviousQuestion()
        } else {
            super.backButtonClicked(backButton)
        }
    }

    private fun goToPreviousQuestion() {
        // The model's position moves back first. The pop then fires the back stack listener, which
        // clears the revealed question's selected answer and rebinds its observer.
        identityProofingChallengeModel.goToPreviousQuestion()
        childFragmentManager.popBackStack()
    }

}
