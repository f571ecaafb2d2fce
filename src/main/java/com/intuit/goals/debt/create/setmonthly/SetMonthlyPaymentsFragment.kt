/*
 * Collects a monthly payment toward a debt goal and checks it against the debt total from the
 * fragment arguments. onAttach injects the logger from the host DebtCreateGoalsActivity, onCreate
 * reads the total and account count, and onViewCreated fills the texts and wires the create
 * button. A press disables the button, then either rejects the amount with a dialog whose OK
 * re-enables it, or hands it to the activity as SetMonthlyPaymentsFragmentParent with a callback
 * that re-enables it. Page views and accepted presses are tagged for analytics and logged.
 */
package com.intuit.goals.debt.create.setmonthly

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.intuit.goals.R
import com.intuit.goals.aspect.AspectUtil
import com.intuit.goals.customwidgets.currencyedittext.CurrencyEditText
import com.intuit.goals.debt.create.DebtCreateGoalsActivity
import com.intuit.goals.logging.Logger
import com.intuit.goals.utility.GoalsUtil

import javax.inject.Inject

class SetMonthlyPaymentsFragment : Fragment(R.layout.mint_goals_fragment_set_payment_goal) {

    private lateinit var currencyInput: CurrencyEditText
    /**
     * Stays null only when the fragment has no arguments; in that case a press on the create
     * button does nothing.
     */
    var totalDebt: Double? = null
    var numAccounts: Int? = null

    @Inject
    lateinit var logger: Logger

    override fun onAttach(context: Context) {
        ((getActivity() as DebtCreateGoalsActivity).goalsComponent.inject(this))

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getDouble returns 0.0 when the key is missing.
        totalDebt = arguments?.getDouble("total_debt")
        numAccounts = arguments?.getInt("account_count")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { context ->
            view.findViewById<ImageView>(R.id.delete_btn).visibility = View.GONE
            view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
                activity?.onBackPressed()
            }

            view.findViewById<TextView>(R.id.set_debt_goal_title).text = context.getString(R.string.set_debt_goal_title, GoalsUtil.toDollarFormat(totalDebt ?: 0.0))
            // One account or none uses the single-account subtitle; two or more put the count into
            // the string.
            if ((numAccounts ?: 0) > 1) {
                view.findViewById<TextView>(R.id.set_debt_goal_subtitle).text = context.getString(R.string.set_debt_goal_subtitle, numAccounts ?: 0)
            } else {
                view.findViewById<TextView>(R.id.set_debt_goal_subtitle).text = context.getString(R.string.set_debt_goal_subtitle_single)
            }
            view.findViewById<TextView>(R.id.set_debt_goal_input_title).text = context.getString(R.string.payment_goal_title)
            view.findViewById<TextView>(R.id.create_debt_goal_btn).text = context.getString(R.string.create_goal)
        }
        // Assigned outside the context check so the click handler can always read it.
        currencyInput = view.findViewById(R.id.set_debt_goal_input)
        view.findViewById<Button>(R.id.create_debt_goal_btn).setOnClickListener {
            // A missing amount counts as 0, so it falls below the minimum whenever the balance is
            // positive.
            val paymentInput = currencyInput.getAmount()?.toInt() ?: 0

            totalDebt?.let { balance ->
                // Smallest monthly payment that clears the balance within 50 years
                val minimumAmount = (balance / GoalsUtil.monthsIn50years)
                // Disabled first to block repeat presses; each branch below supplies a callback
                // that re-enables it.
                it.isEnabled = false

                // Compares whole-number input with a possibly fractional minimum, e.g. a minimum
                // of 1.7 rejects 1 and accepts 2.
                if (paymentInput < minimumAmount) {
                    //Creating Alert to warn amount is too low...
                    context?.let { context ->
                        val alert = AlertDialog.Builder(context)
                        with(alert) {
                            setTitle(R.string.lets_aim_higher)
                            setMessage(R.string.create_goal_monthly_contribution_too_low)
                            // Not cancelable, so OK is the only exit and the button always gets
                            // re-enabled.
                            setCancelable(false)
                            setPositiveButton(R.string.ok) { dialog, _ ->
                                it.isEnabled = true
                                dialog.dismiss()
                            }

                            val dialog = alert.show()
                            // getButton returns the button only after show, so the color is set
                            // here.
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.mint_goals_teal1))
                        }
                    }
                } else if (paymentInput > balance) {
                    //Creating Alert to warn amount is too high...
                    val alert = AlertDialog.Builder(context)
                    with(alert) {
                        setTitle(R.string.amount_is_too_high)
                        setMessage(R.string.amount_is_too_high_body)
                        setCancelable(false)
                        setPositiveButton(R.string.ok) { dialog, _ ->
                            it.isEnabled = true
                            dialog.dismiss()
                        }

                        val dialog = alert.show()
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(alert.context, R.color.mint_goals_teal1))
                    }
                } else {
                    (activity as? SetMonthlyPaymentsFragmentParent)?.monthlyPaymentSet(paymentInput) { dialog, _ ->
                        it.isEnabled = true
                        // Runs only if the parent calls the callback, re-enabling the button after
                        // its error dialog.
                        dialog.dismiss()
                    }

                    // The amount goes into the state value, e.g. 250 gives monthly_pymt_goal:250.
                    val props = mutableMapOf(
                       "ui_object_detail" to (it as? Button)?.text?.toString(),
                       "screen_object_state" to "monthly_pymt_goal:$paymentInput")
                    AspectUtil.onTagWithDynamicPropsEvent("Features.DebtGoals.CreateGoalEngaged", it.context, props)

                    logger.log(TAG, "GoalsSetMonthlyPaymentTriggered")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Tagged only while attached to a context; the log line below runs regardless.
        context?.also {
            AspectUtil.onTagWithDynamicPropsEvent("Features.DebtGoals.MonthlyAmountSetPage", it)
        }

        logger.log(TAG, "GoalsSetMonthlyPaymentDisplayed")
    }

    companion object {
        const val TAG = "SetMonthlyPaymentsFragment"

        /**
         * Creates the fragment without arguments, so totalDebt stays null until arguments are set.
         */
        fun newInstance(): SetMonthlyPaymentsFragment =
            SetMonthlyPaymentsFragment()
    }
}
