/*
 * Backs the budgets screen: it loads the spend summary, the budgets and the category list through
 * injected use cases, and publishes each result as LiveData. It also runs create, update and
 * delete calls for one selected budget. Loading starts from getBudgets, or from
 * fetchBudgetsFromNetwork, whose refresh ends in onDataRefreshed, the listener registered in init;
 * it fetches the summary, then the budgets, then posts hero data built from both. The selected
 * budget lives in _budget, set through changeBudget; the CUD methods read it, convert it to a
 * RegularBudget and replace it with the server's reply. The loading, CUD and reporting entry
 * points first check the revamp flag and, when it is off, post error results or return. Most work
 * runs on the injected dispatcher and publishes with postValue, so observers see results
 * asynchronously.
 */
package com.lorlemex.budgets.v2.presentation.viewModel

import android.content.Context
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.service.Log
import com.lorlemex.budgets.data.local.BudgetCatDto
import com.lorlemex.budgets.data.local.BudgetOverallDto
import com.lorlemex.budgets.data.local.BudgetOverallDto.PerformanceStatus
import com.lorlemex.budgets.ftu.data.model.BudgetCategoryType
import com.lorlemex.budgets.ftu.data.model.OperationResult
import com.lorlemex.budgets.ftu.data.model.RegularBudget
import com.lorlemex.budgets.ftu.data.model.RegularBudget.BudgetPerformanceType
import com.lorlemex.budgets.ftu.data.model.SpendSummary
import com.lorlemex.budgets.ftu.domain.usecase.budget.IRefreshHandler
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.CreateUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.DeleteUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.domain.usecase.budget.cud.UpdateUserRegularBudgetAssistedFactory
import com.lorlemex.budgets.ftu.domain.usecase.budget.getbudgets.RegularBudgetToBudgetCatDtoConverter
import com.lorlemex.budgets.ftu.presentation.viewmodel.ErrorInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TaskInfo
import com.lorlemex.budgets.ftu.presentation.viewmodel.TrendDataProvider
import com.lorlemex.budgets.ftu.util.AllBudgetsMapUseCaseQualifier
import com.lorlemex.budgets.ftu.util.ExpenseBudgetsMapUseCaseQualifier
import com.lorlemex.budgets.ftu.util.IRefreshUseCase
import com.lorlemex.budgets.ftu.util.IUseCase
import com.lorlemex.budgets.ftu.util.IncomeBudgetsUseCaseQualifier
import com.lorlemex.budgets.ftu.util.SpendSummaryUseCaseQualifier
import com.lorlemex.budgets.v2.presentation.ui.fragment.L1Category
import com.lorlemex.budgets.v2.presentation.ui.helper.BudgetExpansionStatus
import com.lorlemex.core.subcategory.SubCategory
import com.lorlemex.data.dto.AggCatSpendingDto
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.CategoryFilter
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.DataUtils
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.ixp.BudgetsRevampExperimentManagerQualifier
import com.lorlemex.ixp.IBooleanExperimentManager
import com.lorlemex.mercury.MercuryHeroFragment
import com.lorlemex.reports.Event
import com.lorlemex.reports.IReporter
import com.lorlemex.reports.SegmentEvent
import com.lorlemex.reports.SegmentInOnePlace
import com.lorlemex.util.getTAG
import java.math.BigDecimal
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Implements IRefreshHandler.IListener so the refresh handler can call onDataRefreshed; the view
 * model registers itself in init and removes itself in onCleared.
 */
