/*
 * Holds the month selection and date ranges for a cash-flow screen, and turns trend data into
 * chart providers and hero-card text. A month index counts months back from the current month.
 * Setting it rebuilds one six-month chart range, which is stored as separate FilterSpec objects
 * for spending, income and cash flow. The hero spec covers only the selected month and changes
 * only through its own setters. The get...Info methods read those specs, query TrendData and pair
 * a SpendingGroupBarProvider with a label. updateMonthlyCashFlowSummary or
 * setCashFlowInfoForNullState then fill the shared HeroData.
 */
package com.lorlemex.core.cashflow.mercury.viewmodel

import android.app.Application
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorlemex.core.R
import com.lorlemex.core.cashflow.mercury.binding.HeroData
import com.lorlemex.core.overview.v4.CardStateFragment
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.core.util.MintUtils
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.MintFormatUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * An AndroidViewModel, so the Application is at hand for string resources in the hero text.
 */
class CashFlowViewModel(application: Application) : AndroidViewModel(application) {

    // How many months to slide through.
    private var max_months = 12

    //Hero
    val heroData: HeroData

    //This defines the range, across month boundaries, for the expenses and incomes of interest for the chart granularity
    protected var spendingFilterSpecification: FilterSpec? = null

    /**
     * Replaced together with the spending and cash-flow specs by updateFilterSpecs.
     */
    protected var incomeFilterSpecification: FilterSpec? = null

    protected var cashflowFilterSpecification: FilterSpec? = null

    //This defines the range, across months boundaries, for the income and savings of interest for the hero
    protected var heroFilterSpecification: FilterSpec? = null

    /**
     * Months back from now: 0 is the current month and 3 is three months ago. Because it starts at
     * 0, a first setMonthIndex(0) returns -1 and builds no ranges; forceUpdateMonth builds them
     * anyway.
     */
    private val mMonthIndex = MutableLiveData(0)

    private var monthText = MutableLiveData<String>()

    val montText: LiveData<String>
        get() = monthText

    val monthIndex: LiveData<Int>
        get() = mMonthIndex

    private var selectedDate = MutableLiveData<Date>()

    private var cashFlowState = MutableLiveData<CardStateFragment.State>()


    /**
     * Holds the last result of getCashFlowInfo and is overwritten on every call.
     */
    protected var pairSpendingGroupBarProvider: Pair<SpendingGroupBarProvider, String>? = null

    /**
     * The pattern MMMM gives the full month name in the default locale.
     */
    private val monthDateFormat = SimpleDateFormat("MMMM")

    /**
     * Seeds selectedDate with the current moment and derives monthText from it, so observers get a
     * value before any setSelectedDate call.
     */
    init {
        val currentDate = Calendar.getInstance()
        selectedDate.value = currentDate.time
        monthText.value = monthDateFormat.format(selectedDate.value)
        heroData = HeroData()
    }

    /**
     * Both LiveData values are set together so the month label always matches the selected date.
     */
    fun setSelectedDate(date: Date) {
        selectedDate.value = date
        monthText.value = monthDateFormat.format(date)
    }

    fun getSelectedDate(): Date? {
        return selectedDate.value
    }

    /**
     * Returns -1 when the index is unchanged, which lets callers skip reloading; otherwise it
     * returns the new index after rebuilding the ranges.
     */
    fun setMonthIndex(monthIndex: Int): Int {
        return if ((mMonthIndex.value == null) || (monthIndex != mMonthIndex.value)) {
            updateMonth(monthIndex)
        } else -1
    }

    /**
     * The ranges are rebuilt before the LiveData changes, so observers that react by calling the
     * get...Info methods read the new range.
     */
    private fun updateMonth(monthIndex: Int): Int {
        updateFilterSpecs(monthIndex)
        mMonthIndex.setValue(monthIndex)
        return monthIndex
    }


    fun forceUpdateMonth(monthIndex: Int): Int {
        return updateMonth(monthIndex)
    }

    /**
     * Each setter gets a new FilterSpec built from the one range, not the same object, so in-place
     * edits made by getCashflowFilterSpec stay off the other two.
     */
    internal fun updateFilterSpecs(monthIndex: Int) {
        val filterSpec = constructRangeFilterSpec(monthIndex)
        setCashflowFilterSpec(FilterSpec(filterSpec))
        setIncomeFilterSpec(FilterSpec(filterSpec))
        setSpendingFilterSpec(FilterSpec(filterSpec))
    }

