/*
 * Lets the user change the monthly payment of a credit card debt goal, using a GoalsData object
 * read from the fragment arguments. The input is filled from the stored contribution, and the save
 * button turns on once the field holds more than a bare "$". On save, the amount is checked
 * against the goal's total target and an alert is shown if it is out of range. Otherwise the new
 * value is written into goalData and the update runs on updateScope. processUpdateResponse then
 * either tells the parent activity editing is done, or restores the previous value and shows an
 * error dialog.
 */
package com.intuit.goals.ccdebt.edit.views.fragments.mercury

import android.app.AlertDialog as PlatformAlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.intuit.goals.R
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.ccdebt.data.operations.UpdatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.common.data.model.GoalResponseModel
import com.intuit.goals.common.domain.analytics.BeaconingUtil
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.common.presentation.viewmodel.GoalsDataViewModel
import com.intuit.service.ConcurrencyUtil
import com.intuit.shared.model.GoalsData
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Hilt injects the logger before the view is created, and the layout goes to the constructor, so
 * the fragment has no onCreateView.
 */
@AndroidEntryPoint
class MercuryDebtEditGoalFragment : Hilt_MercuryDebtEditGoalFragment(R.layout.mint_goals_fragment_edit_payment_goal_mercury) {

    companion object {
        /**
         * Tag for every logger call in this fragment.
         */
        const val TAG = "MercuryDebtEditGoalFragment"
        /**
         * Returns a fragment with no arguments; the caller must add a bundle holding "GOAL_DATA"
         * before it is shown, otherwise onViewCreated shows a toast and finishes the activity.
         */
        fun newInstance(): MercuryDebtEditGoalFragment {
            return MercuryDebtEditGoalFragment()
        }
    }

    @GoalsLoggerQualifier
    @Inject
    lateinit var logger: Logger

    /**
     * Created lazily by the viewModels delegate and scoped to this fragment; updateGoal calls it
     * from an IO coroutine.
     */
    private val goalsDataViewModel by viewModels<GoalsDataViewModel>()
    private lateinit var editInput: CurrencyEditText
    private lateinit var saveButton: Button

    /**
     * Set only in onViewCreated when arguments exist, which is why onResume checks isInitialized
     * before reading it.
     */
    lateinit var goalData: GoalsData

    /**
     * Holds the contribution from before the pending update, so a failed update can put it back
     * into goalData.
     */
    private var previousMonthlyContribution: Double? = null

