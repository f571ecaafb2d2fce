/*
 * Collects the goal amount for one step of a savings-goal flow. The screen fills a shared layout
 * with its own image, texts and currency input. On continue it stores the amount in a view model
 * shared across the navigation graph, then moves to the date step. The newFocus flag links the
 * focus listener, the first colouring and onViewStateRestored: the default amount shows in gray
 * until the first focus clears it, and after that the input stays teal.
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
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navGraphViewModels
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.utils.GoalsUtil
import com.intuit.goals.viewmodels.SavingsGoalViewModel

class MercurySavingsGoalAmountFragment: Fragment(R.layout.mint_goals_savings_create_goal)  {

    private lateinit var amountInput: CurrencyEditText
    /**
     * Scoped to the savingsGoalCreationNavigation graph, so the amount set here stays visible to
     * the graph's other destinations.
     */
    private val savingsModel: SavingsGoalViewModel by navGraphViewModels(R.id.savingsGoalCreationNavigation)
    /**
     * True until the input first gains focus; it lives on the fragment, so it outlasts a view
     * rebuilt from the back stack.
     */
    private var newFocus = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to this fragment's lifecycle, so system back navigates up only while this fragment
        // is active.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById<ImageView>(R.id.back_btn)) {
            findNavController().navigateUp()
        }
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById<ImageView>(R.id.close_btn)) {
            activity?.finish()
        }

        view.findViewById<ImageView>(R.id.savings_image).setImageResource(R.drawable.ic_mercury_bank)
        val title = view.findViewById<TextView>(R.id.saving_title)
        title.text = context?.getString(R.string.savings_amount_title)
        val desc = view.findViewById<TextView>(R.id.saving_description)
        desc.text = context?.getString(R.string.savings_amount_subtitle)

        val contentView = view.findViewById<LinearLayout>(R.id.savings_input)
        // The input layout is inflated into savings_input here, so amountInput must be looked up
        // in contentView after this call.
        GoalsUtil.setContent(contentView, R.layout.mint_goals_savings_amount_input, activity)

       amountInput = contentView.findViewById(R.id.savings_amount_input)
        val amount = context?.getString(R.string.default_amount)
        amountInput.setText(amount)
        if (newFocus) {
            view.context?.let {
                amountInput.setTextColor(
                    ContextCompat.getColor(it, R.color.mint_goals_gray13)
                )
            }
        }
        // The first focus wipes the default so the user types from empty; later focuses only
        // recolour.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(amountInput) { _, hasFocus ->
            if (hasFocus) {
                if (newFocus) {
                    amountInput.setText("")
                    newFocus = false
                }
                view.context?.let {
                    amountInput.setTextColor(
                        ContextCompat.getColor(it, R.color.mint_goals_teal1)
                    )
                }

            }
        }

        val button = view.findViewById<Button>(R.id.continue_btn)
        // Added after setText, so the default text does not trigger it; the button's first enabled
        // state comes from the layout.
        amountInput.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Example: "$250" enables the button; deleting back to "$" or retyping the default
                // disables it.
                button.isEnabled = !(s.toString() == "$" || s.toString() == amount)
            }
            override fun afterTextChanged(s: Editable) {}
        })


        InstrumentationCallbacks.setOnClickListenerCalled(button) {
            // A null amount leaves the model unchanged, but navigation still happens.
            amountInput.amount?.let { savingsModel.setGoalAmount(it) }
            // Navigates only while this destination is current, so a second tap after the move has
            // begun does not fire the action from another screen.
            findNavController().currentDestination?.let { currentDestination ->
                if (currentDestination.id == R.id.savingsGoalAmountFragment) {
                     val action =
                         MercurySavingsGoalAmountFragmentDirections.actionSavingsGoalAmountFragmentToSavingsGoalDateFragment()
                    findNavController().navigate(action)
                }
            }
        }

    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so once the input has been focused it turns back to teal over
        // the gray set there.
        if (!newFocus) {
            context?.let {
                amountInput.setTextColor(
                    ContextCompat.getColor(it, R.color.mint_goals_teal1)
                )
            }
        }
    }
}
