/*
 * Holds the state of a savings goal form: name, amount, zero-based target month and year, linked
 * providers, intent and contribution amounts, all as LiveData. Most setters also write their value
 * to the SavedStateHandle, and init reads those keys back so the form survives process recreation.
 * Opening an existing goal goes through setCurrentGoal, and provider balances are split into
 * offset, included and preexisting amounts by updateProviderContribution whenever providers or the
 * include flag change. createSavingsGoal and updateSavingsGoal collect the fields, build the
 * target date and choose a per-type helper by GoalIntent. Each helper posts ResultLoading and then
 * the data bridge result to createdGoalLiveData; goal lists and deletes have their own LiveData.
 */
package com.intuit.goals.savings.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.intuit.goals.apollo.type.GoalType
import com.intuit.goals.common.data.databridge.GoalsDataBridge
import com.intuit.goals.common.presentation.models.GoalIntent
import com.intuit.goals.common.util.GoalsUtil
import com.intuit.shared.model.GoalDeleteResponse
import com.intuit.shared.model.GoalsData
import com.intuit.shared.model.Provider
import com.intuit.shared.model.Result
import com.intuit.shared.model.ResultError
import com.intuit.shared.model.ResultLoading
import com.lorlemex.util.safeLet
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Months
import timber.log.Timber

/**
 * Built by Hilt with the goals data bridge and the SavedStateHandle for this screen. The
 * SavedStateHandle keys used here ("goal_data", "name", "amount", "month", "year",
 * "savings_offset", "providers", "goal_intent", "date_string", "included_amount",
 * "contribution_value") are the contract between the setters and init, so a key renamed in one
 * place must be renamed in the other.
 */
