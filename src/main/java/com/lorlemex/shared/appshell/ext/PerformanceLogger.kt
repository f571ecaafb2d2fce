/*
 * Times interactions by name and reports them to the performance delegate of the app shell sandbox
 * and to TimingEvent. start stamps the current time under an event name, and end stamps the end
 * time under the same name; both run only when the application context passes the feature check.
 * One end overload also hands extra properties to TimingEvent. sendEvent instead reports one
 * finished interval from two caller-supplied timestamps and skips the feature check. Screen and
 * Event hold name strings that callers can pass.
 */
package com.lorlemex.shared.appshell.ext

import android.content.Context
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric
import com.intuit.service.Log
import com.lorlemex.reports.TimingEvent
import com.lorlemex.shared.appshell.core.AppShellManager
import java.util.Date

object PerformanceLogger {

    /**
     * Resolves to the simple class name, PerformanceLogger, and tags every debug line this object
     * writes.
     */
    val TAG = PerformanceLogger::class.simpleName

    /**
     * Screen names are kept as constants so that one spelling is shared. Plain and
     * mercury-prefixed entries are separate names, and nothing here maps one onto the other.
     */
    object Screen {

        const val SPENDING = "spendingL2"
        const val CASH_FLOW = "cashFlowL2"
        const val BUDGETS = "budgetsL2"
        const val PHONE_OVERVIEW = "phoneOverview"
        const val MERCURY_BUDGETS_L2_REVAMP = "mercury-budgetsL2Revamp"
        const val MERCURY_BUDGETS_L2 = "mercury-budgetsL2"
        const val BILL_REMINDERS = "billRemindersL2"
        const val MERCURY_BILLS = "mercury-billsL2"
        const val ACCOUNTS = "accountsL2"
        const val MERCURY_SUBSCRIPTIONS = "mercury-subscriptionsL2"
        const val CS_DETAILS_L2 = "csDetailsL2"
        const val CS_DETAILS_L2_MERCURY = "mercury-csDetailsL2"
        const val MERCURY_CASH_FLOW_L2 = "mercury-cashFlowL2"
        const val MERCURY_THIS_MONTH = "mercury-thisMonth"
        const val MERCURY_SPENDING = "mercury-spendingL2"
        const val MERCURY_NOTIFICATIONS = "mercury-notifications"
        const val MERCURY_PHONE_OVERVIEW = "mercury-phoneOverview"
        const val TRANSACTIONS_LIST = "transactionsListL2"
        const val MERCURY_TRANSACTIONS_LIST = "mercury-transactionsListL2"
        const val CS_REGISTRATION = "csRegistrationL2"
        const val CS_REGISTRATION_MERCURY = "mercury-csRegistrationL2"
        const val TRANSACTION_DETAIL = "transactionDetailL3"
        const val CASH_FLOW_SPENDING_OVER_TIME_L3 = "cashFlowSpendingOverTimeL3"
        const val MERCURY_TRANSACTION_DETAIL = "mercury-transactionDetailL3"
        const val WELCOME = "welcome"
        const val CASH_FLOW_OVER_TIME_L3 = "cashFlowOverTimeL3"
        const val CASH_FLOW_INCOME_OVER_TIME_L3 = "cashFlowIncomeOverTimeL3"
        const val MERCURY_CASH_FLOW_SPENDING_OVER_TIME_L3 = "mercury-cashFlowSpendingOverTimeL3"
        const val MERCURY_CASH_FLOW_OVER_TIME_L3 = "mercury-cashFlowOverTimeL3"
        const val MERCURY_CASH_FLOW_INCOME_OVER_TIME_L3 = "mercury-cashFlowIncomeOverTimeL3"
        const val BILL_DETAIL = "billDetailL3"
        const val BILL_REMINDERS_L3 = "billRemindersL3"
        const val CS_DETAILS_L3 = "csDetailsL3"
        const val MERCURY_BUDGETS_FTU_INTRODUCTION = "mercury-budgetsFTUIntroduction"
        const val MERCURY_BUDGETS_FTU_ADD_EXPENSE = "mercury-budgetsFTUAddExpense"
        const val MERCURY_BUDGETS_FTU_REVIEW_BUDGETS = "mercury-budgetsFTUReviewBudgets"
        const val MERCURY_BUDGETS_FTU_CAPTURE_INCOME = "mercury-budgetsFTUCaptureIncome"
        const val MERCURY_BUDGETS_FTU_ADDED_EXPENSES = "mercury-budgetsFTUAddedExpenses"
        const val MERCURY_BUDGETS_FTU_EXPENSE_RECOMMENDATIONS = "mercury-budgetsFTUExpenseRecommendations"
        const val MERCURY_BUDGETS_FTU_EDIT_EXPENSE = "mercury-budgetsFTUEditExpense"
        const val CS_SCORE_WALKOVER_DIALOG = "mercury-csWalkthroughDialog"
    }

