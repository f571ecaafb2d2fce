/*
 * Collects the name for a savings goal and hands it, with the goal intent, to the amount screen.
 * The view model is shared across the savingsGoalCreationNavigation graph, so values set here stay
 * available to the later screens. If the arguments carry a GoalsData under "GOAL_DATA", that goal
 * is loaded into the view model and its name is prefilled. A non-null goalId hides the back button
 * and keeps continue enabled. On continue, the name and intent are stored before the fragment
 * navigates.
 */
package com.intuit.goals.savings.presentation.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.autosizeedittext.AutosizeEditText
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import com.intuit.shared.model.GoalsData

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SavingsGoalNameFragment : Hilt_SavingsGoalNameFragment(R.layout.mint_goals_savings_create_goal) {

    /**
     * Scoped to the navigation graph rather than the fragment, so every destination in that graph
     * receives this same instance.
     */
    private val savingsModel: SavingsGoalViewModel by hiltNavGraphViewModels(R.id.savingsGoalCreationNavigation)
    private val args: SavingsGoalNameFragmentArgs by navArgs()
    private lateinit var nameInput: AutosizeEditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = context
        val hint: String? = context?.getString(R.string.name_your_goal)
        val nameContent: LinearLayout = view.findViewById(R.id.savings_input)

        // The name input layout must be inflated into the container first, because the nameInput
        // lookup below searches inside that container.
        GoalsUtil.setContent(nameContent, R.layout.mint_goals_savings_name_input, activity)

        val continueBtn: Button = view.findViewById(R.id.continue_btn)

        nameInput = nameContent.findViewById(R.id.savings_name_input)

        val getBundle = arguments;
        if (getBundle !== null && getBundle.containsKey("GOAL_DATA")) {
            // The safe cast turns a value of any other type into null, which leaves the field
            // empty and the button untouched. A goal with a null name still enables continue, with
            // empty text.
            val data = getArguments()?.getSerializable("GOAL_DATA") as? GoalsData
            data?.let {
                savingsModel.setCurrentGoal(it)
                val title = it.name
                nameInput.setText(title ?: "", TextView.BufferType.EDITABLE)
                continueBtn.isEnabled = true
            }
        }

        // goalId is read after any setCurrentGoal call above, so a goal passed in the arguments
        // can already affect whether back is shown.
        if (savingsModel.goalId != null) {
            view.findViewById<ImageView>(R.id.back_btn).isVisible = false
        } else {
            view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                findNavController().navigateUp()
            }
        }

        view.findViewById<ImageView>(R.id.close_btn).setOnClickListener { activity?.finish() }
        // The intent's title from the view model wins. The screenTitle argument is shown only when
        // there is no intent or its title is null.
        val intentTitle: String? = savingsModel.savingsIntent.value?.intentTitle ?: args.screenTitle
        view.findViewById<ImageView>(R.id.savings_image).setImageResource(R.drawable.ic_mercury_bank)
        view.findViewById<TextView>(R.id.saving_title).text = intentTitle
        view.findViewById<TextView>(R.id.saving_description).text =
            context?.getString(R.string.saving_title_description)

        // The hint is cleared on every focus change, whether focus is gained or lost.
        nameInput.setOnFocusChangeListener { v, hasFocus ->
            nameInput.hint = ""
        }

        nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // An existing goal can always continue; a new one needs a name other than the hint text
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Because && binds before ||, with goalId null: "" disables, text equal to the
                // hint disables, and "Trip" enables.
                continueBtn.isEnabled = savingsModel.goalId != null || s.toString().isNotEmpty() && s.toString() != hint
            }

            override fun afterTextChanged(s: Editable) {}
        })

        continueBtn.setOnClickListener {
            savingsModel.setGoalName((nameInput.text).toString())
            // An intent already in the view model is kept. Otherwise the argument's goalIntent is
            // used, which is CUSTOM_SAVINGS when none was passed.
            savingsModel.setSavingsGoalIntent((savingsModel.savingsIntent.value ?: args.goalIntent))
            // A second quick tap finds another current destination, so the action, which only
            // exists on this screen, is not looked up again.
            if (findNavController().currentDestination?.id == R.id.savingsGoalNameFragment) {
                findNavController().navigate(SavingsGoalNameFragmentDirections.actionSavingsGoalNameFragmentToSavingsGoalAmountFragment())
            }
        }
    }
}