@HiltViewModel
class SavingsGoalViewModel @Inject constructor(
    val dataBridge: GoalsDataBridge,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    val savingsGoalName: MutableLiveData<String> = MutableLiveData()
    val savingsGoalAmount: MutableLiveData<Int> = MutableLiveData()
    /**
     * Zero-based month as used by java.util.Calendar (0 is January), because every writer takes it
     * from Calendar.MONTH or a caller using the same scale, and every reader passes it to
     * Calendar.MONTH.
     */
    val savingsMonth: MutableLiveData<Int> = MutableLiveData()
    val savingsYear: MutableLiveData<Int> = MutableLiveData()
    val savingsDate: MutableLiveData<String> = MutableLiveData()
    /**
     * Provider balance that is not counted toward the goal, set by updateProviderContribution
     * through setOffset and sent as offsetValue when a goal is created.
     */
    val savingsOffset: MutableLiveData<Double> = MutableLiveData()
    /**
     * Contribution shown to the user; updateProviderContribution sets it to 0 when the providers
     * hold less than the baseline in mContributedAmount.
     */
    val contributedAmount: MutableLiveData<Double> = MutableLiveData()
    val monthlyContribution: MutableLiveData<Int> = MutableLiveData()
    val savingsProviders: MutableLiveData<Array<Provider>> = MutableLiveData()
    val savingsIntent: MutableLiveData<GoalIntent> = MutableLiveData()
    /**
     * Private writable state for the included, preexisting and include-flag values; screens read
     * them through the LiveData getters below.
     */
    private val includedAmountLiveData: MutableLiveData<Double> = MutableLiveData(0.0)
    private val preexistingAmountLiveData: MutableLiveData<Double> = MutableLiveData(0.0)
    private val includeCheckedLiveData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Receives the loading and result states of both create and update calls, plus ResultError for
     * an intent with no handler; singleGoalData is its read-only view.
     */
    val createdGoalLiveData: MutableLiveData<Result<GoalsData>> = MutableLiveData()
    val singleGoalData: LiveData<Result<GoalsData>>
        get() {
            return createdGoalLiveData
        }

    /**
     * Set by setCurrentGoal; updateSavingsGoal converts it with toLong, so it must hold a numeric
     * id.
     */
    var goalId: String? = null
    /**
     * Baseline contribution of the goal being edited, restored from "contribution_value"; unlike
     * contributedAmount it is not changed by updateProviderContribution.
     */
    private var mContributedAmount = 0.0
    /**
     * Starts as ResultLoading so observers have a value before the first delete.
     */
    val deleteGoalLiveData: MutableLiveData<Result<GoalDeleteResponse>> = MutableLiveData(ResultLoading())
    val deleteGoalData: LiveData<Result<GoalDeleteResponse>>
        get() {
            return deleteGoalLiveData
        }
    /**
     * Starts as ResultLoading; getGoals replaces it with the data bridge result.
     */
    val allGoalsLiveData: MutableLiveData<Result<Array<GoalsData>>> = MutableLiveData(ResultLoading())

    /**
     * setCurrentGoal runs first and the single keys are read afterwards, so values the user
     * changed after opening a goal replace the ones taken from "goal_data".
     */
    init {
        savedStateHandle.get<GoalsData>("goal_data")?.let {
            setCurrentGoal(it)
        }
        savedStateHandle.get<String>("name")?.let {
            savingsGoalName.value = it
        }
        savedStateHandle.get<Int>("amount")?.let {
            savingsGoalAmount.value = it
        }
        // Month and year are passed to safeLet together, matching setDate, which always writes
        // both keys.
        savedStateHandle.get<Int>("month").safeLet(
            savedStateHandle.get<Int>("year")) { month: Int, year: Int ->
            savingsMonth.value = month
            savingsYear.value = year
        }
        savedStateHandle.get<Double>("savings_offset")?.let {
            savingsOffset.value = it
        }
        savedStateHandle.get<Array<Provider>>("providers")?.let {
            savingsProviders.value = it
        }
        savedStateHandle.get<GoalIntent>("goal_intent")?.let {
            savingsIntent.value = it
        }
        savedStateHandle.get<String>("date_string")?.let {
            savingsDate.value = it
        }
        savedStateHandle.get<Double>("included_amount")?.let {
            includedAmountLiveData.value = it
        }
        // Restores both the displayed contribution and the baseline used in
        // updateProviderContribution.
        savedStateHandle.get<Double>("contribution_value")?.let {
            contributedAmount.value = it
            mContributedAmount = it
        }
    }

    fun getIncludedAmount(): LiveData<Double> {
        return includedAmountLiveData
    }

    fun getPreexistingAmount(): LiveData<Double> {
        return preexistingAmountLiveData
    }

    fun getIncludedChecked(): LiveData<Boolean> {
        return includeCheckedLiveData
    }

    /**
     * Stores and persists the month and year before validating, so the caller gets the state even
     * when the result is false. Returns false when the date is in an earlier year, or in the
     * current year before the current month: if Calendar.MONTH is now 5, month 4 of this year
     * gives false, month 5 gives true and any month of a later year gives true.
     */
    fun setDate(month: Int, year: Int): Boolean {
        savingsMonth.value = month
        savingsYear.value = year
        savedStateHandle.set("month", month)
        savedStateHandle.set("year", year)
        val calendar = Calendar.getInstance()
        // A date before the current month is not valid
        return !(year == calendar.get(Calendar.YEAR) && month < calendar.get(Calendar.MONTH) || year < calendar.get(Calendar.YEAR))
    }

    /**
     * Moves the target date to when the goal is reached at savingsPerMonth. The included amount
     * counts only while the include flag is true and is floored to whole units. Example: goal
     * 1000, included 250.7 with the flag set, 100 per month: floor gives 250, leaving 750; 750 /
     * 100 = 7.5, ceil gives 8, so the target is eight months from now. A rate of 0 or less is
     * treated as 1, and an included amount at or above the goal gives the current month.
     * getDisplayDate then refreshes the date string.
     */
    fun calculateNewEndDate(savingsPerMonth: Int) {
        val includedAmount = if (includeCheckedLiveData.value == true) includedAmountLiveData.value else 0.0
        val goalAmount = savingsGoalAmount.value ?: 0
        val monthsToGetThere =
            ceil(max(goalAmount - floor(includedAmount ?: 0.0).toInt(), 0) / max(savingsPerMonth, 1).toDouble())
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, ceil(monthsToGetThere).toInt())
        savingsMonth.value = calendar.get(Calendar.MONTH)
        savingsYear.value = calendar.get(Calendar.YEAR)
        getDisplayDate()
    }

    /**
     * Returns the monthly saving needed to reach the goal by the target month, or null when
     * safeLet yields null. The included amount is subtracted only when the flag is set and it is
     * below the goal.
     */
    fun calculatePaymentPerMonth(): Int? {
        return safeLet(
            savingsYear.value, savingsMonth.value, savingsGoalAmount.value) { year: Int, month: Int, originalAmount: Int ->
            val includedAmount = includedAmountLiveData.value ?: 0.0
            val amount =
                if (includeCheckedLiveData.value == true && includedAmount < originalAmount) includedAmount else 0.0
            val goalAmount = originalAmount - amount
            val currentDate = DateTime.now()
            // Joda months are 1-based, so January plus the zero-based savingsMonth gives the
            // matching month; the day of the month is kept from today.
            val targetDate = DateTime.now().withYear(year).withMonthOfYear(1).plusMonths(month)
            val monthsBetween = Months.monthsBetween(currentDate, targetDate)
            // Months.monthsBetween counts whole months, and at least 1 is used: goal 1200 with 200
            // included over 10 months gives ceil(1000 / 10) = 100, while a target less than a
            // month away asks for the full remaining amount.
            ceil(goalAmount / max(monthsBetween.months, 1).toDouble()).toInt()
        }
    }

    fun setGoalAmount(amount: Int) {
        savingsGoalAmount.value = amount
        savedStateHandle.set("amount", amount)
    }

    fun setGoalName(name: String) {
        savingsGoalName.value = name
        savedStateHandle.set("name", name)
    }

    /**
     * Returns nothing; it formats the stored month and year with GoalsUtil.getExpandedMonthYear,
     * publishes the text to savingsDate and persists it. The day is set to 1 before the month so
     * that a 31st today cannot roll a 30-day month into the next one under Calendar's lenient
     * mode.
     */
    fun getDisplayDate() {
        val calendar: Calendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            savingsMonth.value?.let {
                set(Calendar.MONTH, it)
            }
            savingsYear.value?.let {
                set(Calendar.YEAR, it)
            }
        }
        val goalDate = GoalsUtil.getExpandedMonthYear(calendar)
        savingsDate.value = goalDate
        savedStateHandle.set("date_string", goalDate)
    }

    /**
     * Calendar on the first day of the target month, starting from today; month and year are
     * applied only together through safeLet, and the time of day is the current one.
     */
    fun getTargetDateCalendar(): Calendar {
        return Calendar.getInstance().apply {
            set(Calendar.DAY_OF_MONTH, 1)
            savingsMonth.value
                .safeLet(savingsYear.value) { month: Int, year: Int ->
                    set(Calendar.MONTH, month)
                    set(Calendar.YEAR, year)
                }
        }
    }

    /**
     * Updates and persists the offset; it uses setValue, so it must be called on the main thread.
     */
    fun setOffset(offset: Double) {
        savingsOffset.value = offset
        savedStateHandle.set("savings_offset", offset)
    }

    fun setSavingsGoalIntent(goalIntent: GoalIntent) {
        savingsIntent.value = goalIntent
        savedStateHandle.set("goal_intent", goalIntent)

    }

    /**
     * A null array is ignored; otherwise the providers are stored and persisted and the balance
     * split is computed again from them.
     */
    fun setProviders(providers: Array<Provider>?) {
        providers?.let {
            savingsProviders.value = providers
            savedStateHandle.set("providers", providers)
            updateProviderContribution()
        }
    }

    /**
     * Sums every provider currentValue (null counts as 0) and subtracts the baseline to get the
     * leftover. Example: providers 300 and 200 with baseline 150 give leftover 350: without the
     * flag the offset is 350, included 150 and preexisting 350; with it the offset is 0 and
     * included 500. Providers totalling 100 give -50: contributed and preexisting become 0, and
     * 100 goes to the offset, or to included when the flag is set.
     */
    private fun updateProviderContribution() {
        var providerLeftOverAmount = 0.0
        savingsProviders.value?.forEach {
            val currentValue = it.currentValue ?: 0.0
            providerLeftOverAmount += currentValue
        }
        providerLeftOverAmount -= mContributedAmount
        val includedChecked = includeCheckedLiveData.value ?: false
        // The amounts below are sent with postValue and are not readable through .value until the
        // main thread handles them, while setOffset writes at once, so this method must run on the
        // main thread.
        if (providerLeftOverAmount < 0) {
            contributedAmount.postValue(0.0)
            updatePreexistingAmount(0.0)
            if (includedChecked) {
                setOffset(0.0)
                updateIncludedAmount(providerLeftOverAmount + mContributedAmount)
            } else {
                setOffset(providerLeftOverAmount + mContributedAmount)
                updateIncludedAmount(0.0)
            }
        } else {
            contributedAmount.postValue(mContributedAmount)
            updatePreexistingAmount(providerLeftOverAmount)
            if (includedChecked) {
                setOffset(0.0)
                updateIncludedAmount(providerLeftOverAmount + mContributedAmount)
            } else {
                setOffset(providerLeftOverAmount)
                updateIncludedAmount(mContributedAmount)
            }
        }
    }

    /**
     * Fills the form from an existing goal. The goal is persisted and goalId set before the
     * safeLet call, and the remaining fields are set inside it. Providers are assigned directly,
     * so the "providers" key is not written and no balance split is computed here. savingsOffset
     * is not set either, and updateSavingsGoal does not need it.
     */
    fun setCurrentGoal(editGoal: GoalsData) {
        savedStateHandle.set("goal_data", editGoal)
        goalId = editGoal.id
        safeLet(
            editGoal.name,
            editGoal.monthlyContribution,
            editGoal.linkedProviders,
            editGoal.targetDate,
            editGoal.goalType,
            editGoal.totalTarget) { name: String, monthlyContribution: Double, linkedProviders: Array<Provider>, targetDate: Date, intent: String, targetValue: Double ->

            savingsGoalName.value = name
            // toInt truncates, so a contribution of 99.9 becomes 99; the target amount below is
            // truncated the same way.
            this.monthlyContribution.value = monthlyContribution.toInt()
            savingsProviders.value = linkedProviders
            savingsGoalAmount.value = targetValue.toInt()
            includedAmountLiveData.value = editGoal.currentTotalTarget ?: 0.0
            // The include flag is derived rather than stored: it is true exactly when the goal
            // already has a positive current total.
            includeCheckedLiveData.value = (includedAmountLiveData.value ?: 0.0) > 0.0

            val calendar = Calendar.getInstance()
            calendar.time = targetDate
            savingsYear.value = calendar.get(Calendar.YEAR)
            // Calendar.MONTH keeps the month zero-based, matching setDate and the date builders.
            savingsMonth.value = calendar.get(Calendar.MONTH)

            // Picks the GoalIntent whose type matches the goal type string; when none matches,
            // SOMETHING_ELSE is used.
            val enum = GoalIntent.values().firstOrNull { it.type == GoalType.safeValueOf(intent) }
            savingsIntent.value = enum ?: GoalIntent.SOMETHING_ELSE

            contributedAmount.value = editGoal.currentMonthlyContribution ?: 0.0
            mContributedAmount = editGoal.currentMonthlyContribution ?: 0.0
            // Persisted so init restores the baseline contribution as well as the displayed one.
            savedStateHandle.set("contribution_value", editGoal.currentMonthlyContribution)
        }
    }

    /**
     * Posts the amount, so .value changes only after the main thread runs the post, and persists
     * it for init.
     */
    fun updateIncludedAmount(amount: Double) {
        includedAmountLiveData.postValue(amount)
        savedStateHandle.set("included_amount", amount)
    }

    private fun updatePreexistingAmount(amount: Double) {
        preexistingAmountLiveData.postValue(amount)
    }

    /**
     * Sets the flag at once and then recomputes the split so included and offset follow it; the
     * flag itself is not written to the saved state.
     */
    fun updateIncludedCheck(checked: Boolean) {
        includeCheckedLiveData.value = checked
        updateProviderContribution()
    }

    /**
     * Returns true once a request has been dispatched and false when safeLet yields null, so true
     * means only that a request was sent. The server result arrives through singleGoalData.
     */
    fun createSavingsGoal(monthlyContribution: Int): Boolean {
        return safeLet(
            savingsGoalName.value,
            savingsGoalAmount.value,
            savingsProviders.value,
            savingsYear.value,
            savingsMonth.value,
            savingsOffset.value,
            savingsIntent.value) {
            name: String, amount: Int, providers: Array<Provider>, year: Int, month: Int, offset: Double, intent: GoalIntent ->
            val calendar = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            // The day is set to 1 before the year and month, then moved to the last day of that
            // month, so month 1 (February) in a leap year gives the 29th; the time of day stays
            // the current one.
            val date = calendar.time
            Timber.d("Savings goal date: $date")
            createSavingsGoal(
                intent,
                name,
                monthlyContribution.toDouble(),
                providers.toList(),
                amount.toDouble(),
                date,
                offset)
            true
        } ?: false
    }

    /**
     * Same pattern as createSavingsGoal, but it also needs goalId and computes the offset itself
     * instead of reading savingsOffset.
     */
    fun updateSavingsGoal(monthlyContribution: Int): Boolean {
        return safeLet(
            goalId?.toLong(),
            savingsGoalName.value,
            savingsGoalAmount.value,
            savingsProviders.value,
            savingsYear.value,
            savingsMonth.value,
            savingsIntent.value) { id: Long, name: String, amount: Int, providers: Array<Provider>, year: Int, month: Int, intent: GoalIntent ->
            val calendar = Calendar.getInstance().apply {
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.YEAR, year)
                set(Calendar.MONTH, month)
                set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
            }
            var preContribution = 0.0
            providers.forEach {
                preContribution += it.currentValue ?: 0.0
            }
            // With the flag set nothing is held back; otherwise the displayed contribution is
            // removed, so providers of 500 with 150 contributed send 350. That matches the offset
            // from updateProviderContribution when the total is not below the baseline.
            if (includeCheckedLiveData.value == true) {
                preContribution = 0.0
            } else {
                preContribution -= contributedAmount.value ?: 0.0
            }
            val date = calendar.time
            Timber.d("Savings goal date: $date")
            updateSavingsGoal(
                id,
                intent,
                name,
                monthlyContribution.toDouble(),
                providers.toList(),
                amount.toDouble(),
                date,
                preContribution)
            true
        } ?: false
    }

    /**
     * Maps each handled intent to its creation helper; any other intent posts ResultError to
     * createdGoalLiveData and sends no request.
     */
    fun createSavingsGoal(
        intent: GoalIntent, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double, targetDate: Date, offsetValue: Double) {
        when (intent) {
            GoalIntent.BUY_CAR -> createCarGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.SOMETHING_ELSE -> createCustomSavingsGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.EDUCATION -> createEducationGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.RAINY_DAY -> createEmergencyFundGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.IMPROVE_HOME -> createHomeImprovementGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.BUY_HOME -> createHouseGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.RETIREMENT -> createRetirementGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.TAKE_TRIP -> createTravelGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            else -> createdGoalLiveData.postValue(ResultError())
        }
    }

    /**
     * Update version of the intent mapping; an unhandled intent posts ResultError to
     * createdGoalLiveData, which observers of create results also see.
     */
    fun updateSavingsGoal(
        id: Long, intent: GoalIntent, name: String, monthlyContribution: Double, linkedProviders: List<Provider>, targetValue: Double, targetDate: Date, offsetValue: Double) {
        when (intent) {
            GoalIntent.BUY_CAR -> updateCarGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.SOMETHING_ELSE -> updateCustomSavingsGoal(
                id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.EDUCATION -> updateEducationGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.RAINY_DAY -> updateEmergencyFundGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.IMPROVE_HOME -> updateHomeImprovementGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.BUY_HOME -> updateHouseGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.RETIREMENT -> updateRetirementGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            GoalIntent.TAKE_TRIP -> updateTravelGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue)
            else -> createdGoalLiveData.postValue(ResultError())
        }
    }

    /**
     * Does not post ResultLoading first, so a refresh keeps showing the previous list until the
     * new result arrives; the coroutine is cancelled when the ViewModel is cleared.
     */
    fun getGoals() {
        viewModelScope.launch {
            allGoalsLiveData.postValue(dataBridge.getGoalsData())
        }
    }

    /**
     * Loading is posted before the call so a second delete shows loading again rather than the
     * previous response.
     */
    fun deleteGoal(id: Long) {
        deleteGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            val goalDeleteResponse: Result<GoalDeleteResponse> = dataBridge.deleteGoal(id)
            deleteGoalLiveData.postValue(goalDeleteResponse)
        }
    }

    /**
     * Each helper posts ResultLoading at once and then the data bridge result from a
     * viewModelScope coroutine. postValue delivers only the latest value pending on the main
     * thread, so a quick result can replace the loading state before observers see it, and when
     * calls overlap the last result posted is the one kept.
     */
    private fun createCarGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createCarGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles SOMETHING_ELSE, which is also the intent setCurrentGoal falls back to when the goal
     * type string matches no GoalIntent.
     */
    private fun createCustomSavingsGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createCustomSavingsGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles the EDUCATION intent with the same loading-then-result sequence as createCarGoal.
     */
    private fun createEducationGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createEducationGoal(
                    name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles RAINY_DAY by asking the data bridge for an emergency fund goal.
     */
    private fun createEmergencyFundGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createEmergencyFundGoal(
                    name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles IMPROVE_HOME; the arguments are passed to the data bridge unchanged.
     */
    private fun createHomeImprovementGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createHomeImprovementGoal(
                    name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles BUY_HOME by creating a house goal.
     */
    private fun createHouseGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createHouseGoal(
                    name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles the RETIREMENT intent.
     */
    private fun createRetirementGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createRetirementGoal(
                    name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles TAKE_TRIP by creating a travel goal.
     */
    private fun createTravelGoal(
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.createTravelGoal(name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * The update helpers match the create ones, with the numeric goal id as the first argument and
     * the offset computed in updateSavingsGoal; results also go to createdGoalLiveData.
     */
    private fun updateCarGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateCarGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles SOMETHING_ELSE updates, including goals whose type fell back to it in
     * setCurrentGoal.
     */
    private fun updateCustomSavingsGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateCustomSavingsGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles EDUCATION updates through the data bridge's updateEducationalGoal.
     */
    private fun updateEducationGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateEducationalGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles RAINY_DAY updates.
     */
    private fun updateEmergencyFundGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateEmergencyFundGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles IMPROVE_HOME updates.
     */
    private fun updateHomeImprovementGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateHomeImprovementGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles BUY_HOME updates.
     */
    private fun updateHouseGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateHouseGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles RETIREMENT updates.
     */
    private fun updateRetirementGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateRetirementGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    /**
     * Handles TAKE_TRIP updates.
     */
    private fun updateTravelGoal(
        id: Long,
        name: String,
        monthlyContribution: Double,
        linkedProviders: List<Provider>,
        targetValue: Double,
        targetDate: Date,
        offsetValue: Double) {
        createdGoalLiveData.postValue(ResultLoading())
        viewModelScope.launch {
            createdGoalLiveData.postValue(
                dataBridge.updateTravelGoal(id, name, monthlyContribution, linkedProviders, targetValue, targetDate, offsetValue))
        }
    }

    companion object

}
