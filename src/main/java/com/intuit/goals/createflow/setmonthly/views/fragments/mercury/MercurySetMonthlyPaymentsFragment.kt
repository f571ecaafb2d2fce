package com.intuit.goals.createflow.setmonthly.views.fragments.mercury

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.intuit.goals.R
import com.intuit.goals.common.presentation.component.currencyedittext.CurrencyEditText
import com.intuit.goals.common.util.GoalsUtil
import com.lorlemex.logging.GoalsLoggerQualifier
import com.lorlemex.logging.Logger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The monthly payment step of a credit-card-debt goal. The host passes the summed balance and the
 * account count as arguments, and gets the chosen payment through
 * [MercurySetMonthlyPaymentsFragmentParent].
 */
@AndroidEntryPoint
class MercurySetMonthlyPaymentsFragment :
    Hilt_MercurySetMonthlyPaymentsFragment(R.layout.mint_goals_fragment_set_payment_goal) {

    @Inject
    @GoalsLoggerQualifier
    lateinit var logger: Logger

    private var totalDebt: Double? = null
    private var numAccounts: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys are CreateGoalsActivity's TOTAL_DEBT and ACCOUNT_COUNT. Null only when there is
        // no arguments bundle; a bundle without the keys yields 0.0 and 0.
        totalDebt = arguments?.getDouble("total_debt")
        numAccounts = arguments?.getInt("account_count")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.delete_btn).visibility = View.GONE
        view.findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<TextView>(R.id.set_debt_goal_title).text =
            getString(R.string.set_debt_goal_title, GoalsUtil.toDollarFormat(totalDebt ?: 0.0))
        // A count of zero or one uses the singular subtitle.
        view.findViewById<TextView>(R.id.set_debt_goal_subtitle).text = if ((numAccounts ?: 0) > 1) {
            getString(R.string.set_debt_goal_subtitle, numAccounts ?: 0)
        } else {
            getString(R.string.set_debt_goal_subtitle_single)
        }
        view.findViewById<TextView>(R.id.set_debt_goal_input_title).text = getString(R.string.payment_goal_title)

        val currencyInput = view.findViewById<CurrencyEditText>(R.id.set_debt_goal_input)
        val createButton = view.findViewById<Button>(R.id.create_debt_goal_btn)
        createButton.text = getString(R.string.create_goal)
        createButton.setOnClickListener {
            // An empty field counts as 0. With no balance, the click does nothing.
            val paymentInput = currencyInput.amount ?: 0
            val balance = totalDebt ?: return@setOnClickListener
            // Disabled against repeated taps; each path re-enables it when its dialog closes.
            createButton.isEnabled = false
            when {
                // The smallest payment that clears the balance within 50 years.
                paymentInput < balance / GoalsUtil.MONTHS_IN_50_YEARS ->
                    showAmountDialog(R.string.lets_aim_higher, R.string.create_goal_monthly_contribution_too_low, createButton)
                paymentInput > balance ->
                    showAmountDialog(R.string.amount_is_too_high, R.string.amount_is_too_high_body, createButton)
                else -> {
                    (activity as? MercurySetMonthlyPaymentsFragmentParent)?.monthlyPaymentSet(paymentInput) { dialog, _ ->
                        createButton.isEnabled = true
                        dialog.dismiss()
                    }
                    logger.log(TAG, "GoalsSetMonthlyPaymentTriggered")
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logger.log(TAG, "GoalsSetMonthlyPaymentDisplayed")
    }

    private fun showAmountDialog(@StringRes title: Int, @StringRes message: Int, button: Button) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            // Not cancelable, so OK is the only way out and the button is always re-enabled.
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                button.isEnabled = true
                dialog.dismiss()
            }
            .show()
    }

    companion object {
        const val TAG = "MercurySetMonthlyPaymentsFragment"

        fun newInstance(): MercurySetMonthlyPaymentsFragment = MercurySetMonthlyPaymentsFragment()
    }
}