    /**
     * Interaction names for app shell steps, usable as the event argument of start, end and
     * sendEvent.
     */
    object Event {
        const val APP_SHELL_INITIALIZE = "appShellInitialize"
        const val CREATE_INSIGHT = "createInsight"
        const val LOAD_WIDGET = "loadWidget"
        const val LOAD_WIDGET_CONTENT = "loadWidgetContent"
        const val CREATE_WIDGET = "createWidget"
        const val CREATE_INSIGHT_TO_LOAD_WIDGET_CONTENT = "createInsightToLoadWidgetContent"
        const val CALL_COMPASS = "callCompass"
    }

    fun start(context: Context, event: String) {
        // Tracking runs only when supports(100004) is true. The application context must be a
        // com.nordeLio.ApplicationContext, or this cast throws ClassCastException.
        if ((context.applicationContext as com.nordeLio.ApplicationContext).supports(100004)) {
            Log.d(TAG, "start: $event")
            // The manager is looked up only after the check passes. A null sandbox or delegate
            // skips only the delegate call, and TimingEvent.startInteraction still runs.
            val appShellManager = AppShellManager.getInstance(context)
            appShellManager.sandbox?.performanceDelegate?.trackActionStart(event, Date())
            TimingEvent.startInteraction(event)
        }
    }

    fun end(context: Context, event: String) {
        if ((context.applicationContext as com.nordeLio.ApplicationContext).supports(100004)) {
            Log.d(TAG, "end: $event")
            val appShellManager = AppShellManager.getInstance(context)
            appShellManager.sandbox?.performanceDelegate?.trackActionEnd(event, Date())
            // This overload passes null properties, so TimingEvent gets no extra fields;
            // trackActionEnd on the delegate never receives properties in either overload.
            TimingEvent.endInteraction(event, context, null)
        }
    }

    fun end(context: Context, event: String, properties: Map<String, String>) {
        if ((context.applicationContext as com.nordeLio.ApplicationContext).supports(100004)) {
            Log.d(TAG, "end: $event")
            val appShellManager = AppShellManager.getInstance(context)
            appShellManager.sandbox?.performanceDelegate?.trackActionEnd(event, Date())
            TimingEvent.endInteraction(event, context, properties)
        }
    }

    fun sendEvent(context: Context, eventName: String, startTime: Long, endTime: Long) {
        // startTime and endTime are epoch milliseconds turned into Dates, so 1000 and 1500 give a
        // metric spanning 500 ms.
        val performanceEvent = PerformanceEvent(
                PerformanceMetric(
                        eventName,
                        Date(startTime), Date(endTime)
                ),
                null)

        // additionalInfo is set to an empty map after construction, so the event is sent with no
        // extra fields.
        performanceEvent.additionalInfo = emptyMap()

        val appShellManager = AppShellManager.getInstance(context)
        // No feature check guards this call, and if the sandbox or its delegate is null the event
        // is dropped silently.
        appShellManager.sandbox?.performanceDelegate?.sendMetrics(performanceEvent)
    }
}
