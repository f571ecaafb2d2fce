/*
 * Shows one question and builds a radio button for each choice. The chosen id lives in a
 * fragment-scoped model. A click stores the id and fires onAnswerSelected. An observer on
 * selectedAnswer then sets every button's checked state, so the buttons follow the stored choice,
 * also after the view is rebuilt.
 */
package com.intuit.spc.authorization.ui.challenge.identityproofing.outofwalletquestion

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.RadioButton
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.intuit.iip.common.LiveEvent
import com.intuit.spc.authorization.R
import com.intuit.spc.authorization.databinding.FragmentChallengeOutOfWalletQuestionBinding
import com.intuit.spc.authorization.mfa.data.IdentityProofingQuestionAnswerSet
import com.intuit.spc.authorization.ui.FragmentWithConfig
import kotlinx.parcelize.Parcelize

/**
 * One identity-proofing question with its choices; picking a choice reports its id through
 * [outOfWalletQuestionChallengeResultModel].
 */
internal class OutOfWalletQuestionFragment : FragmentWithConfig<OutOfWalletQuestionFragment.Config>() {

    /** [question] is the [questionIndex]-th question of its set (from 0). */
    @Parcelize
    data class Config(
        val question: IdentityProofingQuestionAnswerSet.IdentityProofingQuestionAnswer,
        val questionIndex: Int
    ) : Parcelable

    /** The choice picked on this question, and the event that reports it. */
    internal class OutOfWalletQuestionChallengeResultModel : ViewModel() {
        val selectedAnswer = MutableLiveData<String?>()
        val onAnswerSelected = LiveEvent<String>()

        /**
         * Sets the state before firing the event, so a listener of onAnswerSelected already finds
         * selectedAnswer updated.
         */
        fun selectAnswer(choiceId: String?) {
            selectedAnswer.value = choiceId
            onAnswerSelected.value = choiceId
        }

        /** Clears the choice, e.g. when the user comes back to this question. */
        fun removeSelectedAnswer() {
            // Only the state is cleared; no event fires, so nothing takes this as a new answer.
            selectedAnswer.value = null
        }
    }

    val outOfWalletQuestionChallengeResultModel: OutOfWalletQuestionChallengeResultModel by lazy {
        ViewModelProvider(this)[OutOfWalletQuestionChallengeResultModel::class.java]
    }

    override val fragmentLayout: Int = R.layout.fragment_challenge_out_of_wallet_question

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentChallengeOutOfWalletQuestionBinding.bind(view)
        binding.questionTextView.text = fragmentConfig.question.questionText
        // Each button is paired with its choice id so the observer can find the one to check.
        // Buttons are added to the layout in choice order.
        val buttons = fragmentConfig.question.choices.map { choice ->
            RadioButton(requireContext()).apply {
                text = choice.text
                setOnClickListener { outOfWalletQuestionChallengeResultModel.selectAnswer(choice.id) }
                binding.questionChoicesLayout.addView(this)
            } to choice.id
        }
        // Checks only the button whose id equals the stored choice and unchecks the rest; a null
        // choice unchecks all. Example: with choices a, b and c and b stored, only b stays
        // checked.
        outOfWalletQuestionChallengeResultModel.selectedAnswer.observe(viewLifecycleOwner) { selected ->
            buttons.forEach { (button, id) -> button.isChecked = selected != null && id == selected }
        }
    }

    /** Back steps to the previous question. */
    override fun backButtonClicked(backButton: ImageButton?) {
        parentFragmentManager.popBackStack()
    }

    companion object {
        fun newInstance(config: Config) = OutOfWalletQuestionFragment().apply { fragmentConfig = config }
    }
}
