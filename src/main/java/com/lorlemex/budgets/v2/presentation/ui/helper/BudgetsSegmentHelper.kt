/*
 * Sends Segment analytics events for the budget screens through SegmentInOnePlace.trackEvent with
 * App.getInstance(). It also builds the pipe-separated state strings those events carry. The state
 * builders split a budget map into income and expense by categoryType, with categoryId "0" always
 * counted as expense. They then count budgets by performance. Callers build these strings first
 * and pass them to the send methods as screenObjectState and the overflow value.
 */
package com.lorlemex.budgets.v2.presentation.ui.helper

import com.intuit.mint.designsystem.mintFeedback.model.UserFeedback
import com.lorlemex.budgets.BudgetsConstants
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.data.util.App
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace

import java.math.BigDecimal
import java.util.Locale

object BudgetsSegmentHelper {

    /**
     * This is a getter, not a stored value, so each access builds a new SegmentEvent. Every chain
     * below therefore starts from only scope_area and object, and nothing carries over between
     * calls.
     */
    val baseSegmentEvent: SegmentEvent
        get() = SegmentEvent().addProp("scope_area", "budgets")
            .addProp("object", "content")

    /**
     * Records an engagement on the overview that starts the budget_set task. It differs from
     * sendAddTransactionSegmentEvent only in the task_name and task_status props.
     */
    internal fun sendAddBudgetSegmentEvent(
        ui_object: String,
        ui_object_Detail: String,
        screenObjectState: String
    ) {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            baseSegmentEvent.addProp("screen", "budgets_overview")
                .addProp("action", "engaged")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", ui_object)
                .addProp("ui_object_detail", ui_object_Detail)
                .addProp("screen_object_state", screenObjectState)
                .addProp("task_name", "budget_set")
                .addProp("task_status", "started")
        )
    }

    internal fun sendAddTransactionSegmentEvent(
        ui_object: String,
        ui_object_Detail: String,
        screenObjectState: String
    ) {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            baseSegmentEvent.addProp("screen", "budgets_overview")
                .addProp("action", "engaged")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", ui_object)
                .addProp("ui_object_detail", ui_object_Detail)
                .addProp("screen_object_state", screenObjectState)
        )
    }

    /**
     * Records a view of edit_budget and marks the budget_edit task as started.
     */
    internal fun sendEditBudgetSegmentEvent(
        screenObjectState: String,
        screenObjectStateOverflow: String
    ) {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            baseSegmentEvent.addProp("screen", "edit_budget")
                .addProp("action", "viewed")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("screen_object_state", screenObjectState)
                .addProp("sm_screen_object_state_overflow", screenObjectStateOverflow)
                .addProp("task_name", "budget_edit")
                .addProp("task_status", "started")
        )
    }

    /**
     * An overload of the engaged event above, chosen by arity. It records a view of add_budget
     * with the category picker drawer as the previous page.
     */
    internal fun sendAddBudgetSegmentEvent(
        screenObjectState: String,
        screenObjectStateOverflow: String
    ) {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            baseSegmentEvent.addProp("screen", "add_budget")
                .addProp("action", "viewed")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("screen_object_state", screenObjectState)
                .addProp("sm_screen_object_state_overflow", screenObjectStateOverflow)
                .addProp("previous_page", "add_budget_category_picker_drawer")
        )
    }

    /**
     * Builds its own SegmentEvent instead of using baseSegmentEvent because scope_area must be
     * transactions here.
     */
    internal fun sendGoToTransactionsSegmentEvent(
        screenObjectState: String,
        screenObjectStateOverflow: String
    ) {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            SegmentEvent().addProp("scope_area", "transactions")
                .addProp("object", "content")
                .addProp("screen", "all_transactions")
                .addProp("action", "viewed")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("screen_object_state", screenObjectState)
                .addProp("sm_screen_object_state_overflow", screenObjectStateOverflow)
                .addProp("previous_page", "budgets_overview")
        )
    }

    /**
     * previousScreen may be null and is handed to addProp unchanged.
     */
    fun sendBudgetsViewedEvent(
        screenObjectState: String,
        screenObjectStateOverflow: String,
        previousScreen: String?
    ) {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            baseSegmentEvent.addProp("screen", "budgets_overview")
                .addProp("action", "viewed")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("screen_object_state", screenObjectState)
                .addProp("sm_screen_object_state_overflow", screenObjectStateOverflow)
                .addProp("previous_page", previousScreen)
        )
    }

    /**
     * Example: a map with one EXPENSE budget that is UNDER and one INCOME budget that is
     * OVERBUDGET gives page_state:full_state|under_state:1|warning_state:0|over_state:1. An empty
     * map skips the branch and gives page_state:null_state, because the details part adds nothing.
     */
    fun getScreenObjectStateForBudgetsL2(budgetsMap: Map<Long, RegularBudget>): String {
        var budgetState: String
        budgetState = "null_state"
        if (!budgetsMap.isEmpty()) {

            val hasIncomeBudgets: Boolean = hasIncomeBudgets(budgetsMap)
            val hasExpenseBudgets: Boolean = hasExpenseBudgets(budgetsMap)

            // no_expense is the fallback. A non-empty map where neither check matches is reported
            // as no_expense.
            budgetState = if ((hasExpenseBudgets && hasIncomeBudgets)) {
                "full_state"
            } else if (hasExpenseBudgets) {
                "no_income"
            } else {
                "no_expense"
            }
        }

        return "page_state:" + budgetState + getBudgetStatusDetails(budgetsMap)
    }

    /**
     * Makes three passes over the map and counts each budget under UNDER, WARNING or OVERBUDGET. A
     * budget with any other performance is counted in none. An empty map returns an empty string,
     * so the callers' prefixes stand alone.
     */
    private fun getBudgetStatusDetails(budgetsMap: Map<Long, RegularBudget>): String {
        if (!budgetsMap.isEmpty()) {

            val underBudgets: MutableMap<Long, RegularBudget> = mutableMapOf()
            for((k,v) in budgetsMap) {
                val underBudgetStatus = v.budgetPerformance == RegularBudget.BudgetPerformanceType.UNDER
                if(underBudgetStatus) {
                    underBudgets[k] = v
                }
            }
            val underBudgetsCount = underBudgets.size

            val warningBudgets: MutableMap<Long, RegularBudget> = mutableMapOf()
            for((k,v) in budgetsMap) {
                val warningBudgetStatus = v.budgetPerformance == RegularBudget.BudgetPerformanceType.WARNING
                if(warningBudgetStatus) {
                    warningBudgets[k] = v
                }
            }
            val warningBudgetsCount = warningBudgets.size

            val overBudgets: MutableMap<Long, RegularBudget> = mutableMapOf()
            for((k,v) in budgetsMap) {
                val overBudgetStatus = v.budgetPerformance == RegularBudget.BudgetPerformanceType.OVERBUDGET
                if(overBudgetStatus) {
                    overBudgets[k] = v
                }
            }
            val overBudgetsCount = overBudgets.size

            // The leading pipe lets callers append the result directly. Example: 2 UNDER, 0
            // WARNING and 1 OVERBUDGET gives |under_state:2|warning_state:0|over_state:1.
            return String.format(
                "|under_state:%s|warning_state:%s|over_state:%s",
                underBudgetsCount,
                warningBudgetsCount,
                overBudgetsCount
            )
        }

        return ""
    }

    private fun hasExpenseBudgets(budgetsMap: Map<Long, RegularBudget>): Boolean {
        return !getExpenseBudgetsMap(budgetsMap).isEmpty()
    }

    /**
     * A budget with categoryId "0" counts as expense whatever its categoryType.
     * getIncomeBudgetsMap excludes such budgets, so no budget ever lands in both maps.
     */
    private fun getExpenseBudgetsMap(budgetsMap: Map<Long, RegularBudget>): Map<Long, RegularBudget> {

        val  expenseBudgetsMap: MutableMap<Long, RegularBudget> = mutableMapOf()

        for ((k,v) in budgetsMap) {
            val isExpense = isEverythingElseCategory(v) || v.categoryType == BudgetCategoryType.EXPENSE
            if(isExpense) {
                expenseBudgetsMap[k] = v
            }
        }

        return expenseBudgetsMap
    }

    /**
     * Income needs both a categoryId other than "0" and type INCOME. A budget that fits neither
     * filter is in neither map.
     */
    private fun getIncomeBudgetsMap(budgetsMap: Map<Long, RegularBudget>): Map<Long, RegularBudget> {

        val incomeBudgetsMap: MutableMap<Long, RegularBudget> = mutableMapOf()
        for ((k,v) in budgetsMap) {
            val isIncome = !isEverythingElseCategory(v) && v.categoryType == BudgetCategoryType.INCOME
            if(isIncome) {
                incomeBudgetsMap[k] = v
            }
        }

        return incomeBudgetsMap
    }

    private fun hasIncomeBudgets(budgetsMap: Map<Long, RegularBudget>): Boolean {
        return !getIncomeBudgetsMap(budgetsMap).isEmpty()
    }

    fun getScreenObjectStateWithOverflowForL2(budgetsMap: Map<Long, RegularBudget>): String {
        val stringBuilder =
            StringBuilder("All:").append(budgetsMap.size).append("|")
                .append("I:")
                .append(getIncomeBudgetsMap(budgetsMap).size).append("|")
                .append("E:")
                .append(getExpenseBudgetsMap(budgetsMap).size)
        return stringBuilder.toString()
    }

    /**
     * Example: two income budgets, one UNDER and one WARNING, give
     * Income_All:2|under_state:1|warning_state:1|over_state:0. With no income budgets the result
     * is just Income_All:0.
     */
    fun getScreenObjectStateWithOverflowForIncome(budgetsMap: Map<Long, RegularBudget>): String {
        val incomeBudgetsMap = getIncomeBudgetsMap(budgetsMap)

        val stringBuilder =
            StringBuilder("Income_All:").append(incomeBudgetsMap.size)
                .append(getBudgetStatusDetails(incomeBudgetsMap))
        return stringBuilder.toString()
    }

    /**
     * Mirrors the income version over the expense map, so categoryId "0" budgets are counted here.
     */
    fun getScreenObjectStateWithOverflowForExpense(budgetsMap: Map<Long, RegularBudget>): String {
        val expenseBudgetsMap = getExpenseBudgetsMap(budgetsMap)

        val stringBuilder =
            StringBuilder("Expenses_All:").append(expenseBudgetsMap.size)
                .append(getBudgetStatusDetails(expenseBudgetsMap))
        return stringBuilder.toString()
    }

    /**
     * categoryId "0" is checked first, so it is labelled Expenses even when its type is INCOME.
     * Any type other than INCOME also falls to Expenses.
     */
    fun getScreenObjectStateForEditBudget(budget: RegularBudget): String {
        val categoryHead: String = if(isEverythingElseCategory(budget))
             "Expenses"
        else if (budget.categoryType == BudgetCategoryType.INCOME)
             "Income"
        else "Expenses"

        // Example: a child budget gives Expenses|<parentCategoryName>|<categoryName>. A budget
        // whose parentCategoryId is "0", or whose categoryId is "0", gives
        // Expenses|<categoryName>|parent.
        val parentChildBudgetState = if (isEverythingElseCategory(budget) || budget.parentCategoryId == "0")
            categoryHead + "|" + budget.categoryName + "|parent"

        else
            categoryHead + "|" + budget.parentCategoryName + "|" + budget.categoryName

        return parentChildBudgetState
    }

    /**
     * Example: UNDER status, actualSpending 50.0 and budgetAmount 200 give
     * under_state|50.0|200|25.00%. An unmatched status leaves the first segment empty, as in
     * |50.0|200|25.00%. A null budgetAmount prints as null in the second field.
     */
    fun getScreenObjectStateWithOverflowForEdit(budgetCatDto: BudgetCatDto): String {
        val performanceStatus: String = getPerformanceStatusString(budgetCatDto)

        val actualSpending= budgetCatDto.actualSpending.toString()
        val budgetAmount= budgetCatDto.budgetAmount.toString()

        val percentageAmount= getPercentageAmount(
            budgetCatDto.actualSpending,
            budgetCatDto.budgetAmount
        )

        val stringBuilder = StringBuilder(performanceStatus).append("|")
            .append(actualSpending).append("|")
            .append(budgetAmount).append("|")
            .append(percentageAmount)

        return stringBuilder.toString()
    }

    /**
     * A null or zero budget returns the text "null" before any division. compareTo ignores scale,
     * so 0.00 also counts as zero. The format uses the default locale, so the decimal separator
     * can vary by device.
     */
    private fun getPercentageAmount(actualSpending: Double, budgetAmount: BigDecimal?): String {
        return if (budgetAmount == null || budgetAmount.compareTo(BigDecimal(0)) == 0) {
            "null"
        } else {
            try {
                String.format("%.2f%%", ((actualSpending / budgetAmount.toDouble()) * 100))
            } catch (ex: Exception) {
                "null"
            }
        }
    }

    /**
     * Compares the stored Int with each PerformanceStatus value's toInt(). Any other value yields
     * an empty string.
     */
    private fun getPerformanceStatusString(budgetCatDto: BudgetCatDto): String {
        val performanceStatus = budgetCatDto.performanceStatus

        return if (performanceStatus == BudgetOverallDto.PerformanceStatus.UNDER.toInt()) {
            "under_state"
        } else if (performanceStatus == BudgetOverallDto.PerformanceStatus.OVER.toInt()) {
            "over_state"
        } else if (performanceStatus == BudgetOverallDto.PerformanceStatus.WARNING.toInt()) {
            "warning_state"
        } else {
            ""
        }
    }

    /**
     * The single rule that decides the "0" category across the income, expense and edit-state
     * builders above.
     */
    private fun isEverythingElseCategory(budget: RegularBudget): Boolean {
        return  budget.categoryId == "0"
    }

    /**
     * Built directly rather than from baseSegmentEvent, but with the same scope_area and object
     * values.
     */
    fun sendFeedbackClickedEvent() {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            SegmentEvent().addProp("scope_area", "budgets")
                .addProp("screen", "budgets_overview")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "icon")
                .addProp("ui_object_detail", BudgetsConstants.GOTO_FEEDBACK)
        )
    }


    /**
     * previous_page is fixed to budgets_overview, whatever screen opened the feedback.
     */
    fun sendFeedbackViewedEvent() {
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            SegmentEvent().addProp("scope_area", "budgets")
                .addProp("screen", "budgets_feedback")
                .addProp("action", "viewed")
                .addProp("object", "content")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "screen")
                .addProp("previous_page", "budgets_overview")
        )
    }

    fun sendFeedbackSubmittedEvent(userFeedback: UserFeedback) {
        // A null thumbsUpDown becomes an empty string. Locale.US keeps the lowercasing the same on
        // every device locale.
        val thumbsUpDown = userFeedback.thumbsUpDown?.toString()?.lowercase(Locale.US) ?: ""
        // The flag is 1 when feedback text was entered and 0 otherwise. The text itself goes into
        // screen_object_state, or thumbs_up_down when there is none.
        val feedback = if(userFeedback.feedback.isNullOrEmpty()) "0" else "1"
        val screenObjectState = if(userFeedback.feedback.isNullOrEmpty()) "thumbs_up_down" else userFeedback.feedback
        // Example: a thumbsUpDown whose toString is "Up" and no text gives
        // feedback|submit_thumbsup|0.
        val detail = "feedback|submit_thumbs%s|%s"
        SegmentInOnePlace.trackEvent(
            App.getInstance(),
            SegmentEvent().addProp("scope_area", "budgets")
                .addProp("screen", "budgets_feedback")
                .addProp("action", "engaged")
                .addProp("object", "content")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", "button")
                .addProp("screen_object_state", screenObjectState)
                .addProp("ui_object_detail", String.format(detail, thumbsUpDown,feedback))
        )
    }
}
