/*
 * Runs the naming step of a savings-goal creation flow. It fills a shared layout with a fixed
 * image, title and description, then inflates a name field into it. On each text change, the
 * continue button is enabled only when the field holds text that differs from the name_your_goal
 * string. On continue, the typed name is stored in a view model and the amount step is opened.
 */
package com.intuit.goals.savings.views.fragments.mercury

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.autosizeedittext.AutosizeEditText
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.SavingsGoalViewModel

class MercurySavingsGoalNameFragment : Fragment(R.layout.mint_goals_savings_create_goal) {
    /**
     * The view model is scoped to the savingsGoalCreationNavigation graph rather than this
     * fragment, so the name set here stays available to other fragments in that graph after this
     * one is gone.
     */
    private val savingsModel: SavingsGoalViewModel by navGraphViewModels(R.id.savingsGoalCreationNavigation)
    private lateinit var nameInput: AutosizeEditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            findNavController().navigateUp()
        }

        view.findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            this.activity?.finish()
        }

        val mercuryImage = view.findViewById<ImageView>(R.id.savings_image)
        mercuryImage.setImageResource(R.drawable.ic_mercury_bank)

        val savingsTitle = view.findViewById<TextView>(R.id.saving_title)
        savingsTitle.text = context?.getString(R.string.saving_title)

        val savingsDesc = view.findViewById<TextView>(R.id.saving_description)
        savingsDesc.text = context?.getString(R.string.saving_title_description)

        val inputView = view.findViewById<LinearLayout>(R.id.savings_input)
        GoalsUtil.setContent(inputView,
            layoutId = R.layout.mint_goals_savings_name_input,
            context = this.activity)
        // The field is looked up inside inputView only after setContent has run, because it lives
        // in the inflated name-input layout.
        nameInput = inputView.findViewById(R.id.savings_name_input)
        // This is null when the fragment has no context, and then only the empty check can disable
        // the button.
        val defaultText = context?.getString(R.string.name_your_goal)

        // The focus flag is ignored, so the hint is cleared on both gaining and losing focus.
        nameInput.setOnFocusChangeListener { _, _ ->
            nameInput.hint = ""
        }

        val continueButton = view.findViewById<Button>(R.id.continue_btn)
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(chars: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(
                input: CharSequence,
                start: Int,
                before: Int,
                count: Int,
            ) {
                // For example, typing one letter enables the button, while clearing the field or
                // matching defaultText exactly disables it.
                continueButton.isEnabled =
                    input.toString().isNotEmpty() && input.toString() != defaultText
            }

        })


        continueButton.setOnClickListener {
            savingsModel.setGoalName(nameInput.text.toString())
            // After the first navigate, the current destination is no longer this one, so a quick
            // second tap skips the action instead of firing it from the wrong screen.
            if (findNavController().currentDestination?.id == R.id.savingsGoalNameFragment) {
                val action =
                    MercurySavingsGoalNameFragmentDirections.actionSavingsGoalNameFragmentToSavingsGoalAmountFragment()
                findNavController().navigate(action)
            }
        }
    }
}
