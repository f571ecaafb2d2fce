/*
 * Starts app screens by implicit Intent action strings. Each helper passes a fixed action to
 * start, which attaches the optional Bundle as extras, unwraps the given context to a Fragment or
 * Activity, and launches for a result only when the request code is 0 or more. startWithReorder
 * launches the same way but sets FLAG_ACTIVITY_REORDER_TO_FRONT and does no unwrapping. The
 * add-provider action is picked at call time from the application context's IDX state, and a
 * context that ends up as neither a Fragment nor an Activity launches nothing.
 */
package com.lorlemex.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.fragment.app.Fragment
import com.nordeLio.ApplicationContext
import dagger.hilt.android.internal.managers.ViewComponentManager

/**
 * Holds no mutable state, so the helpers can be called from any screen in any order; each action
 * constant is resolved by Android against intent filters, and a string that matches no activity
 * makes the launch throw ActivityNotFoundException.
 */
object Navigator : INavigator {
    // Mint Actions
    const val ACTION_OVERVIEW = "com.lorlemex.core.mercury.overview"
    const val ACTIONS_BILLS = "com.lorlemex.bills"
    const val MERCURY_ACTIONS_BILLS = "com.lorlemex.bills.mercury"
    const val ACTION_VIEW_BUDGETS = "com.lorlemex.budgets.viewBudget"
    const val ACTION_BUDGETS_REVAMP = "com.lorlemex.budgets.revamp"
    const val ACTION_BUDGETS_FTU_FLOW = "com.lorlemex.budgets.ftu.START_FLOW"
    const val ACTION_SPENDING = "com.lorlemex.core.spendingActivity"
    const val ACTION_SPENDING_MERCURY = "com.lorlemex.mercury.core.spendingActivity"
    const val ACTION_THIS_MONTH_MERCURY = "com.lorlemex.core.thisMonth"
    const val ACTION_START_POINTS = "com.lorlemex.points.ringOverview"
    const val ACTION_ADD_PROVIDER = "com.lorlemex.core.acquireTransactions"
    const val ACTION_ADD_PROVIDER_NATIVE = "com.lorlemex.core.acquireTransactions.native"
    const val ACTION_WEEKLY_STORY = "com.lorlemex.stories.weekly_stories"
    const val ACTION_CREDIT_SCORE = "com.lorlemex.core.creditScore"
    const val ACTION_DISC_SPENDING = "com.lorlemex.transactions.spending"
    const val ACTION_TRANSACTIONS_RULES = "com.lorlemex.transactions.rules"
    const val ACTION_TRANSACTIONS_SETTINGS = "com.lorlemex.transactions.settings"
    const val ACTION_TRANSACTIONS_BULK_UPDATE = "com.lorlemex.transaction.bulkUpdate"
    const val ACTION_TRANSACTIONS_BULK_UPDATE_WALKTHROUGH =
        "com.lorlemex.transaction.bulkUpdate.walkthrough"
    const val ACTION_SUMMARY_FEEDBACK =
        "com.lorlemex.core.lenscrafter.summary.SummaryFeedbackActivity"
    const val ACTION_SETTINGS_GPC = "com.lorlemex.core.settings.GpcEmailPrefSettings"
    const val ACTION_FTU_FEEDBACK = "com.lorlemex.core.f7d.views.activities.FTUFeedbackActivity"
    const val ACTION_SWEEPSTAKES = "com.lorlemex.sweepstakes"
    const val KEY_BILLNEGOTIATION_NATIVEPLAYER = "com.intuit.billnegotiation.BillCancellationFormActivity"
    const val MERCURY_TRANSACTION_LIST = "com.lorlemex.core.txnList.mercury"
    const val ACTION_REFUND_MOMENT = "com.lorlemex.refundTracker.viewRefundMoment"
    const val ACTION_REFUND_TRACKER = "com.lorlemex.refundTracker.viewRefundTrackerDetailed"
    const val ACTION_TAX_IMPORT = "com.lorlemex.taxImport.importConsent"
    const val MERCURY_ACTION_GOALS_CREATE = "com.intuit.goals.createGoal.mercury"
    const val MERCURY_ACTION_GOALS_VIEW = "com.intuit.goals.viewGoals.mercury"

