/*
 * Shows the amount step of savings goal creation. It fills the shared layout with an image, a
 * title, a subtitle and an inflated currency input, and saves the entered amount to a view model
 * scoped to the creation nav graph. On continue it moves to the date step. The newFocus flag links
 * the listeners: while it is true, the input shows the default amount in gray. The first focus on
 * a new goal (no goalId) clears that text and shows the keyboard, and later focus or state restore
 * turns the text green. When an existing goal is edited, its stored amount is loaded and continue
 * is enabled at once.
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
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.navigation.fragment.findNavController
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import com.nordeLio.LayoutUtils.ViewUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SavingsGoalTargetFragment :
    Hilt_SavingsGoalTargetFragment(R.layout.mint_goals_savings_create_goal) {

  /**
   * Resolved lazily because the nav controller is only reachable once the fragment is attached;
   * getBackStackEntry throws if the creation graph is not on the back stack.
   */
  private val backStackEntry by lazy {
    findNavController().getBackStackEntry(R.id.savingsGoalCreationNavigation)
  }

  // View model scoped to the savings goal creation nav graph
  private val savingsModel: SavingsGoalViewModel by createViewModelLazy(
    SavingsGoalViewModel::class,
    { backStackEntry.viewModelStore },
    factoryProducer = { HiltViewModelFactory(requireActivity(), backStackEntry) }
  )

  /**
   * Stays true until the first focus on a new goal clears the default text; it lives on the
   * fragment instance, so it outlasts view recreation.
   */
  private var newFocus = true
  private lateinit var amountInput: CurrencyEditText

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Back goes up one step in the nav graph; using this fragment as lifecycle owner removes the
    // callback when the fragment is destroyed.
    activity?.onBackPressedDispatcher?.addCallback(
      this,
      object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          findNavController().navigateUp()
        }
      })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    InstrumentationCallbacks.setOnClickListenerCalled(
      view.findViewById(R.id.back_btn),
      object : View.OnClickListener {
        override fun onClick(view: View?) {
          findNavController().navigateUp()
        }
      })
    InstrumentationCallbacks.setOnClickListenerCalled(
      view.findViewById(R.id.close_btn),
      object : View.OnClickListener {
        override fun onClick(view: View?) {
          // Close leaves the whole flow by finishing the host activity, while back only pops one
          // step.
          activity?.finish()
        }
      })
    view
      .findViewById<ImageView>(R.id.savings_image)
      .setImageResource(R.drawable.ic_mercury_bank)
    val savingsGoalTitle = view.findViewById<TextView>(R.id.saving_title)
    savingsGoalTitle.text = context?.getString(R.string.savings_amount_title)
    val savingsGoalSubtitle = view.findViewById<TextView>(R.id.saving_description)
    savingsGoalSubtitle.text = context?.getString(R.string.savings_amount_subtitle)
    val savingsGoalInputLayout = view.findViewById<LinearLayout>(R.id.savings_input)
    GoalsUtil.setContent(
      savingsGoalInputLayout,
      R.layout.mint_goals_savings_amount_input,
      activity
    )
    // The input is looked up inside savingsGoalInputLayout, so the setContent call above has to
    // run first.
    amountInput = savingsGoalInputLayout.findViewById(R.id.savings_amount_input)
    val defaultAmount =
      context?.getString(R.string.default_amount)
    amountInput.setText(defaultAmount)
    // Gray marks the placeholder default; the focus listener and onViewStateRestored switch to
    // green once real input is expected.
    if (newFocus)
      view.context?.let {
        amountInput.setTextColor(ContextCompat.getColor(it, R.color.mint_goals_gray13))
      }
    InstrumentationCallbacks.setOnFocusChangeListenerCalled(
      amountInput,
      object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
          if (hasFocus) {
            // Only the first focus on a new goal clears the default; when editing (goalId set) the
            // loaded amount is kept.
            if (newFocus && savingsModel.goalId == null) {
              amountInput.setText("")
              newFocus = false
              ViewUtil.showKeyboard(amountInput.context, amountInput)
            }
            view.context?.let {
              amountInput.setTextColor(ContextCompat.getColor(it, R.color.mercury_green_01))
            }
          }
        }
      })
    val continueBtn = view.findViewById<Button>(R.id.continue_btn)
    // Enabled directly because the text watcher is attached only afterwards and so never sees this
    // prefill.
    if (savingsModel.goalId != null) {
      continueBtn.isEnabled = true
      amountInput.setTextColor(
        ContextCompat.getColor(continueBtn.context, R.color.mercury_green_01)
      )
      amountInput.amount = savingsModel.savingsGoalAmount.value
    }
    amountInput.addTextChangedListener(
      object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Continue is disabled while the field shows only "$" or the default text; any other text
        // enables it.
        override fun onTextChanged(input: CharSequence, start: Int, before: Int, count: Int) {
          continueBtn.isEnabled =
            input.toString() != "$" && input.toString() != defaultAmount
        }

        override fun afterTextChanged(s: Editable?) {}
      })
    InstrumentationCallbacks.setOnClickListenerCalled(
      continueBtn,
      object : View.OnClickListener {
        override fun onClick(view: View?) {
          // A null amount is not saved, but navigation still goes ahead.
          val goalAmount = amountInput.amount
          if (goalAmount != null) savingsModel.setGoalAmount(goalAmount)
          // The destination check stops a second quick tap from navigating again once the first
          // tap has left this screen, where this action would not resolve and navigate would
          // throw.
          if (findNavController().currentDestination?.id ==
            R.id.savingsGoalAmountFragment)
            findNavController().navigate(
              SavingsGoalTargetFragmentDirections
                .actionSavingsGoalAmountFragmentToSavingsGoalDateFragment()
            )
        }
      })
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    // onViewCreated colors the input only while newFocus is true, so once the default has been
    // cleared the recreated input is turned green here.
    if (!newFocus) {
      context?.let {
        amountInput.setTextColor(ContextCompat.getColor(it, R.color.mercury_green_01))
      }
    }
  }
}
