/*
 * Runs a step-by-step flow for creating a credit-card debt payoff goal, swapping one fragment at a
 * time into R.id.container. It starts at card selection, then monthly-payment entry with the
 * summed balance and card count as arguments, then creates the goal off the main thread and shows
 * a confirmation screen, and finally opens the debt dashboard with the new goal. Child fragments
 * drive each step through the parent interface callbacks. goalIntent and accounts are kept in
 * fields between steps, so creditCardsSelected must run before monthlyPaymentSet for the goal to
 * carry a name, type and linked cards.
 */
package com.intuit.goals.debt.create

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.intuit.datarepository.utils.RepositoryDataState
import com.intuit.goals.R
import com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragment
import com.intuit.goals.debt.create.ccdebtselector.view.SelectCreditCardFragmentParent
import com.intuit.goals.debt.create.goalintent.model.GoalIntent
import com.intuit.goals.debt.create.goalintent.view.GoalIntentFragmentParent
import com.intuit.goals.debt.create.setmonthly.PaymentGoalSetFragment
import com.intuit.goals.debt.create.setmonthly.PaymentGoalSetFragmentParent
import com.intuit.goals.debt.create.setmonthly.SetMonthlyPaymentsFragment
import com.intuit.goals.debt.create.setmonthly.SetMonthlyPaymentsFragmentParent
import com.intuit.goals.debt.dashboard.DebtGoalsActivity
import com.intuit.goals.debt.dashboard.viewmodel.DebtGoalsViewModel
import com.intuit.goals.debt.operations.CreatePayOffCreditCardDebtGoalOperation
import com.intuit.goals.di.GoalsComponent
import com.intuit.goals.di.GoalsComponentProvider
import com.intuit.goals.logging.Logger
import com.intuit.goals.utility.GoalsUtil
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.lorlemex.reports.SegmentInOnePlace
import java.io.Serializable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DebtCreateGoalsActivity : AppCompatActivity(),
    SelectCreditCardFragmentParent,
    GoalIntentFragmentParent,
    PaymentGoalSetFragmentParent,
    SetMonthlyPaymentsFragmentParent {

    companion object {
        const val TAG = "DebtCreateGoalsActivity"

        /**
         * Bundle keys under which creditCardsSelected passes the summed card balance and the
         * number of chosen cards to the monthly payments screen.
         */
        const val TOTAL_DEBT = "total_debt"
        const val ACCOUNT_COUNT = "account_count"

        fun newIntent(context: Context) =
            Intent(context, DebtCreateGoalsActivity::class.java)
    }

    /**
     * Not injected: onCreate takes it from the application object and then uses it to inject the
     * two fields below.
     */
    lateinit var goalsComponent: GoalsComponent
    @Inject
    lateinit var logger: Logger
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory, so it must not be read before
     * goalsComponent.inject runs in onCreate.
     */
    internal val debtGoalsViewModel: DebtGoalsViewModel by viewModels { viewModelFactory }

    /**
     * Step state kept across callbacks; none of it is written to savedInstanceState.
     */
    var goalIntent: GoalIntent? = null
    var accounts: Array<Provider>? = null
    var monthlyGoal: Int? = null
    var isAutomator: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // This cast throws ClassCastException if the application does not implement
        // GoalsComponentProvider.
        val goalsComponentProvider = applicationContext as GoalsComponentProvider
        goalsComponent = goalsComponentProvider.provideGoalsComponent()

        // Injection comes before super.onCreate, which can restore fragments, so injected fields
        // are set if restored fragments reach them.
        goalsComponent.inject(this)

        super.onCreate(savedInstanceState)

        // Reads false when there are no extras or the key is absent.
        isAutomator = intent.extras?.getBoolean("isAutomator", false) ?: false
        setContentView(R.layout.mint_goals_blank_activity)
        supportActionBar?.hide()
        // Status bar tinting is applied only on Lollipop and later, and never in automator mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isAutomator) {
            GoalsUtil.setStatusBarColor(this, window)
        }

        // Only a fresh start builds the first screen; after recreation the fragment manager
        // restores whichever step was showing.
        if (savedInstanceState == null) {
            // The flow opens on the card selector for the CC_DEBT intent; goalIntentSelected
            // rebuilds the same screen for any intent a child reports.
            goalIntent = GoalIntent.CC_DEBT
            goalIntent?.let { intentType ->
                val fragment = SelectCreditCardFragment.newInstance(intentType.type)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, fragment)
                    .commitNow()
            }
        }
    }

    override fun goalIntentSelected(intent: GoalIntent) {
        goalIntent = intent

        val fragment = SelectCreditCardFragment.newInstance(intent.type)

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitNow()
    }

    override fun creditCardsSelected(accounts: Array<Provider>) {

        this.accounts = accounts

        // Cards whose currentValue is null count as zero: balances 1200.0, null and 300.5 give
        // 1500.5 with a count of 3, and an empty array gives 0.0 and 0.
        val totalDebt = accounts.sumByDouble { it.currentValue ?: 0.0 }

        val arguments = Bundle().apply {
            putDouble(TOTAL_DEBT, totalDebt)
            putInt(ACCOUNT_COUNT, accounts.size)
        }

        val fragment = SetMonthlyPaymentsFragment.newInstance()
        fragment.arguments = arguments

        supportFragmentManager.beginTransaction()
            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
            .replace(R.id.container, fragment)
            .commitNow()
    }

    /**
     * Creates the goal and then shows either the confirmation screen or an error dialog whose OK
     * button calls errorDismiss.
     */
    override fun monthlyPaymentSet(goal: Int, errorDismiss: (dialog: DialogInterface, which: Int) -> Unit) {

        monthlyGoal = goal

        lifecycleScope.launch {
            // The create call runs on the IO dispatcher; because it is launched in lifecycleScope,
            // the coroutine is cancelled if the activity is destroyed.
            val result = withContext(Dispatchers.IO) {
                debtGoalsViewModel.createGoal(
                    CreatePayOffCreditCardDebtGoalOperation(
                        creditCardDebtGoal = GoalsData(
                            name = goalIntent?.intentTitle,
                            goalType = goalIntent?.type?.rawValue(),
                            monthlyContribution = goal.toDouble(),
                            linkedProviders = accounts

                        )
                    )
                )
            }

            // A null isOperationSuccess ends here silently: neither the confirmation screen nor
            // the error dialog appears.
            result.isOperationSuccess?.let { success ->
                runOnUiThread {
                    if (success) {

                        // A success with null data also shows nothing.
                        result.data?.let { goalSummary ->

                            // Track
                            SegmentInOnePlace.trackEventWithMapProperties(
                                this@DebtCreateGoalsActivity,
                                mutableMapOf(
                                    Pair("scope_area", "goals"),
                                    Pair("screen", "goals_monthly_amount_confirm"),
                                    Pair("action", "completed"),
                                    Pair("object", "key_action"),
                                    Pair("ui_action", "clicked"),
                                    Pair("ui_object", "button"),
                                    Pair("products", arrayListOf(mutableMapOf(Pair("name", "goal")))),
                                    Pair(
                                        "product_detail",
                                        "goal|" + goalSummary.goalType + "|" + goalSummary.id
                                    )
                                )
                            )

                            // isAutomator is forwarded so the confirmation screen knows about
                            // automator mode too.
                            val fragment = PaymentGoalSetFragment.newInstance(goalSummary, isAutomator)

                            // commitNowAllowingStateLoss lets the swap happen even if the result
                            // arrives after state was saved, where commitNow would throw
                            // IllegalStateException.
                            supportFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    android.R.anim.fade_in,
                                    android.R.anim.fade_out
                                )
                                .replace(R.id.container, fragment)
                                .commitNowAllowingStateLoss()
                        }
                    } else {
                        displayErrorDialog(R.string.create_goal_dialog_title, R.string.create_goal_dialog_msg, errorDismiss)
                    }
                }
            }
        }
    }

    /**
     * Shows a modal error with a single OK button; when listener is null, OK only dismisses the
     * dialog.
     */
    internal fun displayErrorDialog(dialogTitle: Int, dialogMsg: Int, listener: ((dialog: DialogInterface, which: Int) -> Unit)?) {
        val activity = this
        val builder = AlertDialog.Builder(activity).apply {
            setPositiveButton(R.string.okay,
                listener?.let { DialogInterface.OnClickListener { dialog, which -> it(dialog, which) } })
            setTitle(dialogTitle)
            // Do not allow user to dismiss dialog by clicking on background overlay
            setCancelable(false)
            setMessage(dialogMsg)
        }
        // getButton returns the button only after show, so the teal colour is applied to the
        // dialog that is already showing.
        builder.show()
            .getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(activity, R.color.mint_goals_teal1))
    }

    /**
     * Waits for the selected goal data and, once it is loaded, opens the dashboard for that single
     * goal and closes this flow; each call adds one more observer tied to this activity's
     * lifecycle.
     */
    override fun confirmedGoalSet() {

        debtGoalsViewModel.selectedGoalsData.observe(this, androidx.lifecycle.Observer {
            when (it) {
                is RepositoryDataState.Loaded -> {
                    val result = DebtGoalsActivity.newIntent(this)
                        .putExtra("isAutomator", isAutomator)
                    // The cast throws ClassCastException if the loaded data is not Serializable.
                    result.putExtra("single_goal", it.data as Serializable)
                    val activityOptions =
                        ActivityOptionsCompat.makeCustomAnimation(
                            this, android.R.anim.fade_in, android.R.anim.fade_out
                        )
                    startActivity(result, activityOptions.toBundle())
                    // Finishing removes the creation flow, so Back from the dashboard does not
                    // return to it.
                    finish()
                }

                is RepositoryDataState.Error -> {
                    // An error is only logged, and the user stays on the confirmation screen.
                    // Stale and NotLoaded are ignored while a later emission is awaited.
                    logger.log(TAG, "Failed to retrieve newly created goal")
                }

                is RepositoryDataState.Stale -> {
                }

                is RepositoryDataState.NotLoaded -> {
                }
            }
        })
    }
}