    const val ACTION_TRANSACTION = "com.lorlemex.core.txnList"
    const val ACTION_TRANSACTION_LIST = "com.intuit.core.txn.transactionList"

    // Sub-Actions
    const val ACTION_LAUNCH_TAKEOVER = "com.lorlemex.takeover.LAUNCH"
    const val ACTION_MONTHLY_INSIGHTS = "com.lorlemex.stories.monthlyInsights"
    const val ACTION_STORIES = "com.lorlemex.stories"
    const val ACTION_YIR = "com.lorlemex.stories.yir"
    const val ACTION_FI_SUGGESTIONS = "com.lorlemex.fiSuggestions.landing"
    const val ACTION_CASHFLOW_MERCURY = "com.lorlemex.cashflow.mercury"
    const val ACTION_SUBSCRIPTION_CANCELLATION = "com.intuit.billnegotiation.subscriptionCancellation"

    // core methods
    fun start(context: Any?, action: String, data: Bundle?, requestCode: Int = -1) {
        val intent = Intent(action)
        // A null Bundle leaves the Intent without extras.
        if (data != null) intent.putExtras(data)

        var obj: Any? = context
        // A Hilt fragment context is swapped for its baseContext so the type checks below can find
        // the real host.
        if (context is ViewComponentManager.FragmentContextWrapper) {
            obj = context.baseContext
        }
        // Unwrap themed contexts until an Activity or Fragment is reached
        if (context is ContextThemeWrapper) {
            // The outer check tests the original context while this loop walks obj, stopping at
            // the first Activity or Fragment or at the first non-themed context; for example, a
            // theme wrapper around an Activity takes one step and ends on that Activity.
            while (obj is ContextThemeWrapper && obj !is Activity && obj !is Fragment) {
                obj = obj.baseContext
            }
        }
        // Fragment is checked before Activity, so when a Fragment is passed the result of a
        // for-result launch returns to that Fragment rather than to its host Activity.
        if (obj is Fragment) {
            // Any requestCode of 0 or more counts as a request; 0 itself starts for result.
            if (requestCode > -1) {
                obj.startActivityForResult(intent, requestCode)
            } else {
                obj.startActivity(intent)
            }
        } else if (obj is Activity) {
            if (requestCode > -1) {
                obj.startActivityForResult(intent, requestCode)
            } else {
                obj.startActivity(intent)
            }
        }
    }

    /**
     * Unlike start, the context is not unwrapped, so only a direct Fragment or Activity launches
     * anything, and requestCode has no default here.
     */
    private fun startWithReorder(
        context: Any?,
        action: String,
        data: Bundle?,
        requestCode: Int
    ) {
        //Add FLAG_ACTIVITY_REORDER_TO_FRONT
        val intent = Intent(action).apply { flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }
        if (data != null) intent.putExtras(data)
        // Same Fragment-before-Activity order and the same -1 rule as in start.
        if (context is Fragment) {
            if (requestCode > -1) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        } else if (context is Activity) {
            if (requestCode > -1) {
                context.startActivityForResult(intent, requestCode)
            } else {
                context.startActivity(intent)
            }
        }
    }

