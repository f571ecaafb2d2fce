/*
 * Runs the create, update and delete screens for a single expense budget and exposes their state
 * to the UI through LiveData. onGetData loads the string-keyed budget map and then the spend
 * summary, posting them to regularBudgets and spendSummary. The hasDataFetched flag turns later
 * calls into no-ops once both loads have succeeded. Each CUD method checks the feature flag and
 * any in-progress cudProgress, runs its use case in the background, then refreshes and reloads
 * data to learn whether a budget for the current expenseBudget's category exists before it chooses
 * success, navigation or an error. The view model listens to refreshHandler from construction
 * until onCleared, and it reports analytics and Splunk events along the way.
 */
package com.lorlemex.budgets.ftu.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorlemex.budgets.ftu.common.IAnalyticsReporter
import com.lorlemex.budgets.ftu.common.IFeature
import com.lorlemex.budgets.ftu.common.ISplunkReporter
import com.lorlemex.budgets.ftu.common.SplunkEvent
import com.lorlemex.budgets.ftu.data.model.MonthlyExpenseListItem
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.log.ILogger
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsHierarchyMapUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IRefreshUseCase
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.SpendSummaryUseCaseQualifier
import com.lorlemex.util.TAG
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The two IUseCase dependencies are told apart by their qualifier annotations. The three factories
 * build a new use case for each CUD call from the RegularBudget it acts on. logger, feature,
 * dispatcher and splunkReporter are also passed to BaseViewModel, which supplies runInDispatcher,
 * error and getInvalidAmountError used below.
 */