    /**
     * Not tied to the view lifecycle, and cancelled in onDestroy. With SupervisorJob, a failed
     * update does not cancel the scope, so later saves can still launch.
     */
    private val updateScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Creates the view model up front
        goalsDataViewModel
        arguments?.let { bundle ->
            goalData = bundle.getSerializable("GOAL_DATA") as GoalsData

            view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                activity?.onBackPressed()
            }
            editInput = view.findViewById(R.id.set_debt_goal_input)
            saveButton = view.findViewById(R.id.create_debt_goal_btn)
            // Starts disabled and is turned on only by the text watcher below.
            saveButton.isEnabled = false
            editInput.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Any text other than a lone "$" enables saving. For example, a cleared field
                    // that still shows "$" keeps the button disabled.
                    saveButton.isEnabled = (s.toString() != "\$")
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                }
            })
            // Runs after the watcher is registered, so filling the field goes through the same
            // listener.
            initUi(goalData)
            context?.let { ctx ->
                saveButton.setOnClickListener {
                    val button = it as Button
                    // A null amount does nothing on tap. toInt truncates, so 150.75 is treated as
                    // 150.
                    editInput.amount?.toInt()?.let { goalAmount ->
                        goalData.monthlyContribution?.let { monthlyContribution ->
                            if (goalAmount == monthlyContribution.toInt()) {
                                (activity as? MercuryDebtEditGoalFragmentParent)?.finishedEditingGoal()
                                // The comparison uses truncated values, so a stored 150.40 and an
                                // entered 150 count as unchanged. The parent is told to finish
                                // without any network call.
                                return@setOnClickListener
                            }
                        }
                        // A null totalTarget makes the tap do nothing, and the button stays
                        // enabled.
                        goalData.totalTarget?.let { totalTarget ->
                            // Smallest accepted monthly amount is 1/600 of the total target
                            val minimumGoalAmount = (totalTarget / 600)
                            // The high check runs first. With totalTarget 6000 the minimum is 10:
                            // entering 6001 shows "too high", 9 shows "aim higher", and 10 through
                            // 6000 reaches the update branch.
                            when {
                                totalTarget < goalAmount -> {
                                    // Monthly amount is larger than the whole debt
                                    val alertDialogView = LayoutInflater.from(ctx)
                                        .inflate(R.layout.alert_dialog_mercury, null)?.apply {
                                            findViewById<TextView>(R.id.alertDialogTitle)
                                                ?.apply {
                                                    text =
                                                        resources.getString(R.string.amount_is_too_high)
                                                    isVisible = true
                                                }
                                            findViewById<TextView>(R.id.alertDialogMessage)
                                                ?.apply {
                                                    text =
                                                        resources.getString(R.string.amount_is_too_high_body)
                                                    isVisible = true
                                                }
                                        }
                                    // setCancelable(false) means only OK closes this alert, and OK
                                    // re-enables the save button.
                                    PlatformAlertDialog.Builder(ctx).run {
                                        setView(alertDialogView)
                                        setCancelable(false)
                                        setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                            button.isEnabled = true
                                            dialogInterface.dismiss()
                                        }
                                    }.show().apply {
                                        // getButton returns a button only after show(), so the
                                        // styling is applied to the shown dialog.
                                        val btnPositive = getButton(DialogInterface.BUTTON_POSITIVE)
                                        btnPositive.setTextColor(
                                            ContextCompat.getColor(
                                                ctx,
                                                R.color.mercury_green_01
                                            )
                                        )
                                        btnPositive.isAllCaps = false
                                    }
                                }
                                // Reached only when the amount does not exceed totalTarget.
                                goalAmount < minimumGoalAmount -> {
                                    // Monthly amount is below the minimum
                                    val alertDialogView = LayoutInflater.from(ctx)
                                        .inflate(R.layout.alert_dialog_mercury, null)?.apply {
                                            findViewById<TextView>(R.id.alertDialogTitle)?.apply {
                                                text =
                                                    resources.getString(R.string.lets_aim_higher)
                                                isVisible = true
                                            }
                                            findViewById<TextView>(R.id.alertDialogMessage)?.apply {
                                                text =
                                                    resources.getString(R.string.create_goal_monthly_contribution_too_low)
                                                isVisible = true
                                            }
                                        }
                                    PlatformAlertDialog.Builder(ctx).run {
                                        setView(alertDialogView)
                                        setCancelable(false)
                                        setPositiveButton(R.string.ok) { dialogInterface, _ ->
                                            button.isEnabled = true
                                            dialogInterface.dismiss()
                                        }
                                    }.show().apply {
                                        val btnPositive = getButton(DialogInterface.BUTTON_POSITIVE)
                                        btnPositive.setTextColor(
                                            ContextCompat.getColor(
                                                ctx,
                                                R.color.mercury_green_01
                                            )
                                        )
                                        btnPositive.isAllCaps = false
                                    }
                                }
                                else -> {
                                    // Must be saved before goalData is overwritten, because
                                    // processUpdateResponse restores this value on failure.
                                    previousMonthlyContribution = goalData.monthlyContribution
                                    goalData.monthlyContribution = goalAmount.toDouble()
                                    logger.log(TAG, "GoalsEditConfirmTriggered:${goalData.id}")
                                    // Blocks repeat taps while the request is in flight; only the
                                    // failure dialog's OK turns it back on.
                                    button.isEnabled = false
                                    updateGoal(goalData, button)
                                }
                            }
                        }
                    }
                }
                // Titles and button text are set only while a context is available.
                view.findViewById<TextView>(R.id.set_debt_goal_title).text = ctx.getString(R.string.edit_goal_title)
                view.findViewById<TextView>(R.id.set_debt_goal_subtitle).text = ctx.getString(R.string.edit_goal_subtitle)
                view.findViewById<TextView>(R.id.set_debt_goal_input_title).text = ctx.getString(R.string.edit_goal_input_title)
                saveButton.text = ctx.getString(R.string.edit_goal_button_text)
            }
        } ?: run {
            // Runs only when the fragment has no arguments at all; the host activity is then
            // closed.
            Toast.makeText(
                context,
                "Something went wrong editing your goal. Please try again later.",
                Toast.LENGTH_SHORT
            ).show()
            activity?.finish()
        }
    }

    /**
     * Fills the input with the stored contribution, truncated to a whole number. A null goal or
     * null contribution leaves the field as it is.
     */
    private fun initUi(goalModel: GoalsData?) {
        goalModel?.let {
            editInput.amount = it.monthlyContribution?.toInt()
        }
    }

    fun updateGoal(goalData: GoalsData, button: Button) {
        // Only PAYOFF_CREDIT_CARD_DEBT sends a request. Other goal types launch nothing, so no
        // response handling follows.
        when (GoalType.safeValueOf(goalData.goalType)) {
            GoalType.PAYOFF_CREDIT_CARD_DEBT -> {
                // The operation is built from goalData, which already holds the new monthly amount
                // set by the click handler.
                updateScope.launch {
                    val updateGoalResponseModel =
                        goalsDataViewModel.updateDebtGoal(UpdatePayOffCreditCardDebtGoalOperation(goalData))
                    // Runs on an IO thread, which is why processUpdateResponse hands the view work
                    // to the UI thread.
                    processUpdateResponse(updateGoalResponseModel, goalData, button)
                }
            }
            else -> {
            }
        }
    }

    private fun processUpdateResponse(updateGoalResponseModel: GoalResponseModel, goalData: GoalsData, button: Button) {
        // The activity callback, the beacon, and the dialog all touch views, so they must run on
        // the main thread.
        ConcurrencyUtil.runOnUiThread {
            // A null isOperationSuccess is handled as a failure.
            if (updateGoalResponseModel.isOperationSuccess == true) {
                (activity as? MercuryDebtEditGoalFragmentParent)?.finishedEditingGoal()
                // The analytics event is sent only after a successful update and reports the
                // button label and the new monthly amount.
                BeaconingUtil.onTagWithDynamicPropsEvent("Features.DebtGoals.UpdateGoalEngaged", button.context, (
                        mutableMapOf(
                            "ui_object_detail" to button.text.toString(),
                            "screen_object_state" to "monthly_pymt_goal:${goalData.monthlyContribution?.toInt()}",
                            "goal_type" to goalData.goalType,
                            "goal_id" to goalData.id
                        )))
            } else {
                // Undoes the change made before the request, so goalData again matches the saved
                // goal.
                goalData.monthlyContribution = previousMonthlyContribution
                displayErrorDialog(R.string.failed_update_header, R.string.failed_update_body) { dialog, which ->
                    button.isEnabled = true
                    dialog.dismiss()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume can run without goalData having been set, for example when the arguments were
        // missing.
        if (::goalData.isInitialized) {
            logger.log(TAG, "GoalsEditDisplayed:${goalData.id}")
        }
    }

    override fun onDestroy() {
        // Cancels any update still in flight, so its response is never processed after the
        // fragment is gone.
        updateScope.cancel()
        super.onDestroy()
    }

    /**
     * Builds the same custom alert layout as the validation dialogs, but with the AndroidX
     * AlertDialog. The caller's listener decides what OK does besides closing the dialog.
     */
    fun displayErrorDialog(dialogTitle: Int, dialogMsg: Int, listener: ((dialog: DialogInterface, which: Int) -> Unit)?) {
        context?.let { ctx ->
            val alertDialogView = LayoutInflater.from(context).inflate(R.layout.alert_dialog_mercury, null)?.apply {
                findViewById<TextView>(R.id.alertDialogTitle)?.apply {
                    text = resources.getString(dialogTitle)
                    isVisible = true
                }
                findViewById<TextView>(R.id.alertDialogMessage)?.apply {
                    text = resources.getString(dialogMsg)
                    isVisible = true
                }
            }
            AlertDialog.Builder(ctx).run {
                setView(alertDialogView)
                setCancelable(false)
                // With a null listener, OK just closes the dialog.
                setPositiveButton(R.string.okay, listener)
            }.show().apply {
                val btnPositive = getButton(DialogInterface.BUTTON_POSITIVE)
                // The color is read from the fragment's context, which at this point is the same
                // one checked by the let above.
                btnPositive.setTextColor(ContextCompat.getColor(context, R.color.mercury_green_01))
                btnPositive.isAllCaps = false
            }
        }
    }
}