    /**
     * Covers one calendar month. In May, a monthIndex of 2 sets the day to the 1st, steps back to
     * March 1 as the inclusive start, then steps forward to April 1 as the exclusive end. The
     * passed spec is changed and returned.
     */
    fun getRangeFilterSpec(monthIndex: Int, filterSpec: FilterSpec): FilterSpec {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DATE, 1)
        calendar.add(Calendar.MONTH, -monthIndex)
        filterSpec.startOfDateRangeInclusive = calendar.time
        calendar.add(Calendar.MONTH, 1)
        filterSpec.endOfDateRangeExclusive = calendar.time
        return filterSpec
    }

    fun setSpendingFilterSpec(filterSpec: FilterSpec) {
        spendingFilterSpecification = filterSpec
    }

    fun setIncomeFilterSpec(filterSpec: FilterSpec) {
        incomeFilterSpecification = filterSpec
    }

    fun setCashflowFilterSpec(filterSpec: FilterSpec) {
        cashflowFilterSpecification = filterSpec
    }

    fun setHeroFilterSpec(filterSpec: FilterSpec) {
        // Unlike the chart specs, the hero range is a single month and does not follow month
        // changes unless this method or updateHeroFilterSpec runs again.
        heroFilterSpecification = getRangeFilterSpec(mMonthIndex.value ?: 0, filterSpec)
    }

    fun updateHeroFilterSpec() {
        // Does nothing until setHeroFilterSpec has stored a spec.
        heroFilterSpecification?.run {
            heroFilterSpecification = getRangeFilterSpec(mMonthIndex.value ?: 0, this)
        }
    }

    fun getSpendingFilterSpec(): FilterSpec {
        // With no month set yet, an empty FilterSpec is created and kept, then handed to the
        // spending factory.
        if (spendingFilterSpecification == null) {
            spendingFilterSpecification = FilterSpec()
        }
        return FilterSpec.createSpendingFilterSpec(spendingFilterSpecification)
    }

    fun getEarningFilterSpec(): FilterSpec {
        if (incomeFilterSpecification == null) {
            incomeFilterSpecification = FilterSpec()
        }
        return FilterSpec.createEarningsFilterSpec(incomeFilterSpecification)
    }

    fun getCashflowFilterSpec(): FilterSpec {
        if (cashflowFilterSpecification == null) {
            cashflowFilterSpecification = FilterSpec()
        }
        // Clears categoriesExcluded before adding the trending exclusions, so repeated calls
        // rebuild the list rather than add to it. The stored spec is changed in place and returned
        // itself.
        cashflowFilterSpecification?.run {
            this.setObeyTrendExclusionFlags(true)
            this.setWithSubcategoriesExcluded(true)
            this.categoriesExcluded = null
            this.addCategoriesExcluded(CategoryDao.getExcludedForTrending())
        }
        return cashflowFilterSpecification!!
    }

    fun getExpenseInfo(): Pair<SpendingGroupBarProvider, String> {
        val spendingFilterSpec = getSpendingFilterSpec()

        val spendingGroup = TrendData.byDate(spendingFilterSpec)
        // The day count is computed here but is only used for the totals; the label below divides
        // by a fixed 6.
        val days = MintUtils.getNumberOfDaysFromCurrentDayFromFilterSpec(spendingFilterSpec, 6)

        var spending = 0.0
        if (spendingGroup != null) {
            spending =
                BigDecimal.valueOf(spendingGroup.getExpense(Calendar.getInstance(), days)).setScale(2, RoundingMode.DOWN).toDouble()
        }

        // The total is truncated to cents and divided by 6. For example, 120.009 becomes 120.00,
        // and 20.0 goes to the no-cents formatter.
        val labelDailyAverageSpendingText =
            MintFormatUtils.formatCurrencyNoCents(BigDecimal.valueOf(spending).setScale(2, RoundingMode.DOWN).toDouble() / 6)

        return Pair(
            SpendingGroupBarProvider(
                spendingFilterSpec,
                spendingGroup,
                false,
                false,
                true
            ),
            labelDailyAverageSpendingText
        )
    }

    fun getIncomeInfo(): Pair<SpendingGroupBarProvider, String> {

        val earningFilterSpec = getEarningFilterSpec()

        // Same flow as getExpenseInfo, but it uses income totals, and the first flag passed to the
        // provider is true.
        val earningGroup =
            TrendData.byIncome(earningFilterSpec, 32)
        val days = MintUtils.getNumberOfDaysFromCurrentDayFromFilterSpec(earningFilterSpec, 6)

        var earning = 0.0
        if (earningGroup != null) {
            earning =
                BigDecimal.valueOf(earningGroup.getIncome(Calendar.getInstance(), days)).setScale(2, RoundingMode.DOWN).toDouble()
        }

        val labelDailyAverageIncomeText =
            MintFormatUtils.formatCurrencyNoCents(BigDecimal.valueOf(earning).setScale(2, RoundingMode.DOWN).toDouble() / 6)

        return Pair(
            SpendingGroupBarProvider(
                earningFilterSpec,
                earningGroup,
                true,
                false,
                true
            ),
            labelDailyAverageIncomeText
        )

    }

    fun getCashFlowInfo(): Pair<SpendingGroupBarProvider, String>? {
        val cashflowFilterSpec = getCashflowFilterSpec()

        val cashflowGroup =
            TrendData.byIncome(cashflowFilterSpec, 32)
        val days = MintUtils.getNumberOfDaysFromCurrentDayFromFilterSpec(cashflowFilterSpec, 6)

        // Adds the income and expense totals exactly as TrendData returns them, each truncated to
        // cents first. A null group counts as 0.0 for both.
        var amount = (BigDecimal.valueOf(
            (if (cashflowGroup != null) cashflowGroup.getIncome(
                Calendar.getInstance(),
                days
            ) else 0.0)
        ).setScale(
            2,
            RoundingMode.DOWN
        ).toDouble() + (BigDecimal.valueOf(
            (if (cashflowGroup != null) cashflowGroup.getExpense(
                Calendar.getInstance(),
                days
            ) else 0.0)
        ).setScale(2, RoundingMode.DOWN).toDouble()))

        val labelDailyAverageCashFlowText =
            MintFormatUtils.formatCurrencyNoCents((BigDecimal.valueOf(amount).setScale(2, RoundingMode.DOWN).toDouble()) / 6)

        // Kept in a field as well as returned, so it stays available after the call.
        pairSpendingGroupBarProvider = Pair(
            SpendingGroupBarProvider(
                cashflowFilterSpec,
                cashflowGroup,
                true,
                false,
                true
            ), labelDailyAverageCashFlowText
        )

        return pairSpendingGroupBarProvider
    }

    fun getCashflowSpendingGroup(): SpendingGroup {
        // All three calls are skipped when no hero spec is set, and then null is passed to
        // TrendData.byIncome.
        heroFilterSpecification?.setObeyTrendExclusionFlags(true)
        heroFilterSpecification?.setWithSubcategoriesExcluded(true)
        heroFilterSpecification?.addCategoriesExcluded(CategoryDao.getExcludedForTrending())
        return TrendData.byIncome(heroFilterSpecification, 48)
    }

    /**
     * A null group is treated as zero earnings and zero expenses.
     */
    fun updateMonthlyCashFlowSummary(spendingGroup: SpendingGroup?) {

        val monthlyEarnings =
            BigDecimal.valueOf((if (spendingGroup != null) spendingGroup.income else 0.0)).setScale(2, RoundingMode.DOWN)
                .toDouble()

        val monthlyExpenses =
            BigDecimal.valueOf((if (spendingGroup != null) spendingGroup.expense else 0.0)).setScale(2, RoundingMode.DOWN)
                .toDouble()

        // RoundingMode.DOWN truncates toward zero, so a deficit of -12.345 becomes -12.34.
        val monthlyCashFlow = BigDecimal.valueOf(monthlyEarnings - monthlyExpenses).setScale(2, RoundingMode.DOWN).toDouble()

        heroData.monthlyCashFlow.set(MintFormatUtils.formatCurrencyWithCents(monthlyCashFlow))

        // The larger amount fills the bar. With earnings 2000 and expenses 500, the bars are 100
        // and 25.
        val max = Math.max(monthlyEarnings, monthlyExpenses)

        // Progress bars are scaled to 100 relative to the larger amount, with a floor of 10.
        var spendingRatio = (monthlyExpenses / max * 100).toInt()
        var earningRatio = (monthlyEarnings / max * 100).toInt()



        // Small ratios are raised to 10. When both amounts are 0, 0/0 is NaN, toInt() gives 0, and
        // both bars end up at 10.
        if (spendingRatio <= 10) {
            spendingRatio = 10
        }

        if (earningRatio <= 10) {
            earningRatio = 10
        }

        // getString already puts the formatted amount into the resource template. String.format is
        // then called with no arguments, and fromHtml turns any markup into styled text.
        var aBoldEarned = getApplication<Application>().getString(
            R.string.mintCashflow_hero_earned_v5,
            MintFormatUtils.formatCurrencyWithCents(monthlyEarnings)
        )

        heroData.monthlyEarning.set(
            HtmlCompat.fromHtml(
                String.format(aBoldEarned, *arrayOf()),
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
            )
        )

        var aBoldSpent = getApplication<Application>().getString(
            R.string.mintCashflow_hero_spent_v5,
            MintFormatUtils.formatCurrencyWithCents(monthlyExpenses)
        )

        heroData.monthlySpending.set(
            HtmlCompat.fromHtml(
                String.format(aBoldSpent, *arrayOf()),
                HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
            )
        )

        heroData.monthlyEarningProgress.set(earningRatio)
        heroData.monthlySpendingProgress.set(spendingRatio)

    }

    /**
     * Fills the hero card for a period without data. isDataState is set to false, and the
     * placeholder text is used where the amounts would go.
     */
    fun setCashFlowInfoForNullState() {

        var cashFlowMsg = getApplication<Application>().getString(R.string.mintCashflow_hero_null_text)
        heroData.run {
            isDataState.set(false)
            monthlyCashFlow.set(cashFlowMsg)

            // Fetched without arguments this time, so String.format below puts the placeholder
            // text into the template.
            val spendingNullText = getApplication<Application>().getString(
                R.string.mintCashflow_hero_spent_v5
            )
            monthlySpending.set(
                HtmlCompat.fromHtml(
                    String.format(
                        spendingNullText,
                        getApplication<Application>().getString(R.string.mintCashflow_hero_null_text)
                    ), HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                )
            )

            val earningNullText = getApplication<Application>().getString(
                R.string.mintCashflow_hero_earned_v5
            )
            monthlyEarning.set(
                HtmlCompat.fromHtml(
                    String.format(
                        earningNullText,
                        getApplication<Application>().getString(R.string.mintCashflow_hero_null_text)
                    ),
                    HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS
                )
            )
            // The bars get fixed lengths of 20 and 100 instead of ratios.
            monthlySpendingProgress.set(20)
            monthlyEarningProgress.set(100)
        }

    }

    fun updateCashflowState(state: CardStateFragment.State) {
        // postValue lets callers off the main thread update the state; the value is delivered
        // later on the main thread.
        cashFlowState.postValue(state)
    }

    /**
     * Builds a six-month window that holds monthIndex and reaches back as far as it can within 12
     * months. A monthIndex of -1 is treated as 0.
     */
    private fun constructRangeFilterSpec(monthIndex: Int): FilterSpec {
        val filterSpec = FilterSpec()

        //set up the date range.
        var finish = monthIndex
        if (finish == -1) {
            finish = 0
        }

        //now find the range before the current.
        var left = finish
        var right = finish
        val cal = Calendar.getInstance()
        // Each pass widens the window by one month at a time and checks the width after every
        // step. When left reaches 0, the window grows only to the right. For monthIndex 0 this
        // ends with left 0 and right 5; for 3 it ends with 1 and 6; for 11 the right edge stays at
        // 11 and left falls to 6.
        while (true) {

            if (right < max_months - 1) {
                ++right
            }

            if (right - left >= 5)
                break

            if (left > 0) {
                --left
            } else if (left == 0) {
                ++right
            }

            if (right - left >= 5) {
                break
            }

        }

        //Set date range for monthly summary
        cal.add(Calendar.MONTH, -right)
        // The day is set to the 1st after stepping back right months, so the start falls on the
        // first day of the oldest month.
        cal.set(Calendar.DATE, 1)
        filterSpec.startOfDateRangeInclusive = cal.time
        // Need to consider half cutoff, i.e.
        // [start-month, end-month)
        cal.add(Calendar.MONTH, (right - left + 1))
        // Moving forward right - left + 1 months (six) gives the first day after the newest month
        // as the exclusive end.
        filterSpec.endOfDateRangeExclusive = cal.time
        return filterSpec
    }
}