class CUDExpenseViewModel @Inject constructor(
    private val refreshHandler: IRefreshHandler,
    private val refreshUseCase: IRefreshUseCase<Unit>,
    @SpendSummaryUseCaseQualifier private val getSnapshotSummary: IUseCase<SpendSummary>,
    @ExpenseBudgetsHierarchyMapUseCaseQualifier private val getMonthlyBudgets: IUseCase<Map<String, List<RegularBudget>>>,
    private val createExpenseBudget: CreateUserRegularBudgetAssistedFactory,
    private val updateExpenseBudget: UpdateUserRegularBudgetAssistedFactory,
    private val deleteExpenseBudget: DeleteUserRegularBudgetAssistedFactory,
    private val logger: ILogger,
    feature: IFeature,
    dispatcher: CoroutineDispatcher,
    private val analyticsReporter: IAnalyticsReporter,
    private val splunkReporter: ISplunkReporter
) : BaseViewModel(logger, feature, dispatcher, splunkReporter), IRefreshHandler.IListener {

    /**
     * The loading flag in this value is the only guard against overlapping CUD calls: every CUD
     * method reads it and returns early while it is true. Internal visibility lets code in the
     * same module set it directly, while outside code sees only the read-only cudProgress.
     */
    internal val _cudProgress = MutableLiveData<TaskInfo>()
    val cudProgress: LiveData<TaskInfo> get() = _cudProgress

    /**
     * Carries CUD failures and invalid-input errors. It is kept apart from the base error
     * LiveData, which onGetData uses for load failures.
     */
    val cudError = MutableLiveData<ErrorInfo>()

    /**
     * The budget the CUD screens act on. It is set by changeBudget and after each successful
     * operation, and its categoryId is what hasAnyBudgetCreated matches against.
     */
    private val _expenseBudget = MutableLiveData<RegularBudget>()
    val expenseBudget: LiveData<RegularBudget> get() = _expenseBudget

    /**
     * Navigation signal. It is posted true on success and on the failures that the post-refresh
     * check shows to have taken effect, and it is reset by clearMoveToExpensesStatus.
     */
    private val _moveToExpenses = MutableLiveData<Boolean>()
    val moveToExpenses: LiveData<Boolean> get() = _moveToExpenses

    /**
     * Volatile so that a write made on one thread is seen by the next read on another. It becomes
     * true only when both the budgets and the spend summary load. getDataAndCheckForCreatedBudget
     * sets it false when either load fails.
     */
    @Volatile
    private var hasDataFetched = false

    /**
     * Holds one list item per key of the loaded budget map. It becomes an empty list when the map
     * is null or empty.
     */
    private val _regularBudgets = MutableLiveData<List<MonthlyExpenseListItem>>()
    val regularBudgets: LiveData<List<MonthlyExpenseListItem>> get() = _regularBudgets

    private val _spendingSummary = MutableLiveData<SpendSummary>()
    val spendSummary: LiveData<SpendSummary> get() = _spendingSummary

    /**
     * Set only with setValue by abortFlow and completeAbort, so those two methods must be called
     * on the main thread.
     */
    private val _abortFlow = MutableLiveData<Boolean>()
    val abortFlow: LiveData<Boolean> get() = _abortFlow

    /**
     * Unregisters from refreshHandler so that refresh notifications stop reaching a cleared view
     * model.
     */
    protected override fun onCleared() {
        super.onCleared()
        refreshHandler.removeListener(this)
    }

    /**
     * Property initializers run in declaration order before this block, so every LiveData field
     * already exists by the time registration can lead to onDataRefreshed.
     */
    init {
        refreshHandler.addListener(this)
    }

    /**
     * Across this class, the first argument to report is true only for the two screen-view events
     * and false for every button and icon event.
     */
    fun reportReviewScreenViewed() {
        analyticsReporter.report(
            true,
            IAnalyticsReporter.Event.REVIEW,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "screen")
                add("previous_page" to "expenses")
            }
        )
    }

    /**
     * The text is embedded after the action, so "Done" becomes "confirm|Done".
     */
    fun reportViewBudgetScreen(text: String) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.REVIEW,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "button")
                add("ui_object_detail" to "confirm|$text")
            }
        )
    }

    /**
     * Sends the Splunk REVIEW_SCREEN_CLOSED event first, then the dismiss analytics event.
     */
    fun reportReviewScreenClose() {
        reportReviewScreenClosed()
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.REVIEW,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "icon")
                add("ui_object_detail" to "dismiss|dismiss")
            }
        )
    }

    override suspend fun onGetData() {
        // The status is reported before the check, so every call emits one fetch-status event,
        // whether or not it is skipped.
        reportDataFetchStatus(isFetched = hasDataFetched)
        if(hasDataFetched){
            logger.i(TAG,"Data is already fetched")
            return
        }
        logger.d(TAG, "onGetData")
        // Budgets load first. A failure returns before the spend summary is requested and leaves
        // hasDataFetched unchanged, so the next call retries both loads.
        val buildBudgetsResult = getBudgets()
        if (buildBudgetsResult.hasError()) {
            logger.i(TAG, "No budgets available")
            reportGetRegularBudgetsFailure(buildBudgetsResult.errorMessage)
            error.postValue(ErrorInfo("We weren't able to fetch your budgets. Please try again."))
            return
        }
        // Budgets are posted before the spend summary is requested, so the list can appear even
        // when the summary fails.
        handleBudgetsUpdate(buildBudgetsResult.data)
        val spendSummaryResult = getSpendSummary()
        // A summary failure posts the same user message as a budget failure and leaves the flag as
        // it was. A later call therefore refetches the budgets too.
        if (spendSummaryResult.hasError()) {
            reportGetSpendSummaryFailure(spendSummaryResult.errorMessage)
            error.postValue(ErrorInfo("We weren't able to fetch your budgets. Please try again."))
            logger.d(TAG, "Error $spendSummaryResult")
        } else {
            reportGetSpendSummarySuccess(spendSummaryResult.data)
            updateSpendSummary(spendSummaryResult.data)
            logger.d(TAG, "Success ${spendSummaryResult.data}")
            // This is the only place in onGetData that marks the data as fetched.
            getDataStatus(status = true)
        }
    }


    private suspend fun getSpendSummary() = getSnapshotSummary.invoke()

    private fun updateSpendSummary(spendSummary: SpendSummary?) {
        _spendingSummary.postValue(spendSummary)
    }

    private suspend fun getBudgets() = getMonthlyBudgets.invoke()

    /**
     * Reports success even for a null or empty map. In that case it posts an empty list, so
     * regularBudgets no longer shows an earlier load.
     */
    private fun handleBudgetsUpdate(budgets: Map<String, List<RegularBudget>>?) {
        reportGetRegularBudgetsSuccess(budgets)
        if (!budgets.isNullOrEmpty()) {
            getMonthlyListItems(budgets)
        } else _regularBudgets.postValue(mutableListOf())
    }

    /**
     * Builds one MonthlyExpenseListItem per map entry in the map's iteration order and posts the
     * list. For example, a map with keys "A" and "B" yields two items, A then B.
     */
    private fun getMonthlyListItems(budgets: Map<String, List<RegularBudget>>): List<MonthlyExpenseListItem> {
        return mutableListOf<MonthlyExpenseListItem>().apply {
            budgets.forEach {
                this.add(MonthlyExpenseListItem(it.key, it.value))
            }
        }.also { _regularBudgets.postValue(it) }
    }

    /**
     * Walks every budget in every list and returns true at the first one whose categoryId equals
     * that of expenseBudget.value at call time. A null map gives false, and a changeBudget made
     * during a CUD call changes what is matched.
     */
    private fun hasAnyBudgetCreated(budgets: Map<String,List<RegularBudget>>?): Boolean{
        budgets?.values?.forEach {
            it.forEach {
                if(it.categoryId == expenseBudget.value?.categoryId){
                    return true
                }
            }
        }
        return false
    }

    private fun getDataStatus(status: Boolean){
        hasDataFetched = status
    }


    /**
     * Reload used after refreshes. Unlike onGetData, it ignores hasDataFetched and posts nothing
     * to error. It returns false when the budgets fail to load. Otherwise it returns the category
     * match, whatever the spend-summary outcome, which only decides the flag. For example, budgets
     * load, a match is found and the summary fails: it returns true and hasDataFetched becomes
     * false.
     */
    private suspend fun getDataAndCheckForCreatedBudget(): Boolean {
        val buildBudgetsResult = getBudgets()
        if (buildBudgetsResult.hasError()) {
            logger.i(TAG, "No budgets available")
            reportGetRegularBudgetsFailure(buildBudgetsResult.errorMessage)
            getDataStatus(false)
            return false
        }
        handleBudgetsUpdate(buildBudgetsResult.data)
        // The match is taken from the freshly loaded map before the spend summary is requested.
        val isBudgetCreated = hasAnyBudgetCreated(buildBudgetsResult.data)
        val spendSummaryResult = getSpendSummary()
        if (spendSummaryResult.hasError()) {
            reportGetSpendSummaryFailure(spendSummaryResult.errorMessage)
            logger.d(TAG, "Error $spendSummaryResult")
            getDataStatus(false)
        } else {
            reportGetSpendSummarySuccess(spendSummaryResult.data)
            updateSpendSummary(spendSummaryResult.data)
            logger.d(TAG, "Success ${spendSummaryResult.data}")
            getDataStatus(true)
            return isBudgetCreated
        }
        return isBudgetCreated
    }

    /**
     * Null amounts, a missing expenseBudget and a successful CUD result without a budget all end
     * up here.
     */
    private fun postInvalidBudgetError() {
        cudError.postValue(getInvalidAmountError())
    }

    /**
     * Creates a budget from the amount and the current expenseBudget. It must be called on the
     * main thread, because it sets cudProgress with setValue.
     */
    fun createExpenseBudget(amount: Double?) {
        if (!feature.isEnabled()) {
            logger.w(TAG, "Budgets FTU is not enabled")
            return
        }
        // The check and the setValue below run on the calling thread before any coroutine starts,
        // so a second call right after this one already sees loading as true.
        val update = cudProgress.value
        if ((update?.loading == true)) {
            logger.i(TAG, "A CUD operation already in progress, so ignoring another one")
            return
        }
        // A null amount, or a missing expenseBudget, posts the invalid-amount error without
        // touching cudProgress.
        amount?.apply {
            val budget = expenseBudget.value
            if (budget != null) {
                _cudProgress.value =
                    TaskInfo("Creating budget", true)
                runInDispatcher {
                    val createResult = createExpenseBudget.createCreateUserRegularBudget(
                        RegularBudget.createExpenseRegularBudget(
                            amount,
                            budget
                        )
                    ).invoke()
                    // The refresh runs whatever the create result, so the failure handler can tell
                    // whether a budget for this category exists anyway.
                    val hasBudgetCreated = refreshAndCheckForBudget()
                    // Loading is cleared before the result handlers run, which lets them or the UI
                    // start another operation.
                    _cudProgress.postValue(TaskInfo("Creating budget", false))
                    // The outcome is handed to provideResult with a failure lambda that receives a
                    // message and a success lambda that receives the resulting budget.
                    createResult.provideResult(
                        { message ->
                            handleCreateBudgetFailure(hasBudgetCreated, createResult, message)
                        }, successCallback = { handleCreateBudgetSuccess(it) }
                    )
                }

            } else {
                postInvalidBudgetError()
            }
        } ?: postInvalidBudgetError()
    }

    /**
     * Posts navigation and reports first, then stores the returned budget as expenseBudget. A null
     * budget posts the invalid-amount error even though navigation was already posted.
     */
    private fun handleCreateBudgetSuccess(budget: RegularBudget?){
        _moveToExpenses.postValue(true)
        reportCreateRegularBudgetSuccess(budget)
        logger.i(TAG, "Expense budget creation success : $budget")
        handleBudgetChange(budget)
    }

    /**
     * When the refreshed data holds a budget for this category, the failure is treated as done: it
     * navigates and posts no error. Otherwise it posts cudError with the server message, or the
     * fallback text, and the status code.
     */
    private fun handleCreateBudgetFailure(hasBudgetCreated: Boolean, result: OperationResult<RegularBudget>, message: String?){
        if (hasBudgetCreated) {
            logger.i(TAG, "A budget already been created with the category ID ${expenseBudget.value?.categoryId}")
            logger.d(TAG, " Moving to expenses")
            _moveToExpenses.postValue(true)
        } else {
            if (result.statusCode == 400) {
                // LiveData notifies observers on every postValue, so re-posting the same budget on
                // a 400 makes observers receive it again.
                _expenseBudget.postValue(expenseBudget.value)
            }
            logger.i(TAG, "Expense budget creation failed : $message")
            reportCreateRegularBudgetFailure(message)
            cudError.postValue(
                ErrorInfo(
                    message
                        ?: "We weren't able to update your changes. Please try again.",
                    errCode = result.statusCode
                )
            )
        }
    }

    /**
     * Same flow as createExpenseBudget, with the same main-thread requirement, but uses the update
     * use case.
     */
    fun updateExpenseBudget(amount: Double?) {
        if (!feature.isEnabled()) {
            logger.w(TAG, "Budgets FTU is not enabled")
            return
        }
        val update = cudProgress.value
        if ((update?.loading == true)) {
            logger.i(TAG, "A CUD operation already in progress, so ignoring another one")
            return
        }
        amount?.apply {
            val budget = expenseBudget.value
            if (budget != null) {
                _cudProgress.value =
                    TaskInfo("Updating budget", true)
                runInDispatcher {
                    val updateResult = updateExpenseBudget.createUpdateUserRegularBudget(
                        RegularBudget.createExpenseRegularBudget(
                            amount,
                            budget
                        )
                    ).invoke()
                    // Refreshes before the result is handled, so the failure handler sees whether
                    // the budget still exists.
                    val hasBudgetCreated = refreshAndCheckForBudget()
                    _cudProgress.postValue(TaskInfo("Updating budget", false))
                    updateResult.provideResult(
                        { message ->
                            handleUpdateBudgetFailure(hasBudgetCreated, updateResult, message)
                        }, successCallback = { handleUpdateBudgetSuccess(it) }
                    )
                }
            } else {
                postInvalidBudgetError()
            }
        } ?: postInvalidBudgetError()
    }

    /**
     * Reports, navigates, then replaces expenseBudget with the returned budget, or posts the
     * invalid-amount error when it is null.
     */
    private fun handleUpdateBudgetSuccess(budget: RegularBudget?){
        reportUpdateRegularBudgetSuccess(budget)
        _moveToExpenses.postValue(true)
        logger.i(TAG, "Expense budget update success : $budget")
        handleBudgetChange(budget)
    }

    /**
     * The check is the reverse of create. When no budget for the category exists after the
     * refresh, it navigates without an error. An error is posted only while the budget still
     * exists.
     */
    private fun handleUpdateBudgetFailure(hasBudgetCreated: Boolean, result: OperationResult<RegularBudget>, message: String?){
        if (!hasBudgetCreated) {
            logger.i(
                TAG,
                "No budget found with category ID : ${expenseBudget.value?.categoryId}"
            )
            logger.d(TAG, "Moving to expense")
            _moveToExpenses.postValue(true)
        } else {
            if (result.statusCode == 400) {
                _expenseBudget.postValue(expenseBudget.value)
            }
            reportUpdateRegularBudgetFailure(message)
            logger.i(TAG, "Expense budget update failed : $message")
            cudError.postValue(
                ErrorInfo(
                    message
                        ?: "We weren't able to update your changes. Please try again.",
                    errCode = result.statusCode
                )
            )
        }
    }

    /**
     * Deletes the current expenseBudget itself, and no amount is involved. A null expenseBudget
     * posts the invalid-amount error.
     */
    fun deleteExpenseBudget() {
        if (!feature.isEnabled()) {
            logger.w(TAG, "Budgets FTU is not enabled")
            return
        }
        val update = cudProgress.value
        if ((update?.loading == true)) {
            logger.i(TAG, "A CUD operation already in progress, so ignoring another one")
            return
        }
        expenseBudget.value?.apply {
            _cudProgress.value =
                TaskInfo("Deleting budget", true)
            runInDispatcher {
                // this@apply is the RegularBudget taken from expenseBudget.value, not the view
                // model.
                val deleteResult = deleteExpenseBudget.createDeleteUserRegularBudget(
                    this@apply
                ).invoke()
                val hasBudgetCreated = refreshAndCheckForBudget()
                _cudProgress.postValue(TaskInfo("Deleting budget", false))
                deleteResult.provideResult(
                    { message ->
                        handleDeleteBudgetFailure(hasBudgetCreated, deleteResult, message)
                    }, successCallback = { handleDeleteBudgetSuccess(it) }
                )
            }
        } ?: postInvalidBudgetError()
    }

    private fun handleDeleteBudgetSuccess(budget: RegularBudget?){
        reportDeleteRegularBudgetSuccess(budget)
        _moveToExpenses.postValue(true)
        logger.i(TAG, "Expense budget delete success : $budget")
        handleBudgetChange(budget)
    }

    /**
     * When the refresh shows no budget for the category, the delete is treated as done and it
     * navigates. Otherwise it reports and posts cudError.
     */
    private fun handleDeleteBudgetFailure(hasBudgetCreated: Boolean, result: OperationResult<RegularBudget>, message: String?){
        if (!hasBudgetCreated) {
            logger.i(
                TAG,
                "No budget found with category ID : ${expenseBudget.value?.categoryId}"
            )
            logger.d(TAG, "Moving to expense")
            _moveToExpenses.postValue(true)
        } else {
            if (result.statusCode == 400) {
                _expenseBudget.postValue(expenseBudget.value)
            }
            reportDeleteRegularBudgetFailure(message)
            logger.i(TAG, "Expense budget delete failed : $message")
            cudError.postValue(
                ErrorInfo(
                    message
                        ?: "We weren't able to update your changes. Please try again.",
                    errCode = result.statusCode
                )
            )
        }
    }

    /**
     * Stores the budget returned by a successful operation as expenseBudget, or posts the
     * invalid-amount error when it is null.
     */
    private fun handleBudgetChange(budget: RegularBudget?) {
        budget?.apply {
            changeBudget(this)
        } ?: postInvalidBudgetError()
    }

    /**
     * Refresh listener callback. It reloads in a coroutine and discards the Boolean result. Its
     * only effects are the posted LiveData values and the hasDataFetched flag.
     */
    override fun onDataRefreshed() {
        runInDispatcher {
            getDataAndCheckForCreatedBudget()
        }
    }

    /**
     * Uses postValue, so it can be called from background threads. Callers set the budget here
     * before calling the CUD methods.
     */
    fun changeBudget(budget: RegularBudget) {
        _expenseBudget.postValue(budget)
    }

    /**
     * LiveData re-delivers its last value to new observers, so posting false keeps an old true
     * from triggering navigation again.
     */
    fun clearMoveToExpensesStatus() {
        _moveToExpenses.postValue(false)
    }

    fun moveToExpenses() {
        _moveToExpenses.postValue(true)
    }

    /**
     * Compares the new amount with the current budget's amount. For example, 150 against 100 gives
     * "income_increased". With no current budget the comparison is against 0.0.
     */
    fun reportSaveBudget(amount: Double, buttonText: String) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "button")
                add("ui_object_detail" to "save|$buttonText")
                add("task_name" to "budget_edit")
                add("task_status" to "completed")
                add(
                    "screen_object_state" to
                            getAmountComparisonString(
                                amount,
                                expenseBudget.value?.budgetAmount ?: 0.0
                            )
                )
            })
    }

    fun reportDeleteBudget(buttonText: String) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "button")
                add("ui_object_detail" to "delete|$buttonText")
                add("task_name" to "budget_delete")
                add("task_status" to "completed")
            })
    }

    fun reportEditAction() {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "icon")
                add("ui_object_detail" to "edit|edit_budget")
                add("task_name" to "budget_edit")
                add("task_status" to "started")
            })
    }

    fun reportExpensesViewed(hasBudgets: Boolean) {
        analyticsReporter.report(
            true,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "screen")
                add("previous_page" to "income")
                add("page_state" to hasExpenses(hasBudgets))
            })
    }

    fun reportAddExpense(text: String, hasBudgets: Boolean) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "button")
                add("ui_object_detail" to "goto|$text")
                add("page_state" to hasExpenses(hasBudgets))
            })
    }

    fun reportExpensesScreenClose(hasBudgets: Boolean) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                add("ui_object" to "icon")
                add("ui_object_detail" to "dismiss|dismiss")
                add("page_state" to hasExpenses(hasBudgets))
            })
    }

    /**
     * screen_object_state joins the category name and the comparison, such as
     * "Rent:income_default" when the amounts are equal. With no expenseBudget, the string template
     * gives "null:" followed by the comparison against 0.0.
     */
    fun reportAddToBudget(amount: Double, text: String) {
        analyticsReporter.report(
            false,
            IAnalyticsReporter.Event.EXPENSES,
            mutableListOf<Pair<String, String>>().apply {
                val budgetState = getAmountComparisonString(
                    amount,
                    expenseBudget.value?.budgetAmount ?: 0.0
                )
                add("ui_object" to "button")
                add("ui_object_detail" to "go_forward|$text")
                add("task_name" to "budget_set")
                add("task_status" to "completed")
                add("screen_object_state" to "${expenseBudget.value?.categoryName}:$budgetState")
            })
    }

    /**
     * Uses exact Double comparison. For example, 99.99 against 100.0 gives "income_decreased", and
     * only identical values give "income_default".
     */
    private fun getAmountComparisonString(amount: Double, budgetAmount: Double): String {
        return when {
            amount == budgetAmount -> "income_default"
            amount > budgetAmount -> "income_increased"
            else -> "income_decreased"
        }
    }

    /**
     * A null summary is sent as the literal text "null", and any other summary as its toString.
     */
    private fun reportGetSpendSummarySuccess(spendSummary: SpendSummary?) {
        SplunkEvent(SPEND_SUMMARY_FETCH_SUCCESS)
            .apply {
                if (spendSummary == null) {
                    set(
                        "spend_summary",
                        "null"
                    )
                } else {
                    set(
                        "spend_summary",
                        spendSummary.toString()
                    )
                }
            }
            .let { splunkReporter.report(it) }
    }

    /**
     * A null message is sent as "UnKnown". The other failure reports below use the same fallback.
     */
    private fun reportGetSpendSummaryFailure(message: String?) {
        SplunkEvent(SPEND_SUMMARY_FETCH_FAILURE)
            .apply {
                set("fail_reason", message ?: "UnKnown")
            }
            .let { splunkReporter.report(it) }
    }

    /**
     * A null or empty map sends "Empty" and no list_size. Otherwise list_size is the number of
     * keys, so a map with 3 keys sends "3", alongside the map's toString.
     */
    private fun reportGetRegularBudgetsSuccess(budgetMap: Map<String, List<RegularBudget>>?) {
        SplunkEvent(REGULAR_BUDGETS_FETCH_SUCCESS)
            .apply {
                if (budgetMap.isNullOrEmpty()) {
                    set(
                        "regular_budgets_list",
                        "Empty"
                    )
                } else {
                    set("list_size", budgetMap.size.toString())
                    set(
                        "regular_budgets_list",
                        budgetMap.toString()
                    )
                }
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportGetRegularBudgetsFailure(message: String?) {
        SplunkEvent(REGULAR_BUDGETS_FETCH_FAILURE)
            .apply {
                set("fail_reason", message ?: "UnKnown")
            }
            .let { splunkReporter.report(it) }
    }

    /**
     * The create, delete and update success reports share this shape: the budget's toString, or
     * "UnKnown" when it is null.
     */
    private fun reportCreateRegularBudgetSuccess(regularBudget: RegularBudget?) {
        SplunkEvent(CREATE_REGULAR_BUDGET_SUCCESS)
            .apply {
                set(
                    "regular_budget",
                    regularBudget?.toString() ?: "UnKnown"
                )
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportCreateRegularBudgetFailure(message: String?) {
        SplunkEvent(CREATE_REGULAR_BUDGET_FAILURE)
            .apply {
                set("fail_reason", message ?: "UnKnown")
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportDeleteRegularBudgetSuccess(regularBudget: RegularBudget?) {
        SplunkEvent(DELETE_REGULAR_BUDGET_SUCCESS)
            .apply {
                set(
                    "regular_budget",
                    regularBudget?.toString() ?: "UnKnown"
                )
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportDeleteRegularBudgetFailure(message: String?) {
        SplunkEvent(DELETE_REGULAR_BUDGET_FAILURE)
            .apply {
                set("fail_reason", message ?: "UnKnown")
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportUpdateRegularBudgetSuccess(regularBudget: RegularBudget?) {
        SplunkEvent(UPDATE_REGULAR_BUDGET_SUCCESS)
            .apply {
                set(
                    "regular_budget",
                    regularBudget?.toString() ?: "UnKnown"
                )
            }
            .let { splunkReporter.report(it) }
    }

    private fun reportUpdateRegularBudgetFailure(message: String?) {
        SplunkEvent(UPDATE_REGULAR_BUDGET_FAILURE)
            .apply {
                set("fail_reason", message ?: "UnKnown")
            }
            .let { splunkReporter.report(it) }
    }

    /**
     * The flag is sent as "true" or "false" under the IS_FETCHED key.
     */
    private fun reportDataFetchStatus(isFetched: Boolean) {
        SplunkEvent(REGULAR_BUDGETS_SPEND_SUMMARY_DATA_FETCH)
            .apply {
                set(IS_FETCHED, isFetched.toString())
            }
            .let { splunkReporter.report(it) }
    }

    /**
     * Carries only the event name, with no fields.
     */
    private fun reportReviewScreenClosed() {
        SplunkEvent(REVIEW_SCREEN_CLOSED)
            .let { splunkReporter.report(it) }
    }


    private fun hasExpenses(hasBudgets: Boolean): String {
        return if (hasBudgets) "no_expenses" else "with_expenses"
    }

    /**
     * abortFlow sets true and completeAbort sets false, both with setValue.
     */
    fun abortFlow() {
        _abortFlow.value = true
    }

    fun completeAbort() {
        _abortFlow.value = false
    }

    /**
     * Detaches this listener around the refresh, so that if the refresh notifies listeners,
     * onDataRefreshed does not start a second reload alongside the one here. The listener is
     * re-attached after the reload, and the reload's category match is returned.
     */
    private suspend fun refreshAndCheckForBudget(): Boolean {
        refreshHandler.removeListener(this)
        refreshUseCase.invoke()
        val hasBudget = getDataAndCheckForCreatedBudget()
        refreshHandler.addListener(this)
        return hasBudget
    }

    /**
     * Splunk event names used by the report methods. IS_FETCHED is a field key, not an event name.
     */
    companion object {
        const val REGULAR_BUDGETS_FETCH_SUCCESS =
            "budgets_ftu_get_regular_budgets_fetch_success"
        const val REGULAR_BUDGETS_FETCH_FAILURE =
            "budgets_ftu_get_regular_budgets_fetch_failure"
        const val SPEND_SUMMARY_FETCH_SUCCESS =
            "budgets_ftu_spend_summary_fetch_success"
        const val SPEND_SUMMARY_FETCH_FAILURE =
            "budgets_ftu_spend_summary_fetch_failure"
        const val CREATE_REGULAR_BUDGET_SUCCESS =
            "budgets_ftu_create_regular_budget_success"
        const val CREATE_REGULAR_BUDGET_FAILURE =
            "budgets_ftu_create_regular_budget_failure"
        const val DELETE_REGULAR_BUDGET_SUCCESS =
            "budgets_ftu_delete_regular_budget_success"
        const val DELETE_REGULAR_BUDGET_FAILURE =
            "budgets_ftu_delete_regular_budget_failure"
        const val UPDATE_REGULAR_BUDGET_SUCCESS =
            "budgets_ftu_update_regular_budget_success"
        const val UPDATE_REGULAR_BUDGET_FAILURE =
            "budgets_ftu_update_regular_budget_failure"
        const val REGULAR_BUDGETS_SPEND_SUMMARY_DATA_FETCH =
            "budgets_ftu_regular_budgets_spend_summary_fetch_status"
        const val IS_FETCHED = "is_fetched"
        const val REVIEW_SCREEN_CLOSED =
            "budgets_ftu_review_screen_closed"
    }
}
