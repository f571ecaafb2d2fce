/*
 * Drives an income-entry screen. onGetData loads existing income budgets and sums them, or falls
 * back to an income recommendation when none come back, and publishes the result through amount,
 * amountText and enableTransactions. addIncomeExpense saves the entered amount as a new income
 * budget on a background dispatcher, runs the refresh use case, and on success posts
 * moveToAddExpense, which the screen resets with completeMovingToExpenseScreen. The last posted
 * _amount serves as the baseline that later analytics and Splunk reports compare against, so the
 * order of reporting and posting matters.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorlemex.budgets.ftu.common.IAnalyticsReporter
import com.lorlemex.budgets.ftu.common.IFeature
import com.lorlemex.budgets.ftu.common.ISplunkReporter
import com.lorlemex.budgets.ftu.common.SplunkEvent
import com.lorlemex.budgets.ftu.data.model.BudgetSuggestion
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.IRefreshUseCase
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.IncomeBudgetsUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IncomeRecommendationUseCaseQualifier
import com.lorlemex.util.getTAG
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class CaptureIncomeViewModel @Inject constructor(
    private val refreshUseCase: IRefreshUseCase<Unit>,
    @IncomeBudgetsUseCaseQualifier private val getIncomeBudgets: IUseCase<List<RegularBudget>>,
    @IncomeRecommendationUseCaseQualifier private val getIncomeRecommendation: IUseCase<BudgetSuggestion>,
    private val createIncomeBudget: CreateUserRegularBudgetAssistedFactory,
    private val logger: ILogger,
    feature: IFeature,
    dispatcher: CoroutineDispatcher,
    private val analyticsReporter: IAnalyticsReporter,
    private val splunkReporter: ISplunkReporter
) : BaseViewModel(logger, feature, dispatcher, splunkReporter) {

    /**
     * Holds the last fetched or saved amount; it stays null until the first handleIncomeAmount
     * call, and the reports below read null as 0.0.
     */
    private val _amount: MutableLiveData<Double> = MutableLiveData()
    val amount: LiveData<Double> = _amount

    /**
     * Starts empty so the input field shows nothing before data loads.
     */
    private val _amountText: MutableLiveData<String> = MutableLiveData("")
    val amountText: LiveData<String> = _amountText

    /**
     * Becomes true only once a positive amount is known; see handleIncomeAmount.
     */
    private val _enableTransactions: MutableLiveData<Boolean> = MutableLiveData(false)
    val enableTransactions: LiveData<Boolean> = _enableTransactions

    /**
     * Posted true after a successful save to trigger navigation; it must be reset through
     * completeMovingToExpenseScreen so the same value is not acted on again.
     */
    private val _moveToAddExpense = MutableLiveData<Boolean>()
    val moveToAddExpense: LiveData<Boolean> = _moveToAddExpense

    /**
     * A failed fetch and an empty or null list are handled the same way: both fall through to the
     * recommendation. Otherwise the budget amounts are summed, so 1200.0 and 300.5 give 1500.5,
     * which is shown as the text "1500".
     */
    override suspend fun onGetData() {
        logger.d(getTAG(this), "onGetData")
        val budgetResult = getIncomeBudgets()
        if (budgetResult.hasError() || budgetResult.data.isNullOrEmpty()) {
            logger.i(getTAG(this), "No income budgets, fetching income recommendations")
            // On the empty-list path errorMessage may be null, and the report then records
            // "UnKnown".
            reportFetchIncomeBudgetFailure(budgetResult.errorMessage)
            fetchIncomeRecommendation()
        } else {
            val incomeAmount = budgetResult.data?.sumOf { it.budgetAmount }
            reportFetchIncomeBudgetSuccess(incomeAmount)
            handleIncomeAmount(incomeAmount)
        }
    }

    /**
     * The error callback posts a user-facing message and leaves the amount LiveData untouched. The
     * success callback shows the suggestion, and a null suggestion or amount ends up as 0.0 with
     * empty text and transactions disabled.
     */
    private suspend fun fetchIncomeRecommendation() {
        val getRecommendationResult = getIncomeRecommendation()
        getRecommendationResult.provideResult(errorCallback = {
            logger.w(getTAG(this), "Income Recommendation Error $it")
            reportFetchIncomeRecommendationFailure(it)
            postError("We weren't able to fetch your budgets. Please try again.")
        }, successCallback = { budgetSuggestion ->
            reportFetchIncomeRecommendationSuccess(budgetSuggestion?.budgetAmount)
            handleIncomeAmount(budgetSuggestion?.budgetAmount)
        })
    }

    /**
     * Normalises a nullable amount for the UI: null becomes 0.0 with empty text, while 2500.75
     * posts 2500.75, text "2500" (toLong truncates toward zero) and enables transactions. Zero or
     * negative amounts leave transactions disabled. postValue lets this run from the background
     * dispatcher.
     */
    private fun handleIncomeAmount(it: Double?) {
        val amount = it ?: 0.0
        _amount.postValue(amount)
        _amountText.postValue(if (it == null) "" else it.toLong().toString())
        _enableTransactions.postValue(amount > 0)
        logger.d(getTAG(this), "Income Amount $amount")
    }

    fun completeMovingToExpenseScreen() {
        _moveToAddExpense.postValue(false)
    }

    /**
     * The loading check runs on the calling thread, and loading is set with setValue rather than
     * postValue. A second tap that arrives before the background work starts therefore already
     * sees loading true and is dropped.
     */
    fun addIncomeExpense(amount: Double, text: String) {
        if (!feature.isEnabled()) {
            logger.i(getTAG(this), "FTU feature is not enabled")
            return
        }
        if (loading.value?.loading == true) {
            logger.i(getTAG(this), "Add income is in progress, so ignoring another request")
            return
        }

        loading.value = TaskInfo("Creating Income Budget", true)
        // Reported before the save runs, so the comparison uses the amount shown before any result
        // from this save arrives.
        reportCreateIncome(text, amount)
        runInDispatcher {
            createIncomeBudget(amount)
            loading.postValue(TaskInfo("Creating Income Budget", false))
        }
    }

    /**
     * The result is inspected only after refreshUseCase runs, so the refresh happens whether or
     * not creation succeeded.
     */
    private suspend fun createIncomeBudget(incomeAmount: Double?) {
        logger.i(getTAG(this), "Creating income budget with Amount : $incomeAmount")
        // The factory builds a use case bound to this one amount, which is then invoked once.
        val createUserRegularBudget = createIncomeBudget.createCreateUserRegularBudget(
            RegularBudget.createIncomeRegularBudget(
                incomeAmount
            )
        )
        val incomeBudgetResult = createUserRegularBudget()
        refreshUseCase()
        loading.postValue(TaskInfo("Creating Budget", false))
        // On failure the current _amount is re-posted, which restores the text to the last known
        // whole-number amount and discards what the user typed. On success the Splunk report runs
        // before handleIncomeAmount, so recommended_amount still holds the earlier value; then the
        // created budget's amount is shown and navigation is signalled.
        incomeBudgetResult.provideResult(errorCallback = {
            handleIncomeAmount(_amount.value)
            logger.i(getTAG(this), "Income budget creation failed : $it")
            reportCreateIncomeBudgetFailure(incomeAmount ?: 0.0, it)
            postError("We weren't able to save your monthly income. Please re-enter the amount.")
        }, successCallback = {
            logger.i(getTAG(this), "Income budget creation success : $it")
            reportCreateIncomeBudgetSuccess(incomeAmount ?: 0.0)
            handleIncomeAmount(it?.budgetAmount)
            _moveToAddExpense.postValue(true)
        })
    }

    /**
     * Passes true as the first argument to the reporter, while the click and close reports in this
     * class pass false.
     */
    fun reportCaptureIncomeFragmentViewed() {
        analyticsReporter.report(
            true,
            IAnalyticsReporter.Event.INCOME,
            listOf(
                Pair(
                    first = "ui_object",
                    second = "screen"
                ),
                Pair(first = "previous_page", second = "generic")
            )
        )
    }

    /**
     * The given text is appended after "go_forward|", so the event records which control the user
     * chose.
     */
    fun reportNoIncome(text: String) {
        reportSplunkNoIncome()
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.INCOME,
            listOf(
                Pair(first = "ui_object", second = "link"),
                Pair(
                    first = "ui_object_detail",
                    second = "go_forward|${text}"
                ),
                Pair(first = "previous_page", second = "generic")
            )
        )
    }

    /**
     * screen_object_state compares the entered amount with the current _amount (0.0 when unset)
     * through getAmountComparisonString.
     */
    private fun reportCreateIncome(source: String, amount: Double) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.INCOME,
            listOf(
                Pair(first = "ui_object", second = "button"),
                Pair(
                    first = "ui_object_detail",
                    second = "go_forward|${source}"
                ),
                Pair(first = "task_name", second = "budget_set"),
                Pair(first = "task_status", second = "completed"),
                Pair(
                    first = "screen_object_state",
                    second = getAmountComparisonString(amount, _amount.value ?: 0.0)
                )
            )
        )
    }

    fun reportScreenClose() {
        reportSplunkScreenClose()
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.INCOME,
            listOf(
                Pair(first = "ui_object", second = "icon"),
                Pair(
                    first = "ui_object_detail",
                    second = "dismiss|dismiss"
                )
            )
        )
    }

    /**
     * A null amount is sent as the literal string "null" rather than being omitted.
     */
    private fun reportFetchIncomeBudgetSuccess(budgetAmount: Double?) {
        val event = SplunkEvent(GET_INCOME_BUDGET_SUCCESS)
        event.set("amount", budgetAmount?.toString() ?: "null")
        splunkReporter.report(event)
    }

    private fun reportFetchIncomeBudgetFailure(errorMessage: String?) {
        val event = SplunkEvent(GET_INCOME_BUDGET_FAILED)
        event.set("fail_reason", errorMessage ?: "UnKnown")
        splunkReporter.report(event)
    }

    private fun reportFetchIncomeRecommendationSuccess(recommendedAmount: Double?) {
        val event = SplunkEvent(GET_INCOME_RECOMMENDATION_SUCCESS)
        event.set("amount", recommendedAmount?.toString() ?: "null")
        splunkReporter.report(event)
    }

    private fun reportFetchIncomeRecommendationFailure(errorMessage: String?) {
        val event = SplunkEvent(GET_INCOME_RECOMMENDATION_FAILED)
        event.set("fail_reason", errorMessage ?: "UnKnown")
        splunkReporter.report(event)
    }

    /**
     * recommended_amount is read from _amount when this runs, so callers must report before a new
     * amount is posted.
     */
    private fun reportCreateIncomeBudgetSuccess(amount: Double) {
        val event = SplunkEvent(ADD_INCOME_BUDGET_SUCCESS)
        event.set("recommended_amount", (_amount.value ?: 0.0).toString())
        event.set("amount", amount.toString())
        splunkReporter.report(event)
    }

    /**
     * Uses the same recommended_amount read as the success report, and adds fail_reason with the
     * "UnKnown" fallback.
     */
    private fun reportCreateIncomeBudgetFailure(amount: Double, errorMessage: String?) {
        val event = SplunkEvent(ADD_INCOME_BUDGET_FAILURE)
        event.set("recommended_amount", (_amount.value ?: 0.0).toString())
        event.set("amount", amount.toString())
        event.set("fail_reason", errorMessage ?: "UnKnown")
        splunkReporter.report(event)
    }

    private fun reportSplunkNoIncome() {
        splunkReporter.report(SplunkEvent(NO_INCOME))
    }

    private fun reportSplunkScreenClose() {
        splunkReporter.report(SplunkEvent(INCOME_CAPTURE_SCREEN_CLOSE))
    }

    // Compares whole-unit amounts only; fractional parts are ignored.
    private fun getAmountComparisonString(amount: Double, recommendedAmount: Double): String {
        // Example: 2500.9 against 2500.1 truncates both to 2500 and gives "income_default"; 2600.0
        // against 2500.0 gives "income_increased".
        return if (amount.toLong() == recommendedAmount.toLong()) {
            "income_default"
        } else if (amount.toLong() > recommendedAmount.toLong()) {
            "income_increased"
        } else {
            "income_decreased"
        }
    }

    /**
     * Event names passed to SplunkEvent for each fetch, save, no-income and screen-close report in
     * this class.
     */
    companion object {
        const val GET_INCOME_BUDGET_SUCCESS = "budgets_ftu_getIncomeBudget_success"
        const val GET_INCOME_BUDGET_FAILED = "budgets_ftu_getIncomeBudget_failed"
        const val GET_INCOME_RECOMMENDATION_SUCCESS =
            "budgets_ftu_getIncomeRecommendation_success"
        const val GET_INCOME_RECOMMENDATION_FAILED =
            "budgets_ftu_getIncomeRecommendation_failed"
        const val ADD_INCOME_BUDGET_SUCCESS = "budgets_ftu_addIncomeBudget_success"
        const val ADD_INCOME_BUDGET_FAILURE = "budgets_ftu_addIncomeBudget_failure"
        const val INCOME_CAPTURE_SCREEN_CLOSE = "budgets_ftu_capture_income_closed"
        const val NO_INCOME = "budgets_ftu_no_income"
    }
}
