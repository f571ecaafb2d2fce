/*
 * Drives the monthly-contribution step of savings goal creation and editing, sharing
 * SavingsGoalViewModel state with the rest of that navigation graph. The view model's goal amount
 * and date LiveData fill the subtitle and date text, and typing a positive amount asks it to
 * recalculate the end date. On the save button the amount is checked against the goal, then sent
 * to create or update. The result arrives through createdGoalLiveData, whose observer drives the
 * loading dialog, error handling and navigation to the success screen. Leaving via back restores
 * the date captured at view creation and clears that result.
 */
package com.intuit.goals.savings.presentation.fragment

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.goals.createflow.setmonthly.views.fragments.mercury.MercurySetMonthlyPaymentsFragmentParent
import com.intuit.goals.savings.presentation.viewmodel.SavingsGoalViewModel
import com.intuit.mint.designsystem.dialog.IDialogListener
import com.intuit.mint.designsystem.dialog.MintDialog
import com.intuit.mint.designsystem.dialog.MintLoadingDialog
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoaded
import com.intuit.shared.model.ResultLoading
import com.lorlemex.beaconing.BeaconingManager
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import com.lorlemex.util.getTAG
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class SavingsMonthlyContributionFragment: Hilt_SavingsMonthlyContributionFragment(R.layout.mint_goals_fragment_set_savings_payment_goal_mercury) {

    private var errorDialog: MintDialog? = null
    /**
     * Scoped to the savingsGoalCreationNavigation graph, so goal amount, date and goalId are
     * shared with the other screens of that graph and live as long as the graph is on the back
     * stack.
     */
    private val savingsGoalViewModel by hiltNavGraphViewModels<SavingsGoalViewModel>(R.id.savingsGoalCreationNavigation)

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    /**
     * Assigned only in handleSaveGoal, so until the first save attempt the ResultLoading branch
     * has no dialog to show.
     */
    private var dialog: MintLoadingDialog? = null
    /**
     * Target date as it stood when the view was created, kept so the back button can write it back
     * after typing may have led to calculateNewEndDate being called.
     */
    private var originalDate: Calendar? = null
    private lateinit var currencyInput: CurrencyEditText
    /**
     * Goal total cached from savingsGoalAmount; while it is still null the save button's click
     * does nothing, because every check runs inside savingsAmount?.let.
     */
    internal var savingsAmount: Int? = null



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {ctx ->
            view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                // Writes the captured month and year back into the view model before leaving, then
                // refreshes the display date from them.
                originalDate?.let {date ->
                    savingsGoalViewModel.setDate(date.get(Calendar.MONTH),date.get(Calendar.YEAR))
                    savingsGoalViewModel.getDisplayDate()
                }
                // LiveData hands its latest value to a new observer, so clearing it keeps an old
                // save result from being replayed when this screen is observed again.
                savingsGoalViewModel.createdGoalLiveData.postValue(null)
                findNavController().navigateUp()
            }

            savingsGoalViewModel.savingsGoalAmount.observe(viewLifecycleOwner) {savingsGoalAmount  ->
                val subTitle = view.findViewById<TextView>(R.id.set_savings_goal_subsection_message)

                // A null goal amount is shown as 0 rather than leaving the subtitle unformatted.
                subTitle.text = ctx.getString(R.string.set_savings_goal_subtitle,
                    GoalsUtil.toDollarFormat(savingsGoalAmount ?: 0))
                savingsAmount = savingsGoalAmount
            }
        }

        currencyInput = view.findViewById(R.id.set_savings_goal_input)
        val date = view.findViewById<TextView>(R.id.set_savings_goal_subsection_amount)
        originalDate = savingsGoalViewModel.getTargetDateCalendar()

        savingsGoalViewModel.savingsDate.observe(viewLifecycleOwner) {
            savingsDate ->
            savingsDate?.let {
                date.text = it
            }
        }

        val createGoalButton = view.findViewById<Button>(R.id.create_savings_goal_btn)
        //Change Save button name if Editing a Goal
        savingsGoalViewModel.goalId?.let {
            createGoalButton.setText(R.string.edit_goal_button_text)
        }

        // Prefilled with the view model's computed monthly payment; when that is null the button
        // starts disabled and is only enabled by the text watcher once something is typed.
        currencyInput.amount = savingsGoalViewModel.calculatePaymentPerMonth()
        if (currencyInput.amount == null) {
            createGoalButton.isEnabled = false
        }
        currencyInput.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int,
                                           after: Int) {

            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A field showing only the currency sign counts as empty. Only amounts above zero
                // trigger a new end date, so clearing the field or typing 0 leaves the date
                // unchanged.
                createGoalButton.isEnabled = s.toString() != "$"
                currencyInput.amount?.let {amount ->
                    if(amount > 0 ) {
                        savingsGoalViewModel.calculateNewEndDate(amount)
                    }
                }
            }
        })

        observeSaveResponse(createGoalButton)

        createGoalButton.setOnClickListener {
            // Example: goal 12000 with 0 already included gives a floor of 12000 / 600 = 20.
            // Typing 15 shows the too-low dialog, 12500 shows the too-high dialog, and 500 goes to
            // handleSaveGoal. If the included amount exceeds the goal, the floor is negative and
            // the low check never fires.
            val inputValue = (currencyInput.amount ?: 0)
            val valueAlreadyContributed = savingsGoalViewModel.getIncludedAmount().value ?: 0.0
            savingsAmount?.let { goalAmount ->
                //warn if the amount would need more than 600 months to reach the remaining goal
                if (inputValue < ((goalAmount - valueAlreadyContributed) / 600)) {
                    // `it` here is the clicked view, passed so the dialog's OK button can
                    // re-enable it.
                    context?.let { ctx->
                        handleLessThanMinimum(ctx, it)
                    }
                //check if the amount is higher than the goal
                } else if (inputValue > goalAmount) {
                    context?.let { ctx->
                        handleMoreThanGoal(ctx, it)
                    }
                } else {
                    handleSaveGoal(it,inputValue)
                }
            }

        }
       // Logged once per view creation, separately from the per-resume display event.
       logger.log(getTAG(this), "GoalsSetMonthlyPaymentTriggered")

    }

    /**
     * Every branch except ResultLoading re-enables the button, so the button stays disabled only
     * while a request is in flight.
     */
    private fun observeSaveResponse(createGoalButton: Button) {
        savingsGoalViewModel.createdGoalLiveData.observe(viewLifecycleOwner) {
                saveResponse ->
            when (saveResponse) {
                is ResultError<*> -> {
                    dialog?.dismiss()
                    createGoalButton.isEnabled = true
                    // A non-null goalId means an existing goal is being edited, so failure shows
                    // the update error dialog. A failed create is instead handed to the host
                    // activity, but only if it implements MercurySetMonthlyPaymentsFragmentParent.
                    val goalId = savingsGoalViewModel.goalId
                    if (goalId != null) {
                        showUpdateError(createGoalButton.context)
                        logger.log(getTAG(this), "GoalsUpdateFailure:${goalId}")
                    } else {
                        logger
                            .log(getTAG(this), "GoalsCreateFailure:" +
                                    savingsGoalViewModel.savingsIntent.value?.type?.rawValue()
                            )
                        (activity as? MercurySetMonthlyPaymentsFragmentParent)?.monthlyPaymentSet(
                            currencyInput.amount ?: 0
                        ) { dialog, _ -> dialog.dismiss() }
                    }
                }
                is ResultLoaded<GoalsData> -> {
                    dialog?.dismiss()
                    createGoalButton.isEnabled = true

                    // Asks the view model to reload goals so later screens see the saved goal.
                    savingsGoalViewModel.getGoals()
                    // Navigates only while this fragment is still the current destination, so a
                    // repeated success emission after leaving does not try to run this action from
                    // another screen.
                    if (findNavController().currentDestination?.id == R.id.savingsGoalMonthlySavingsFragment) {
                        val successDirections =
                            SavingsMonthlyContributionFragmentDirections.actionSavingsGoalMonthlySavingFragmentToPaymentGoalSetFragment2(
                                saveResponse.data,false)
                        val goalId = savingsGoalViewModel.goalId
                        if(goalId != null){
                            logger.log(getTAG(this), "GoalsUpdateSuccess:${goalId}")
                        } else {
                            logger.log(getTAG(this), "GoalsCreateSuccess:${saveResponse.data.goalType}")
                        }

                        findNavController().navigate(successDirections)

                    }

                }
                is ResultLoading<*> -> {
                    // With a null dialog the comparison is null, not false, so nothing is shown;
                    // an already visible dialog is not shown twice.
                    if (dialog?.isShowing == false) {
                        dialog?.show()
                    }
                    // Blocks a second submit while the request is pending.
                    createGoalButton.isEnabled = false
                }
                else -> {
                    // Reached for other values, including the null posted by the back button, and
                    // resets the loading state.
                    dialog?.dismiss()
                    createGoalButton.isEnabled = true
                }
            }
        }
    }

    /**
     * Each call creates a fresh loading dialog and replaces the previous reference without showing
     * it; the observer shows it when ResultLoading arrives. goalId decides between update and
     * create, and a beacon records the button text and chosen amount.
     */
    private fun handleSaveGoal(button: View, goal: Int){
        //display spinner
        dialog = activity?.let {
            MintLoadingDialog(
                it,
                R.string.goals_creation_loading_message)
        }

        if (savingsGoalViewModel.goalId != null) {
            savingsGoalViewModel.updateSavingsGoal(goal)
        } else {
            savingsGoalViewModel.createSavingsGoal(goal)
        }
        //beaconing button Clicked
        BeaconingManager.filterEvent(
            context = button.context,
            tag = "Features.DebtGoals.CreateGoalEngaged",
            dynamicProps = mutableMapOf("ui_object_detail" to (button as? Button)?.text?.toString(),
                "screen_object_state" to "monthly_pymt_goal:${goal}"
            ),
        )
    }

    /**
     * Builds a non-cancelable alert from the shared alert layout with the "too high" texts. Its OK
     * button re-enables the triggering view and closes the dialog.
     */
    private fun handleMoreThanGoal(context: Context, button: View) {
        val builder: AlertDialog.Builder
        val dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)
        val alertDialogTitle = dialogView?.findViewById<TextView>(R.id.alertDialogTitle)
        val alertDialogBody = dialogView?.findViewById<TextView>(R.id.alertDialogMessage)

        alertDialogTitle?.apply {
            text = this.resources.getString(R.string.amount_is_too_high)
            visibility = View.VISIBLE
        }
        alertDialogBody?.apply {
            text = this.resources.getString(R.string.savings_amount_is_too_high_body)
            visibility = View.VISIBLE
        }
        builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        builder.setCancelable(false)
        builder.setPositiveButton(
            R.string.ok) { dialog, _ ->
            button.isEnabled = true
            dialog.dismiss()
        }

        // Styling comes after show() because AlertDialog only returns its buttons once the dialog
        // has been created.
        val alert = builder.show()


        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(context, R.color.mercury_green_01))

        val cancel = alert.getButton(AlertDialog.BUTTON_POSITIVE)
        cancel.isAllCaps = false
    }

    /**
     * Same dialog construction as handleMoreThanGoal, with the texts asking for a higher monthly
     * amount.
     */
    private fun handleLessThanMinimum(context: Context, button: View) {
        val builder: AlertDialog.Builder
        val dialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)
        val alertDialogTitle = dialogView?.findViewById<TextView>(R.id.alertDialogTitle)
        val alertDialogBody = dialogView?.findViewById<TextView>(R.id.alertDialogMessage)

        alertDialogTitle?.apply {
            text = this.resources.getString(R.string.lets_aim_higher)
            visibility = View.VISIBLE
        }
        alertDialogBody?.apply {
            text = this.resources.getString(R.string.create_goal_savings_monthly_contribution_too_low)
            visibility = View.VISIBLE
        }
        builder = AlertDialog.Builder(context)
        builder.setView(dialogView)
        builder.setCancelable(false)
        builder.setPositiveButton(
            R.string.ok) { dialog, _ ->
            button.isEnabled = true
            dialog.dismiss()
        }

        val alert = builder.show()

        alert.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))

        val cancel = alert.getButton(AlertDialog.BUTTON_POSITIVE)
        cancel.isAllCaps = false
    }

    /**
     * Builds the update error dialog once, on first failure, and reuses it for later failures. All
     * three listener callbacks simply dismiss it.
     */
    private fun showUpdateError(context: Context) {
        if (errorDialog == null) {
            errorDialog = MintDialog(context, R.string.failed_update_header, R.string.failed_update_body,
                R.string.ok, null
            )
            errorDialog?.setActionListener(object : IDialogListener {
                override fun onPrimaryCtaAction() {
                    errorDialog?.dismiss()
                }

                override fun onSecondaryCtaAction() {
                    errorDialog?.dismiss()
                }

                override fun onDismiss() {
                    errorDialog?.dismiss()
                }
            })
        }
        errorDialog?.show()
    }

    companion object {
        /**
         * Creates the fragment with no arguments; all of its data comes from the shared view
         * model.
         */
        fun newInstance() = SavingsMonthlyContributionFragment()
    }

    /**
     * Runs on every resume, so returning to this screen fires the page beacon and display log
     * again.
     */
    override fun onResume() {
        super.onResume()
        context?.let {
            BeaconingManager.filterEvent(
                context = it,
                tag = "Features.DebtGoals.MonthlyAmountSetPage",
            )
        }

        logger.log(getTAG(this), "GoalsSetMonthlyPaymentDisplayed")
    }
}
