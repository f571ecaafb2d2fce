/*
 * Lets the user change the monthly contribution of one debt goal or delete it. The goal travels in
 * the fragment arguments and is read lazily. Dependencies are injected in onAttach before anything
 * else runs. onViewCreated wires the back and save buttons and sets the screen texts, and initUi
 * pre-fills the amount and wires the delete button. Saving checks the amount against the goal's
 * total target and a minimum, changes the shared goalData in place, and sends the update through
 * the view model on the IO dispatcher, handling the result on the UI thread; on failure the old
 * value is put back. Deleting asks for confirmation, then calls deleteGoal and finishes the host
 * activity on success.
 */
package com.intuit.goals.debt.edit

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks
import com.intuit.goals.R
import com.intuit.goals.aspect.AspectManager
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.customwidgets.currencyedittext.CurrencyEditText
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.operations.DeleteGoalByIdOperation
import com.intuit.goals.debt.operations.UpdatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.logging.Logger
import com.intuit.goals.utility.GoalsUtil
import com.intuit.service.ConcurrencyUtil
import com.intuit.shared.model.GoalsData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The framework re-creates the fragment through this no-argument constructor, so after re-creation
 * the goal comes only from the restored arguments.
 */
class DebtEditGoalFragment() : Fragment(R.layout.mint_goals_fragment_set_payment_goal) {
    companion object {
        const val TAG = "DebtEditGoalFragment"
        private const val GOAL_DATA_KEY = "GOAL_DATA_KEY"
        /**
         * Delegates to the secondary constructor, which stores the goal in the arguments bundle
         * rather than in a field.
         */
        fun newInstance(goalData: GoalsData): DebtEditGoalFragment {
            return DebtEditGoalFragment(goalData = goalData)
        }
    }

    // The goal is kept in the arguments, so an edit screen the system re-creates edits the same goal.
    constructor(goalData: GoalsData) : this() {
        arguments = Bundle().apply { putSerializable(GOAL_DATA_KEY, goalData) }
    }

    /**
     * Read on first use, which is the initUi call in onViewCreated. requireArguments throws if the
     * fragment was built without arguments. The same instance is changed by the save path, so an
     * edited contribution stays for later taps on this screen.
     */
    private val goalData by lazy { requireArguments().getSerializable(GOAL_DATA_KEY) as GoalsData }

    /**
     * Both views are assigned in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editInput: CurrencyEditText
    private lateinit var saveButton: Button

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda only runs on first access, which happens in click handlers long after
     * onAttach has injected viewModelFactory.
     */
    private val debtGoalsViewModel: DebtGoalsViewModel by viewModels { viewModelFactory }

    /**
     * Injection comes before super.onAttach so the fields are set before any later lifecycle step.
     * The cast throws if the host is not a DebtEditGoalsActivity.
     */
    override fun onAttach(context: Context) {
        (activity as DebtEditGoalsActivity).goalsComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AspectManager.aspectOf().onViewCreatedAspect(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        // The back icon hands off to the activity's normal back handling instead of closing the
        // fragment itself.
        InstrumentationCallbacks.setOnClickListenerCalled(view.findViewById<ImageView>(R.id.back_btn)) {
            AspectManager.aspectOf().onClickAspect(it)
            activity?.onBackPressed()
        }

        editInput = view.findViewById(R.id.set_debt_goal_input)
        saveButton = view.findViewById(R.id.create_debt_goal_btn)

        // Must come after editInput is assigned, because initUi calls setAmount on it.
        initUi(goalData)

        // With no context, neither the save listener nor the screen texts are set, so the layout
        // keeps its defaults.
        context?.let { context ->
            InstrumentationCallbacks.setOnClickListenerCalled(saveButton) {
                AspectManager.aspectOf().onClickAspect(it)
                val editInputValue = editInput.getAmount()
                // The target is only read once an amount has been entered
                val total = if (editInputValue != null) goalData.totalTarget else null
                if (editInputValue != null && total != null) {
                    // The smallest allowed monthly amount spreads the whole target over
                    // monthsIn50years months; dividing by a Double keeps the fraction.
                    val minimumContribution = total / GoalsUtil.monthsIn50years.toDouble()
                    when {
                        // The amount is too high
                        total < editInputValue -> {
                            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                            builder.setTitle(R.string.amount_is_too_high)
                            builder.setMessage(R.string.amount_is_too_high_body)
                            builder.setCancelable(false)
                            builder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                it.isEnabled = true
                                dialogInterface.dismiss()
                            }
                            // The buttons of an AlertDialog exist only after show(), so the
                            // positive button is tinted on the returned dialog.
                            builder.show()
                                    ?.getButton(AlertDialog.BUTTON_POSITIVE)
                                    ?.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.mint_goals_teal1))
                        }

                        // The amount is too low
                        editInputValue < minimumContribution -> {
                            // Reached only when the amount is not above the target but is below
                            // the monthly minimum computed above.
                            val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                            builder.setTitle(R.string.lets_aim_higher)
                            builder.setMessage(R.string.create_goal_monthly_contribution_too_low)
                            builder.setCancelable(false)
                            builder.setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                it.isEnabled = true
                                dialogInterface.dismiss()
                            }
                            builder.show()
                                    ?.getButton(AlertDialog.BUTTON_POSITIVE)
                                    ?.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.mint_goals_teal1))
                        }