class BudgetsViewModel @Inject constructor
    (
    val converter: RegularBudgetToBudgetCatDtoConverter,
    private val refreshHandler: IRefreshHandler,
    private val dispatcher: CoroutineDispatcher,
    @BudgetsRevampExperimentManagerQualifier private val budgetsRevampFeature: IBooleanExperimentManager,
    @AllBudgetsMapUseCaseQualifier private val getAllBudgetsMap: IUseCase<Map<Long, RegularBudget>>,
    @ExpenseBudgetsMapUseCaseQualifier private val getExpenseBudgetsMapUseCase: IUseCase<Map<String, List<RegularBudget>>>,
    @IncomeBudgetsUseCaseQualifier private val getIncomeBudgetsUseCase: IUseCase<List<RegularBudget>>,
    private val refreshUseCase: IRefreshUseCase<Unit>,
    @SpendSummaryUseCaseQualifier private val getSnapshotSummaryUseCase: IUseCase<SpendSummary>,
    private val budgetCatDtoConverter: RegularBudgetToBudgetCatDtoConverter,
    private val context: Context,
    val reporter: IReporter,
    private val expansionStatus: BudgetExpansionStatus,
    val createBudget: CreateUserRegularBudgetAssistedFactory,
    val updateExpenseBudget: UpdateUserRegularBudgetAssistedFactory,
    val deleteExpenseBudget: DeleteUserRegularBudgetAssistedFactory

) : ViewModel(), IRefreshHandler.IListener {

    // User-facing texts: FETCH_ERROR_MESSAGE when the budgets map fails, NO_AMOUNT_ERROR with
    // NULL_AMOUNT_ERROR_TITLE when a CUD call has no amount or no selected budget, and
    // ERROR_MESSAGE when a CUD failure carries no message of its own.
    companion object {
        const val FETCH_ERROR_MESSAGE = "We weren't able to fetch your budgets. Please try again."
        const val NULL_AMOUNT_ERROR_TITLE = "Invalid budget"
        const val NO_AMOUNT_ERROR = "Please add an amount to create a budget"
        const val IS_COMPLETED = "isCompleted"
        const val ERROR_MESSAGE = "We weren't able to update your changes. Please try again."
        const val ERROR_MESSAGE_INCOME =
            "We weren't able to save your monthly income. Please re-enter the amount."
    }

    // Mode of the budget editor: Create for a budget that does not exist yet, while typedAmount
    // switches between Update and Delete when an existing one is edited.
    enum class State {
        Create,
        Update,
        Delete
    }

    // Result posted by handleBudgetDtoMap. unbudgetedCategories holds spending categories with no
    // budget on themselves or their parent. allCategories is the flattened hierarchy minus
    // excluded rows. Both maps are keyed by category id.
    data class CategoryList(
        val unbudgetedCategories: List<CategoryDto>,
        val allCategories: List<CategoryDto>,
        val spendingMap: Map<Long, AggCatSpendingDto>,
        val budgetMap: Map<Long, BudgetCatDto>
    )

    // Whether the selected budget's category is flagged as income; set in changeBudget from the
    // loaded category list and handed to the trend provider in getSpendData.
    private var isIncomeBudget :Boolean = false
    // Budgets converted to BudgetCatDto, keyed like the raw map; gets an error result when the
    // revamp flag is off.
    private val allBudgetsMapMutableLiveData: MutableLiveData<OperationResult<Map<Long, BudgetCatDto>>> =
        MutableLiveData()

    val allBudgetsMapLiveData: LiveData<OperationResult<Map<Long, BudgetCatDto>>>
        get() = allBudgetsMapMutableLiveData

    val allRegularBudgetsMapMutableLiveData: MutableLiveData<OperationResult<Map<Long, RegularBudget>>> =
        MutableLiveData()

    val allRegularBudgetsLiveData: LiveData<OperationResult<Map<Long, RegularBudget>>>
        get() = allRegularBudgetsMapMutableLiveData

    // Goes through loading, then success or error, on every getSnapshotSummary call.
    val snapShotSummaryMutableLiveData: MutableLiveData<OperationResult<SpendSummary>> =
        MutableLiveData()

    val snapshotSummaryLiveData: LiveData<OperationResult<SpendSummary>>
        get() = snapShotSummaryMutableLiveData

    // True while a refresh or a budgets load runs on the dispatcher; posted true before the launch
    // and false after the work returns.
    private val progressMutableLiveData: MutableLiveData<Boolean> =
        MutableLiveData()

    val progressLiveData: LiveData<Boolean>
        get() = progressMutableLiveData

    // Expense budgets grouped under String keys as the use case returns them; handleHeroData
    // treats a null or empty map as having no budgets.
    private val expenseBudgetsMapMutableLiveData: MutableLiveData<OperationResult<Map<String, List<RegularBudget>>>> =
        MutableLiveData()

    val expenseBudgetsMapLiveData: LiveData<OperationResult<Map<String, List<RegularBudget>>>>
        get() = expenseBudgetsMapMutableLiveData

    private val incomeBudgetsMutableLiveData: MutableLiveData<OperationResult<List<RegularBudget>>> =
        MutableLiveData()

    val incomeBudgetsLiveData: LiveData<OperationResult<List<RegularBudget>>>
        get() = incomeBudgetsMutableLiveData

    // Summary card state, built in handleHeroData, or an ERROR state posted directly by getBudgets
    // when the flag is off.
    private val heroMutableLiveData: MutableLiveData<HeroData> =
        MutableLiveData()

    val heroData: LiveData<HeroData>
        get() = heroMutableLiveData

    // Editor mode; written with setValue by updateState and with postValue by changeBudget.
    private val _state: MutableLiveData<State> = MutableLiveData()

    val state : LiveData<State> = _state

    // Budget currently open in the editor; the CUD methods read it, and successful calls replace
    // it with the server's version.
    private val _budget: MutableLiveData<BudgetCatDto> = MutableLiveData()

    val budget : LiveData<BudgetCatDto> = _budget

    private val _spendingBarProvider: MutableLiveData<TrendDataProvider> = MutableLiveData()

    val spendingBarProvider : LiveData<TrendDataProvider> = _spendingBarProvider

    // True after a successful create, update or delete; clearMoveToExpensesStatus resets it to
    // false.
    private val _cudCompleted : MutableLiveData<Boolean> = MutableLiveData()

    val cudCompleted : LiveData<Boolean> = _cudCompleted

    // While loading is true, the CUD methods refuse to start another call.
    private val _cudProgress : MutableLiveData<TaskInfo> = MutableLiveData()

    val cudProgress : LiveData<TaskInfo> = _cudProgress

    // Carries either the invalid-amount error or a server failure message with its status code.
    val cudError = MutableLiveData<ErrorInfo>()

    private val _categoryList: MutableLiveData<OperationResult<CategoryList>> = MutableLiveData()

    val categoryList: LiveData<OperationResult<CategoryList>> = _categoryList

    init {
        refreshHandler.addListener(this)
    }

    // While an existing budget is edited, typing back its current amount selects Delete and any
    // other amount selects Update. The comparison truncates the stored amount: a budget of 200.75
    // with 200 typed gives Delete, and 250 typed gives Update. Nothing changes while the state is
    // unset or Create.
    fun typedAmount(amount: Long?) {
        if (state.value != null && state.value != State.Create) {
            if (amount == budget.value?.budgetAmount?.toLong()) updateState(State.Delete) else
                updateState(State.Update)
        }
    }

    // Posts false so cudCompleted no longer reports the last success.
    fun clearMoveToExpensesStatus() {
        _cudCompleted.postValue(false)
    }

    // Converts a server RegularBudget into the BudgetCatDto the editor works with. Doubles pass
    // through toString into BigDecimal, so 0.1 becomes exactly 0.1 rather than its binary
    // expansion. A missing category id becomes 0, the type is fixed to M and the period to 30.
    private fun changeBudget(budget: RegularBudget, state: State? = null) {
        val catDto = BudgetCatDto()
        catDto.id = budget.id.toLong()
        catDto.amount = budget.amount?.let { BigDecimal(it.toString()) }
        catDto.budgetAmount = BigDecimal(budget.budgetAmount.toString())
        catDto.categoryId = budget.categoryId?.toLong() ?: 0L
        catDto.categoryName = budget.categoryName
        catDto.totalAmount = budget.totalBudgetAmount?.let { BigDecimal(it.toString()) }
        catDto.performanceStatus = performanceStatus(budget.budgetPerformance)
        catDto.dateMonthString = DataUtils.getServerDateString(budget.budgetDate)
        catDto.type = "M"
        catDto.period = 30
        changeBudget(catDto, state)
    }

    // Maps the enum onto the integer codes kept in BudgetCatDto: UNDER 1, WARNING 2, OVERBUDGET 3,
    // UNKNOWN -1; budgetPerformanceType maps them back.
    @VisibleForTesting
    internal fun performanceStatus(type: BudgetPerformanceType): Int = when (type) {
        BudgetPerformanceType.UNDER -> 1
        BudgetPerformanceType.WARNING -> 2
        BudgetPerformanceType.OVERBUDGET -> 3
        BudgetPerformanceType.UNKNOWN -> -1
    }

    // Selects a budget for the editor. If the category list has loaded, isIncomeBudget comes from
    // the matching category, or false when none matches; otherwise it keeps its last value. The
    // budget is posted, so _budget.value changes only once the main thread runs the post. The
    // state is posted only when one is given.
    fun changeBudget(budgetCatDto: BudgetCatDto, state: State? = null) {
        _categoryList.value?.data?.allCategories?.let { allCategories ->
            isIncomeBudget = allCategories.find { categoryDto ->
                categoryDto.id == budgetCatDto.categoryId
            }?.isIncome ?: false
        }

        _budget.postValue(budgetCatDto)
        if (state != null) {
            _state.postValue(state)
        }
    }

    // Sets the value synchronously, so this must be called on the main thread, and state.value
    // reflects it immediately.
    fun updateState(state: State) {
        _state.value = state
    }

    // Stored in the injected BudgetExpansionStatus, not in this view model.
    var incomeBudgetsExpansionStatus: Boolean
        get() = expansionStatus.incomeExpansionStatus
        set(status) {
            expansionStatus.incomeExpansionStatus = status
        }

    var expenseBudgetsExpansionStatus: Boolean
        get() = expansionStatus.expenseExpansionStatus
        set(status) {
            expansionStatus.expenseExpansionStatus = status
        }

    // Runs the refresh use case on the dispatcher and reports events before and after it; progress
    // stays true until refreshUseCase returns. New data reaches the screen only through
    // onDataRefreshed. With the flag off, it posts error results to the budgets, regular budgets
    // and category LiveData and leaves the hero as it is.
    fun fetchBudgetsFromNetwork() {
        Log.d("BudgetsFeature", "BudgetsFragment, fetchBudgetsFromNetwork()")
        if (isIncomeRevampEnabled()) {
            reporter.reportEvent(
                Event(
                    "budgetsRevampDataRefreshTriggered"
                )
            )
            progressMutableLiveData.postValue(true)
            viewModelScope.launch(dispatcher) {
                refreshUseCase()
                reporter.reportEvent(
                    Event(
                        "budgetsRevampDataRefreshCompleted"
                    )
                )
                progressMutableLiveData.postValue(false)
            }
        } else {
            allBudgetsMapMutableLiveData.postValue(
                OperationResult.error(
                    "budgetsRevampFeatureNotEnabled", null
                )
            )
            allRegularBudgetsMapMutableLiveData.postValue(
                OperationResult.error(
                    "budgetsRevampFeatureNotEnabled", null
                )
            )
            _categoryList.postValue(OperationResult.error("budgetsRevampFeatureNotEnabled", null))
            reporter.reportEvent(
                Event(
                    "budgetsRevampFeatureNotEnabled"
                )
            )
        }
    }

    // Reloads budgets and summary whenever the handler registered with in init signals new data.
    override fun onDataRefreshed() {
        getBudgets()
    }

    // Latest converted budgets, or an empty map when nothing has loaded, when the last result was
    // an error, or when its data was null.
    val budgetsMap: Map<Long, BudgetCatDto>
        get() {
            var value: Map<Long, BudgetCatDto> = emptyMap()
            allBudgetsMapLiveData.value?.let {
                if (!it.hasError()) {
                    value = it.data ?: emptyMap()
                }
            }
            return value
        }

    // Follows the same rules as budgetsMap, applied to the raw RegularBudget map.
    val regularBudgetsMap: Map<Long, RegularBudget>
        get() {
            var value: Map<Long, RegularBudget> = emptyMap()
            allRegularBudgetsLiveData.value?.let {
                if (!it.hasError()) {
                    value = it.data ?: emptyMap()
                }
            }
            return value
        }

    // Read from the experiment manager on every call rather than cached, so a flag change applies
    // from the next call.
    fun isIncomeRevampEnabled(): Boolean {
        return budgetsRevampFeature.isEnabled(context)
    }

    // Looks the budget up by its category id, so the map is treated as keyed by category. Returns
    // null when nothing has loaded or the last status was not SUCCESS, which covers both loading
    // and error.
    fun getRegularBudget(catDto: BudgetCatDto): RegularBudget? {
        return allRegularBudgetsLiveData.value?.let { it ->
            when (it.status) {
                OperationResult.Status.SUCCESS -> {
                    it.data?.get(catDto.categoryId)
                }
                else -> {
                    null
                }
            }
        }
    }

    // Loads summary and budgets on the dispatcher with progress shown. With the flag off, it posts
    // errors to every list and an ERROR hero whose data-error flag is true, which getObjectState
    // reports as error_state_data.
    fun getBudgets() {
        Log.d("BudgetsFeature", "BudgetsFragment, getBudgets()")
        if (isIncomeRevampEnabled()) {
            progressMutableLiveData.postValue(true)
            viewModelScope.launch(dispatcher) {
                getBudgetsAndSpendSummary()
                progressMutableLiveData.postValue(false)
            }
        } else {
            allBudgetsMapMutableLiveData.postValue(
                OperationResult.error(
                    "budgetsRevampFeatureNotEnabled", null
                )
            )
            _categoryList.postValue(OperationResult.error("budgetsRevampFeatureNotEnabled", null))
            allRegularBudgetsMapMutableLiveData.postValue(
                OperationResult.error(
                    "budgetsRevampFeatureNotEnabled", null
                )
            )
            heroMutableLiveData.postValue(HeroData(null, MercuryHeroFragment.Companion.State.ERROR, true))
            reporter.reportEvent(
                Event(
                    "budgetsRevampFeatureNotEnabled"
                )
            )
        }
    }

    // The two calls run one after the other, summary first, and handleHeroData needs both results,
    // so the hero is posted only after the budgets finish.
    private suspend fun getBudgetsAndSpendSummary() {
        // send separate requests for hero and budgets
        val spendSummaryResult = getSnapshotSummary()
        val budgetsResult = getBudgetsInternal()
        handleHeroData(spendSummaryResult, budgetsResult)
    }

    private fun handleHeroData(
        spendSummaryResult: OperationResult<SpendSummary>,
        budgetsResult: OperationResult<Map<String, List<RegularBudget>>>
    ) {
        // Any error shows the error state (a 400 marks it as a data error); a missing
        // summary or no budgets shows the null state.
        val spendSummary = if (spendSummaryResult.hasError()) null else spendSummaryResult.data

        // An error in either result wins, even when the other one has data. Summary success with
        // budgets failing on 500 gives ERROR with dataError false. Budgets with an empty map give
        // NULL. Data in both gives DATA.
        val heroData =
            if (spendSummaryResult.hasError() || budgetsResult.hasError()) {
                reporter.reportEvent(Event("budgetsRevampHeroErrorState"))
                HeroData(
                    null,
                    MercuryHeroFragment.Companion.State.ERROR,
                    spendSummaryResult.statusCode == 400 || budgetsResult.statusCode == 400
                )
            } else if (spendSummary == null || budgetsResult.data.isNullOrEmpty()) {
                reporter.reportEvent(Event("budgetsRevampHeroZeroState"))
                HeroData(
                    null,
                    MercuryHeroFragment.Companion.State.NULL
                )
            } else {
                reporter.reportEvent(Event("budgetsRevampHeroDataState"))
                HeroData(
                    convertSpendSummaryToBudgetOverallDto(spendSummary),
                    MercuryHeroFragment.Companion.State.DATA
                )
            }

        heroMutableLiveData.postValue(heroData)
    }


    // Unregisters the listener added in init; viewModelScope jobs are cancelled by the framework
    // when the view model is cleared.
    override fun onCleared() {
        super.onCleared()
        refreshHandler.removeListener(this)
    }

    // Fetches all budgets, then expense budgets, and returns the expense result that the hero
    // uses. The result starts as an error, so it stays an error when the budgets map fails or the
    // expense data is null. In the second case, the category list is not posted again.
    private suspend fun getBudgetsInternal(): OperationResult<Map<String, List<RegularBudget>>> {
        var spendingMap: OperationResult<Map<String, List<RegularBudget>>> =
            OperationResult.error(null)

        // The error callback marks only the category list as failed; the budget LiveData keep
        // their previous values.
        getAllBudgetsMap().provideResultSuspend(errorCallback = { _ ->
            _categoryList.postValue(OperationResult.error(FETCH_ERROR_MESSAGE, null))
        }) { budgetsMap ->
            allRegularBudgetsMapMutableLiveData.postValue(OperationResult.success(budgetsMap))
            // The converted map keeps the raw map's keys, so budgetsMap and regularBudgetsMap can
            // be read with the same category id.
            val budgetCatDtoMap = budgetsMap!!.mapValues { converter.convert(it.value) }
            allBudgetsMapMutableLiveData.postValue(OperationResult.success(budgetCatDtoMap))

            // The same filter is passed on to handleBudgetDtoMap, so isRequestedForBudget shapes
            // both this list and the flattened hierarchy built there.
            val hierarchy = CategoryFilter()
            hierarchy.isRequestedForBudget = true
            val categoryList = CategoryDao.getInstance()
                .getAllCategoriesAsList(hierarchy)

            val spendingData = getExpenseBudgets()
            spendingData.data?.let {
                spendingMap = OperationResult.success(it)
                // Each expense budget becomes one entry pairing its category id, or 0 when
                // missing, with its budgetAmount. handleBudgetDtoMap keys these entries by
                // category, so a later budget for the same category replaces an earlier one.
                val aggCatList = ArrayList<AggCatSpendingDto>()
                it.forEach {
                    for (budget in it.value) {
                        aggCatList.add(
                            AggCatSpendingDto(
                                budget.categoryId?.toLong() ?: 0L,
                                BigDecimal.valueOf(budget.budgetAmount)
                            )
                        )
                    }
                }
                handleBudgetDtoMap(budgetCatDtoMap, aggCatList, hierarchy, categoryList)
            }
        }
        return spendingMap
    }

    @VisibleForTesting
    internal fun handleBudgetDtoMap(
        budgetMap: Map<Long, BudgetCatDto>,
        aggCatSet: List<AggCatSpendingDto>,
        filter: CategoryFilter,
        categoryList: List<CategoryDto>
    ) {
        // This list becomes allCategories in the posted result; it must be mutable because
        // excluded rows are removed from it at the end.
        val categoryListNew = CategoryDao.getInstance()
            .flattenCategoryHierarchy(filter)
        // Collects rows to drop from the flattened list: placeholder subcategory rows when
        // subcategories are enabled, categories disallowed for budgets, and income categories when
        // the revamp flag is off.
        val unbudgeted = ArrayList<CategoryDto>()

        val subCat = SubCategory.getInstance().isEnabled()
        if (subCat) {
            categoryListNew.forEach {
                if (TextUtils.equals(it.categoryName, "Add a subcategory")) {
                    unbudgeted.add(it)
                }
            }
        }
        val ubCategories = ArrayList<CategoryDto>()
        val allCategories = HashMap<Long, L1Category>()
        val spendingMap: MutableMap<Long, AggCatSpendingDto> = HashMap()
        // A later entry with the same category id replaces an earlier one.
        for (catSpend in aggCatSet) {
            spendingMap[catSpend.categoryId] = catSpend
        }
        // Each category that passes the filter is checked for exclusion and for being unbudgeted,
        // then grouped under its top-level parent. A disallowed category is still processed
        // further; only income categories with the flag off skip the rest.
        for (category in categoryList) {
            if (!category.isCompliantWithFilter(filter)) {
                continue
            }
            val isBudgetRevampEnabled = budgetsRevampFeature.isEnabled(context)
            if (category.isDisallowedForBudget) {
                unbudgeted.add(category)
            }
            if (!isBudgetRevampEnabled) {
                if (category.isIncome) {
                    unbudgeted.add(category)
                    continue
                }
            }
            val categoryId = category.id
            // Id 0 is skipped only after the exclusion checks, so such a row can still be dropped
            // from the flattened list.
            if (categoryId == 0L) {
                continue
            }
            val parentId = category.parentId
            // A category counts as unbudgeted only when neither it nor its parent has a budget and
            // its spending amount is below zero. For example, category 12 under parent 10, with no
            // budget on either and spending of -40, is added; a budget on 10 keeps 12 out.
            if (!isBudgeted(categoryId, budgetMap)) {
                if (!isBudgeted(parentId, budgetMap)) {
                    spendingMap[categoryId]?.let {
                        if (it.amount < 0.0) {
                            ubCategories.add(category)
                        }
                    }
                }
            }
            // Children are grouped under their parent id, and getOrPut creates an empty group when
            // a child comes before its parent. When the parent row arrives, it fills the group's
            // l1Category, so input order does not matter.
            if (parentId != 0L) {
                allCategories.getOrPut(parentId) { L1Category() }.add(category)
            } else {
                val l1Category = allCategories[categoryId]
                if (l1Category == null) {
                    allCategories[categoryId] = L1Category(category)
                } else {
                    l1Category.l1Category = category
                }
            }
        }
        // Rows are removed by equals matching, and ubCategories is ordered by CategoryDto's
        // natural ordering.
        categoryListNew.removeAll(unbudgeted)
        ubCategories.sort()
        _categoryList.postValue(OperationResult.success(CategoryList(ubCategories, categoryListNew, spendingMap, budgetMap)))
    }

    private fun isBudgeted(categoryId: Long, budgetMap: Map<Long, BudgetCatDto>) =
        budgetMap[categoryId] != null

    // Posts the result whatever its status and returns it for both category building and the hero.
    private suspend fun getExpenseBudgets(): OperationResult<Map<String, List<RegularBudget>>> {
        val operationResult = getExpenseBudgetsMapUseCase.invoke()
        expenseBudgetsMapMutableLiveData.postValue(operationResult)
        return operationResult
    }

    private suspend fun getIncomeBudgets() {
        val operationResult = getIncomeBudgetsUseCase.invoke()
        incomeBudgetsMutableLiveData.postValue(operationResult)
    }

    // Returns an empty string when the category has no budget or the budget has no name.
    fun getCategoryName(categoryId: Long, budgetsMap: Map<Long, BudgetCatDto>): String {
        return budgetsMap[categoryId]?.categoryName
            ?: ""
    }

    // Posts loading first, then success or an error without a message. The returned result keeps
    // its status code, which handleHeroData checks for 400.
    private suspend fun getSnapshotSummary(): OperationResult<SpendSummary> {
        snapShotSummaryMutableLiveData.postValue(OperationResult.loading(null))
        val operationResult = getSnapshotSummaryUseCase.invoke()
        operationResult.provideResult(errorCallback = { _ ->
            snapShotSummaryMutableLiveData.postValue(OperationResult.error(null))
        }) { spendSummary ->
            snapShotSummaryMutableLiveData.postValue(OperationResult.success(spendSummary))
        }

        return operationResult
    }

    // Converts one budget with the injected budgetCatDtoConverter.
    fun getBudgetCatDto(budget: RegularBudget): BudgetCatDto {
        return budgetCatDtoConverter.convert(budget)
    }

    private fun postInvalidBudgetError() {
        cudError.postValue(invalidAmountError)
    }

    // Built on each read, so every post carries a fresh ErrorInfo.
    private val invalidAmountError: ErrorInfo
        get() = ErrorInfo(
            NO_AMOUNT_ERROR,
            NULL_AMOUNT_ERROR_TITLE
        )

    // Guards run in order. A disabled flag or a CUD call already running ends with only a log,
    // while a null amount or no selected budget posts the invalid-amount error. _cudProgress is
    // set with setValue before the launch, so a second call on the main thread sees loading at
    // once. It is posted false after the reply is handled, on success or failure.
    fun updateBudget(amount: Double?) {
        if (!isIncomeRevampEnabled()) {
            Log.w(getTAG(this), "Income revamp is not enabled")
            return
        }
        if (_cudProgress.value?.loading == true) {
            Log.i(getTAG(this), "A CUD operation already in progress, so ignoring another one")
            return
        }
        if (amount == null) {
            postInvalidBudgetError()
            return
        }
        val budget = this._budget.value
        if (budget != null) {
            _cudProgress.value = TaskInfo("Updating budget", true)
            runInDispatcher {
                // The selected budget is converted back, and only its budgetAmount is replaced by
                // the typed amount.
                val regularBudget = toRegularBudget(budget).copy(budgetAmount = amount)
                val result = updateExpenseBudget.createUpdateUserRegularBudget(regularBudget).invoke()
                result.provideResult(errorCallback = { message ->
                    handleUpdateBudgetFailure(result, message)
                }) { updatedBudget ->
                    handleUpdateBudgetSuccess(updatedBudget)
                }
                _cudProgress.postValue(TaskInfo("Updating budget", false))
            }
        } else {
            postInvalidBudgetError()
        }
    }

    // Marks completion, then replaces the selected budget with the server's version through
    // handleBudgetChange.
    private fun handleUpdateBudgetSuccess(budget: RegularBudget?) {
        _cudCompleted.postValue(true)
        Log.i(getTAG(this), "Expense budget update success : $budget")
        handleBudgetChange(budget)
    }

    // On a 400, the current budget is posted again so observers redraw it. Every failure posts the
    // server message, or ERROR_MESSAGE when it is null, together with the status code.
    private fun handleUpdateBudgetFailure(result: OperationResult<RegularBudget>, message: String?) {
        if (result.statusCode == 400) {
            _budget.postValue(_budget.value)
        }
        Log.i(getTAG(this), "Expense budget update failed : $message")
        cudError.postValue(
            ErrorInfo(
                message
                    ?: ERROR_MESSAGE,
                errCode = result.statusCode
            )
        )
    }

    // Uses the same guards and progress handling as updateBudget, minus the amount check, and
    // sends the selected budget unchanged.
    fun deleteBudget() {
        if (!isIncomeRevampEnabled()) {
            Log.w(getTAG(this), "Income revamp is not enabled")
            return
        }
        if (_cudProgress.value?.loading == true) {
            Log.i(getTAG(this), "A CUD operation already in progress, so ignoring another one")
            return
        }
        val budget = this._budget.value
        if (budget != null) {
            _cudProgress.value = TaskInfo("Deleting budget", true)
            runInDispatcher {
                val result = deleteExpenseBudget.createDeleteUserRegularBudget(toRegularBudget(budget)).invoke()
                result.provideResult(errorCallback = { message ->
                    handleDeleteBudgetFailure(result, message)
                }) { deletedBudget ->
                    handleDeleteBudgetSuccess(deletedBudget)
                }
                _cudProgress.postValue(TaskInfo("Deleting budget", false))
            }
        } else {
            postInvalidBudgetError()
        }
    }

    private fun handleDeleteBudgetSuccess(budget: RegularBudget?) {
        _cudCompleted.postValue(true)
        Log.i(getTAG(this), "Expense budget delete success : $budget")
        handleBudgetChange(budget)
    }

    // Handles a failure the same way handleUpdateBudgetFailure does.
    private fun handleDeleteBudgetFailure(result: OperationResult<RegularBudget>, message: String?) {
        if (result.statusCode == 400) {
            _budget.postValue(_budget.value)
        }
        Log.i(getTAG(this), "Expense budget delete failed : $message")
        cudError.postValue(
            ErrorInfo(
                message
                    ?: ERROR_MESSAGE,
                errCode = result.statusCode
            )
        )
    }

    // Follows the same guards and flow as updateBudget. It sends the selected budget with the
    // typed amount to the create use case, so a budget must first be selected through
    // changeBudget.
    fun createBudget(amount: Double?) {
        if (!isIncomeRevampEnabled()) {
            Log.w(getTAG(this), "Income revamp is not enabled")
            return
        }
        if (_cudProgress.value?.loading == true) {
            Log.i(getTAG(this), "A CUD operation already in progress, so ignoring another one")
            return
        }
        if (amount == null) {
            postInvalidBudgetError()
            return
        }
        val catDto = this._budget.value
        if (catDto != null) {
            _cudProgress.value = TaskInfo("Creating budget", true)
            runInDispatcher {
                val regularBudget = toRegularBudget(catDto).copy(budgetAmount = amount)
                val result = createBudget.createCreateUserRegularBudget(regularBudget).invoke()
                result.provideResult(errorCallback = { message ->
                    handleCreateBudgetFailure(result, message)
                }) { createdBudget ->
                    handleCreateBudgetSuccess(createdBudget)
                }
                _cudProgress.postValue(TaskInfo("Creating budget", false))
            }
        } else {
            postInvalidBudgetError()
        }
    }

    private fun handleCreateBudgetSuccess(budget: RegularBudget?) {
        _cudCompleted.postValue(true)
        Log.i(getTAG(this), "Expense budget creation success : $budget")
        handleBudgetChange(budget)
    }

    // A reply without a budget leaves the selection as it is and shows the invalid-amount error;
    // the editor state is not changed either way.
    private fun handleBudgetChange(budget: RegularBudget?) {
        if (budget != null) {
            changeBudget(budget)
        } else {
            postInvalidBudgetError()
        }
    }

    private fun handleCreateBudgetFailure(result: OperationResult<RegularBudget>, message: String?) {
        if (result.statusCode == 400) {
            _budget.postValue(_budget.value)
        }
        Log.i(getTAG(this), "Expense budget creation failed : $message")
        cudError.postValue(
            ErrorInfo(
                message
                    ?: ERROR_MESSAGE,
                errCode = result.statusCode
            )
        )
    }

    // amountRemaining is the budget minus budgeted spending and goes negative when over budget.
    // For example, a budget of 1000 with spending of 950 gives a remaining 50 and WARNING.
    internal fun convertSpendSummaryToBudgetOverallDto(spendSummary: SpendSummary): BudgetOverallDto {
        val budgetOverallDto = BudgetOverallDto()
        budgetOverallDto.amountBudgeted = BigDecimal(spendSummary.totalExpensesBudget.toString())
        budgetOverallDto.amountRemaining =
            BigDecimal((spendSummary.totalExpensesBudget - spendSummary.totalBudgetedSpending).toString())
        budgetOverallDto.setPerformanceStatus(performanceStatus(spendSummary))
        return budgetOverallDto
    }

    // Launches on viewModelScope with the injected dispatcher, so the work is cancelled when the
    // view model is cleared.
    private fun runInDispatcher(action: suspend () -> Unit){
        viewModelScope.launch(dispatcher) {
            action()
        }
    }

    // OVER is checked first, so a zero budget with any positive spending is OVER, and the zero
    // check only guards the division when spending is 0 or less. A budget of 1000 with spending of
    // 950 gives 0.95, inside 0.91..1.0, so WARNING; spending of 500 gives UNDER, and spending of
    // 1200 gives OVER.
    internal fun performanceStatus(summary: SpendSummary): PerformanceStatus {
        return when {
            summary.totalBudgetedSpending > summary.totalExpensesBudget -> {
                PerformanceStatus.OVER
            }
            summary.totalExpensesBudget == 0.0 -> {
                PerformanceStatus.UNDER
            }
            ((summary.totalBudgetedSpending / summary.totalExpensesBudget) in 0.91..1.0) -> {
                PerformanceStatus.WARNING
            }
            else -> {
                PerformanceStatus.UNDER
            }
        }
    }

    // Sends one viewed event to Segment and one to the reporter, both tagged with the state from
    // getObjectState; nothing is sent with the flag off.
    fun reportViewed(heroData: HeroData) {
        if (!isIncomeRevampEnabled()) {
            return
        }
        val objectState = getObjectState(heroData)

        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent()
                .addProp("scope_area", "this_month")
                .addProp("screen", "this_month")
                .addProp("action", "viewed")
                .addProp("object", "card")
                .addProp("ui_action", "viewed")
                .addProp("ui_object", "card")
                .addProp("screen_object_state", objectState)
                .addProp("card_name", "section_budget")
        )

        val event = Event("overview_viewed")
            .addProp("budget_state", objectState)
        reporter.reportEvent(event)
    }

    // Works like reportViewed for engagement: isCard picks card or button, and text is sent as the
    // detail. A null hero or null text sends nothing.
    fun reportEngaged(heroData: HeroData?, isCard: Boolean, text: String?) {
        if (heroData == null || text == null || !isIncomeRevampEnabled()) {
            return
        }

        val objectState = getObjectState(heroData)
        val uiObjectName = if (isCard) "card" else "button"

        SegmentInOnePlace.trackEvent(
            context,
            SegmentEvent()
                .addProp("scope_area", "this_month")
                .addProp("screen", "this_month")
                .addProp("action", "engaged")
                .addProp("object", "card")
                .addProp("ui_action", "engaged")
                .addProp("ui_object", uiObjectName)
                .addProp("ui_object_detail", text)
                .addProp("screen_object_state", objectState)
                .addProp("card_name", "section_budget")
        )

        val event = Event("overview_engaged")
            .addProp("budget_state", objectState)
        reporter.reportEvent(event)
    }

    // ERROR maps to the data or network variant by dataError. DATA maps to the summary's
    // performance status, with under_state when the data or status is missing. Any other state
    // keeps null_state.
    private fun getObjectState(heroData: HeroData): String {
        var objectState = "null_state"

        when(heroData.state){
            MercuryHeroFragment.Companion.State.ERROR -> {
                objectState = if (heroData.dataError) "error_state_data"
                else "error_state_network"
            }
            MercuryHeroFragment.Companion.State.ZERO -> {
                objectState = "zero_state"
            }
            MercuryHeroFragment.Companion.State.NULL -> {
                objectState = "null_state"
            }
            MercuryHeroFragment.Companion.State.DATA -> {
                val budgetPerformanceStatus = heroData.data?.budgetPerformanceStatus
                objectState = when (budgetPerformanceStatus) {
                    PerformanceStatus.WARNING -> "warning_state"
                    PerformanceStatus.UNDER -> "under_state"
                    PerformanceStatus.OVER -> "over_state"
                    else -> "under_state"
                }
            }
            else -> {}
        }
        return objectState
    }

    // Loads the category's trend data with a range of 5 on the dispatcher, without the revamp
    // check. It posts a provider carrying the selected budget's amount, or 0.0 when none is
    // selected, and isIncomeBudget, both read when the coroutine runs.
    fun getSpendData(categoryId: Long) {
        viewModelScope.launch(dispatcher) {
            val qf = FilterSpec(FilterSpec.createBudgetFilterSpec(categoryId))
            qf.range = 5
            val group = TrendData.byDate(qf)
            _spendingBarProvider.postValue(
                TrendDataProvider(
                    context,
                    FilterSpec(qf),
                    group,
                    budget.value?.budgetAmount?.toDouble() ?: 0.0,
                    isIncomeBudget
                )
            )
        }
    }

    // Rebuilds a RegularBudget from the editor DTO for the CUD use cases. A month string that is
    // missing or cannot be parsed falls back to the current date. The integer status and the type
    // letter go back through budgetPerformanceType and budgetType, and the category type is sent
    // as UNKNOWN.
    private fun toRegularBudget(budgetCatDto: BudgetCatDto): RegularBudget {
        val budgetDate = DataUtils.getServerDateFromString(budgetCatDto.dateMonthString) ?: Date()
        val budgetPerformanceType = budgetPerformanceType(budgetCatDto.performanceStatus)
        val type = budgetCatDto.type
        val budgetType = budgetType(type)

        return RegularBudget(
            budgetCatDto.id.toString(),
            budgetDate,
            budgetCatDto.amount?.toDouble(),
            budgetCatDto.budgetAmount.toDouble(),
            false,
            budgetPerformanceType,
            budgetCatDto.categoryId.toString(),
            budgetCatDto.categoryName.toString(),
            BudgetCategoryType.UNKNOWN,
            null,
            null,
            budgetType,
            false,
            null
        )
    }

    // Maps the letter codes of BudgetCatDto.type; changeBudget stores M when it starts from a
    // RegularBudget, and M comes back here as REGULAR.
    @VisibleForTesting
    internal fun budgetType(type: String) = when (type) {
        "O" -> RegularBudget.BudgetType.ONE_TIME
        "M" -> RegularBudget.BudgetType.REGULAR
        "A" -> RegularBudget.BudgetType.ACCRUAL
        else -> RegularBudget.BudgetType.UNKNOWN
    }

    // Reverses performanceStatus(type); -1 and any other unmatched code give UNKNOWN.
    @VisibleForTesting
    internal fun budgetPerformanceType(status: Int) = when (status) {
        1 -> RegularBudget.BudgetPerformanceType.UNDER
        2 -> RegularBudget.BudgetPerformanceType.WARNING
        3 -> RegularBudget.BudgetPerformanceType.OVERBUDGET
        else -> RegularBudget.BudgetPerformanceType.UNKNOWN
    }
}