    fun startWeeklyStory(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_WEEKLY_STORY, data, requestCode)
    }

    /**
     * Overrides INavigator, so requestCode must be passed explicitly here.
     */
    override fun startBudgetView(context: Any?, data: Bundle?, requestCode: Int) {
        start(context, ACTION_VIEW_BUDGETS, data, requestCode)
    }

    fun navigateToOverview(context: Context, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_OVERVIEW, data, requestCode)
    }

    fun startFiSuggestions(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_FI_SUGGESTIONS, data, requestCode)
    }

    fun startSpending(context: Any?, data: Bundle?, requestCode: Int = -1) {
        // Launches the Mercury spending action, not ACTION_SPENDING.
        start(context, ACTION_SPENDING_MERCURY, data, requestCode)
    }

    fun startSweepstakes(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_SWEEPSTAKES, data, requestCode)
    }

    fun startRefundTracker(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_REFUND_TRACKER, data, requestCode)
    }

    fun startRefundMoment(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_REFUND_MOMENT, data, requestCode)
    }

    fun startTaxImport(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_TAX_IMPORT, data, requestCode)
    }

    fun startTransactionsL2(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_TRANSACTION_LIST, data, requestCode)
    }


    /**
     * This is used to navigate with FLAG_ACTIVITY_REORDER_TO_FRONT.
     * FLAG_ACTIVITY_REORDER_TO_FRONT will set the destination activity on top of backStack.
     * This method can be used to move an existing instance of the activity to back stack back to the foreground
     * */
    fun startOnboarding(context: Any?, data: Bundle?, requestCode: Int = -1) {
        // The onboarding action is a literal rather than one of the constants above, so renaming
        // it means editing this line.
        startWithReorder(context, "com.lorlemex.core.onboarding", data, requestCode)
    }

    fun startGoalCreation(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, MERCURY_ACTION_GOALS_CREATE, data, requestCode)
    }

    fun startFTUFeedback(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_FTU_FEEDBACK, data, requestCode)
    }

    fun startSummaryFeedback(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_SUMMARY_FEEDBACK, data, requestCode)
    }

    /**
     * The caller picks the action, so any string, including ACTION_TRANSACTION or
     * MERCURY_TRANSACTION_LIST, is passed through unchanged.
     */
    override fun startTransactionList(context: Any?, data: Bundle?, action: String, requestCode: Int) {
        start(context, action, data, requestCode)
    }

    fun startInsightDetailActivity(context: Any?, data: Bundle?, requestCode: Int = -1) {
        // Action given as a literal, like the TTO action below.
        start(context, "com.lorlemex.core.insightDetail", data, requestCode)
    }

    fun startTTOActivity(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, "com.lorlemex.core.tto", data, requestCode)
    }

    override fun startAddProvider(context: Context, data: Bundle?, requestCode: Int) {
        // Launches only when the application context is ApplicationContext; in any other app
        // context the call does nothing.
        when(context.applicationContext) {
            is ApplicationContext -> start(context, getAddIdxConnectionAction(context), data, requestCode)
        }
    }

    fun startBillsActivity(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, MERCURY_ACTIONS_BILLS, data, requestCode)
    }

    fun startPointsActivity(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_START_POINTS, data, requestCode)
    }

    fun startCreditScore(context: Any?, data: Bundle?, requestCode: Int = -1) {
        start(context, ACTION_CREDIT_SCORE, data, requestCode)
    }

    fun startDiscSpendingFlow(context: Context?) {
        // No request code is given, so the default -1 makes this a plain launch; a null context
        // starts nothing.
        start(context, ACTION_DISC_SPENDING, null)

    }

    /**
     * Changes destination address based on IDX adoption state.
     *
     * @param context context, cast to ApplicationContext will shed some light on this
     * @return the destination address
     */
    fun getAddIdxConnectionAction(context: Context): String {
        // The choice is read from the application context, whatever Activity or wrapper was passed
        // in.
        val appContext = context.applicationContext
        // The safe cast yields null instead of throwing when the application is some other type.
        val idxContext = (appContext as? ApplicationContext)
        // The && short-circuits, so isIDXEnabled is only called once the cast succeeds; a null
        // cast or false flag gives the non-native action.
        return when (idxContext != null && idxContext.isIDXEnabled(context)) {
            true -> ACTION_ADD_PROVIDER_NATIVE
            false -> ACTION_ADD_PROVIDER
        }
    }
}