                        // We're good and update can be made
                        else -> {
                            // Saved so a failed update can restore the shared goalData, which the
                            // request has already changed.
                            val previousContribution = goalData.monthlyContribution
                            // The goal is changed in place before the request, and model on the
                            // next lines is the same object, so the request carries the new
                            // amount.
                            goalData.monthlyContribution = editInputValue.toDouble()
                            logger.log(TAG, "GoalsEditConfirmTriggered")
                            // Disabling the button blocks repeated taps while the request runs.
                            // Only the failure dialog enables it again, since on success the
                            // parent is told editing has finished.
                            it.isEnabled = false
                            val model = goalData
                            // This scope is tied to the fragment's view, so the update is
                            // cancelled when the view is destroyed.
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                val response = debtGoalsViewModel.updateGoal(
                                    UpdatePayOffCreditCardDebtGoalOperation(model)
                                )

                                // Update UI on Main Thread
                                ConcurrencyUtil.runOnUiThread {
                                    // A null isOperationSuccess counts as failure. If the host
                                    // does not implement DebtEditGoalFragmentParent, the safe cast
                                    // makes the success path only send analytics.
                                    if (response.isOperationSuccess == true) {
                                        (activity as? DebtEditGoalFragmentParent)?.finishedEditingGoal()
                                        // The amount is cut to an Int for the event, so 250.75 is
                                        // reported as "monthly_pymt_goal:250".
                                        AspectUtil.onTagWithDynamicPropsEvent(
                                                "Features.DebtGoals.UpdateGoalEngaged",
                                            it.context,
                                                mutableMapOf(
                                                    "ui_object_detail" to (it as? Button)?.text.toString(),
                                                        "screen_object_state" to
                                                            "monthly_pymt_goal:" +
                                                                editInputValue.toInt(),
                                                        "goal_type" to model.goalType,
                                                    "goal_id" to model.id?.toString()
                                            ))
                                    } else {
                                        // Puts back the contribution from before the attempt, so
                                        // the next save starts from the stored value.
                                        goalData.monthlyContribution = previousContribution
                                        displayErrorDialog(
                                            R.string.failed_update_header,
                                            R.string.failed_update_body
                                        ) { dialog, _ ->
                                            it.isEnabled = true
                                            dialog.dismiss()
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Shown when getAmount returns null, so the target is never read and no dialog
                    // opens.
                    Toast.makeText(context, R.string.invalid_value, Toast.LENGTH_SHORT).show()
                }
            }

            // Text
            view.findViewById<TextView>(R.id.set_debt_goal_title).text = context.getString(R.string.edit_goal_title)
            view.findViewById<TextView>(R.id.set_debt_goal_subtitle).text = context.getString(R.string.edit_goal_subtitle)
            view.findViewById<TextView>(R.id.set_debt_goal_input_title).text = context.getString(R.string.edit_goal_input_title)
            saveButton.text = context.getString(R.string.edit_goal_button_text)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back to this screen from the background logs the
        // display again.
        logger.log(TAG, "GoalsEditDisplayed")
    }

    /**
     * A null goal leaves the screen untouched. The contribution is cut to an Int when pre-filled,
     * so 99.9 shows as 99, and a null contribution passes null to setAmount.
     */
    private fun initUi(debtGoalModel: GoalsData?) {
        debtGoalModel?.let { model ->
            editInput.setAmount(model.monthlyContribution?.toInt())

            context?.let { context ->
                view?.findViewById<ImageView>(R.id.delete_btn)?.let {
                    InstrumentationCallbacks.setOnClickListenerCalled(it) { clickedView ->
                        AspectManager.aspectOf().onClickAspect(clickedView)
                        // Show Dialog warning before delete
                        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
                        builder.setTitle(R.string.delete_goal_title)
                        builder.setMessage(R.string.delete_goal_body)
                        builder.setCancelable(false)
                        builder.setPositiveButton(R.string.delete_goal_yes) { _, _ ->
                            logger.log(TAG, "GoalsDeleteConfirmTriggered")
                            // This runs in the view's lifecycle scope on the IO dispatcher, so
                            // leaving the screen cancels a pending delete.
                            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                // A goal without an id sends no request and shows nothing, since
                                // the confirmation dialog has already closed.
                                model.id?.let {
                                    val deleteResponse =
                                        debtGoalsViewModel.deleteGoal(DeleteGoalByIdOperation(it.toLong()))
                                    // As with updates, a null success flag is treated as failure.
                                    if (deleteResponse.isOperationSuccess == true) {
                                        // The analytics event is sent from the IO coroutine,
                                        // before the switch to the UI thread.
                                        AspectUtil.onTagWithDynamicPropsEvent(
                                            "Features.DebtGoals.DeleteGoalEngaged",
                                                context,
                                                mutableMapOf(
                                                    "ui_object_detail" to context.getString(R.string.delete_goal_yes),
                                                    "goal_type" to model.goalType,
                                                    "goal_id" to model.id?.toString()
                                            ))
                                        // Finishing the activity closes the whole edit flow, not
                                        // just this fragment.
                                        ConcurrencyUtil.runOnUiThread {
                                            activity?.finish()
                                        }
                                    } else {
                                        ConcurrencyUtil.runOnUiThread {
                                            // Uses the default listener, which only dismisses the
                                            // error dialog.
                                            displayErrorDialog(
                                                R.string.failed_delete_header,
                                                R.string.failed_delete_body
                                            )
                                        }
                                    }
                                }
                            }
                        }
                        // Declining logs the choice and closes the dialog; the goal is left as it
                        // is.
                        builder.setNegativeButton(R.string.delete_goal_no) { dialog, _ ->
                            AspectUtil.onTagWithDynamicPropsEvent(
                                "Features.DebtGoals.KeepThisGoalEngaged",
                                    context,
                                    mutableMapOf(
                                        "ui_object_detail" to context.getString(R.string.delete_goal_no),
                                            "goal_type" to model.goalType,
                                        "goal_id" to model.id?.toString()
                                ))
                            logger.log(TAG, "GoalsDeleteDenyTriggered")
                            dialog.dismiss()
                        }
                        // Unlike the save dialogs, getButton is called without a null check, right
                        // after show() returns the dialog.
                        builder.show().apply {
                            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.mint_goals_teal1
                                )
                            )
                            getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.mint_goals_gray8
                                )
                            )
                        }
                        // Sent when the delete icon is tapped, after the dialog is shown and
                        // whatever the user then chooses.
                        AspectUtil.onTagWithDynamicPropsEvent(
                            "Features.DebtGoals.DeleteEngaged",
                            context,
                            mutableMapOf(
                                "ui_object_detail" to
                                        context.getString(R.string.delete),
                                "goal_type" to model.goalType,
                                "goal_id" to model.id?.toString()
                            ))
                        logger.log(TAG, "GoalsDeleteTriggered")
                    }
                }
            }
        }
    }

    /**
     * The default listener only dismisses the dialog. Passing null gives the button no listener,
     * and with no context nothing is shown.
     */
    private fun displayErrorDialog(
        @StringRes dialogTitle: Int,
        @StringRes dialogMsg: Int,
        listener: ((dialog: DialogInterface, which: Int) -> Unit)? = { dialog, _ ->
            dialog.dismiss()
        }
    ) {
        context?.let {
            AlertDialog.Builder(it)
                .setPositiveButton(
                    R.string.okay,
                    listener?.let { confirm ->
                        DialogInterface.OnClickListener { dialog, which ->
                            confirm.invoke(dialog, which)
                        }
                    }
                )
                .setTitle(dialogTitle)
                .setCancelable(false)
                .setMessage(dialogMsg)
                .show()
                ?.getButton(AlertDialog.BUTTON_POSITIVE)
                ?.setTextColor(ContextCompat.getColor(it, R.color.mint_goals_teal1))
        }
    }
}
