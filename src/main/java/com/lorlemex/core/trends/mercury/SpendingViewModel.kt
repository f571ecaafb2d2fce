/*
 * Backs a monthly spending screen. The selected month index sets a date range, and updateAll
 * rebuilds the pie provider, merchant totals and category totals for that range, each on a
 * background job that publishes to LiveData. The view model registers as a transaction-update
 * listener at construction and unregisters in onCleared, so every data change triggers a full
 * refresh. currentFilterSpec is shared state: setFilterSpec and updateFilterSpec write it from the
 * UI side, setPieProvider replaces it with the first pie slice's spec, and fetchTransactionData
 * reads it to fill the transaction list.
 */
package com.lorlemex.core.trends.mercury

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lorlemex.core.trends.CategoryPieProvider
import com.lorlemex.core.trends.TxnPieProvider
import com.lorlemex.core.trends.mercury.SpendingAdapter.CategoryItem
import com.lorlemex.core.trends.mercury.SpendingAdapter.MerchantItem
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec
import java.text.SimpleDateFormat
import java.util.Calendar

class SpendingViewModel(val txnDao: TxnDao, val categoryDao: CategoryDao) : ViewModel(),
    TxnDao.TxnUpdateListener {

    /**
     * setMonths loops over 0..MAX_MONTHS inclusive, so it produces 13 labels: the current month
     * and the 12 before it.
     */
    val MAX_MONTHS = 12
    /**
     * Holds 0 for the current month and n for n months back; init sets it to 0.
     */
    private val mMonthIndex = MutableLiveData<Int>()
    private val mMonths = MutableLiveData<ArrayList<String>>()
    private val mPieProvider = MutableLiveData<TxnPieProvider>()
    private val txnListLiveData = MutableLiveData<List<TxnRef>>()
    private val mCategories = MutableLiveData<List<CategoryItem>>()
    private val mMerchants = MutableLiveData<List<MerchantItem>>()

    @Volatile
    var currentFilterSpec: FilterSpec? = null
        private set

    init {
        // Paired with unregister in onCleared; while registered, each update() call reruns
        // updateAll.
        txnDao.register(this)
        mMonthIndex.value = 0
    }

    fun getMonthIndex(): LiveData<Int> = mMonthIndex

    /**
     * An unchanged index returns early to avoid a redundant refresh. setValue requires the main
     * thread.
     */
    fun setMonthIndex(index: Int?) {
        if (index == mMonthIndex.getValue()) {
            return
        }
        mMonthIndex.setValue(index)

        updateAll()
    }

    fun setFilterSpec(filterSpec: FilterSpec?) {
        currentFilterSpec = filterSpec
        App.getDelegate().runInBackground {
            fetchTransactionData()
        }
    }

    /**
     * If no spec is set yet, the update is skipped, but the fetch still runs with the null spec.
     */
    fun updateFilterSpec(allowUserCate: Boolean, viewOnly: String, sortBy: String) {
        currentFilterSpec?.update(allowUserCate, viewOnly, sortBy)
        App.getDelegate().runInBackground {
            fetchTransactionData()
        }
    }

    /**
     * Example: with today in March and index 2, the range starts on 1 January and ends, exclusive,
     * on 1 February; the time of day is carried over from now.
     */
    fun getRangeFilterSpec(): FilterSpec {
        val monthIndex = getMonthIndex().value ?: 0
        val rangeFilterSpec = FilterSpec()
        val today = Calendar.getInstance()

        // The day is set to 1 before months are subtracted, so a date such as 31 March does not
        // clamp to the end of a shorter month.
        val calStart = today.apply {
            set(Calendar.DATE, 1)
            add(Calendar.MONTH, -monthIndex)
        }
        rangeFilterSpec.setStartOfDateRangeInclusive(calStart.time)

        // apply returns the same Calendar, so this shifts calStart as well; the start date must be
        // read before this line.
        val calEnd = calStart.apply { add(Calendar.MONTH, 1) }
        rangeFilterSpec.setEndOfDateRangeExclusive(calEnd.time)

        return rangeFilterSpec
    }

    /**
     * Adds the trend exclusions to the plain month range; setCategories and setMerchants both
     * query with this spec.
     */
    fun getCategoryMerchantFilterSpec(): FilterSpec {
        val filterSpec = getRangeFilterSpec()

        filterSpec.apply {
            setWithSubcategoriesExcluded(true)
            addCategoriesExcluded(CategoryDao.getExcludedForTrending())
            setObeyTrendExclusionFlags(true)
            setCategoryFamily(CategoryDto.CategoryFamily.PERSONAL)
            // Turns the enum's int code into a Long so that investment accounts fit the
            // excluded-types array.
            setAccountTypesExcluded(longArrayOf(AccountDto.AccountType.INVESTMENT.toInt().toLong()))
        }

        return filterSpec
    }

    fun getMonths(): LiveData<ArrayList<String>> {
        return mMonths
    }

    fun setMonths() {
        App.getDelegate().runInBackground {
            val months = ArrayList<String>()
            val dateFormat = SimpleDateFormat("MMMM  yyyy")

            // The label at position i names the month that getRangeFilterSpec covers for index i.
            for (i in 0..MAX_MONTHS) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, -i)
                val month = dateFormat.format(calendar.time)
                months.add(month)
            }
            mMonths.postValue(months)
        }
    }

    fun getPieProvider(): LiveData<TxnPieProvider> {
        return mPieProvider
    }

    /**
     * Builds spending trend data for the month range and wraps it in a CategoryPieProvider. When
     * there is data, it moves the transaction list onto the first slice's filter.
     */
    fun setPieProvider() {
        App.getDelegate().runInBackground {
            val trendFilterSpec = getRangeFilterSpec()
            val chartFilterSpec = FilterSpec.createSpendingFilterSpec(trendFilterSpec)
            val trendData = TrendData.byGroup(chartFilterSpec, 0)
            val txnDbPieProvider = CategoryPieProvider(trendData, 0)
            txnDbPieProvider.setChartFilterSpec(chartFilterSpec)
            // Falls back to DATE_DESC when there is no current spec or it has no sort order.
            var sortedBy = FilterSpec.SortedBy.DATE_DESC.toString()
            currentFilterSpec?.sortedBy?.let {
                sortedBy = it.toString()
            }
            // Either no slices or a zero total posts an empty transaction list, and no fetch runs.
            if (txnDbPieProvider.count == 0 || txnDbPieProvider.totalSpending == 0.0) {
                txnListLiveData.postValue(emptyList())
            } else {
                // Switch to the first pie slice's filter, keeping the user's sort order
                val newFilterSpec = txnDbPieProvider.buildFilterSpec(0)
                newFilterSpec?.let {
                    it.update(newFilterSpec?.allowUserCategoryFilter()
                        ?: false, newFilterSpec?.viewOnly.toString(), sortedBy)
                }
                // Overwrites any spec that setFilterSpec stored earlier.
                currentFilterSpec = newFilterSpec
                fetchTransactionData()
            }
            mPieProvider.postValue(txnDbPieProvider)
        }
    }

    /**
     * Runs on the calling thread, so callers wrap it in runInBackground. postValue lets the result
     * be published from that thread, and a null result posts a null list.
     */
    private fun fetchTransactionData() {
        val dbHelper = txnDao.getTransactionsByFilter(currentFilterSpec, 0)
        txnListLiveData.postValue(dbHelper?.txnRefs)
    }

    fun getTxnListLiveData(): LiveData<List<TxnRef>> {
        return txnListLiveData
    }

    fun getCategories(): LiveData<List<CategoryItem>> {
        return mCategories
    }

    /**
     * Each aggregated category becomes one item carrying its name, amount and id.
     */
    fun setCategories() {
        App.getDelegate().runInBackground {
            val filterSpec = getCategoryMerchantFilterSpec()
            val aggCatSpend = txnDao.getAggCatSpending(filterSpec, true)
            val categories = mutableListOf<CategoryItem>()
            for (catSpend in aggCatSpend) {
                val item = CategoryItem()
                item.title = (catSpend.categoryName)
                item.amount = (catSpend.amount)
                item.id = (catSpend.categoryId)
                categories.add(item)
            }

            // Prepend an "All" entry holding the total of every category
            if (categories.isNotEmpty()) {
                val item = CategoryItem()
                item.title = ("All")
                // An id of 0L marks the synthetic All row.
                item.id = (0L)
                // The sum is taken before the insert on the next line, so All is not counted in
                // its own total.
                categories.forEach { item.amount = (item.amount + it.amount) }
                categories.add(0, item)
            }
            mCategories.postValue(categories)
        }
    }

    fun getMerchants(): LiveData<List<MerchantItem>> {
        return mMerchants
    }

    /**
     * Works like setCategories, but merchant items carry only a name and an amount.
     */
    fun setMerchants() {
        App.getDelegate().runInBackground {
            val filterSpec = getCategoryMerchantFilterSpec()
            val aggMerchSpend = txnDao.getAggMerchSpending(filterSpec)
            val merchants = mutableListOf<MerchantItem>()
            for (merchSpend in aggMerchSpend) {
                val item = MerchantItem()
                item.title = (merchSpend.merchantName)
                item.amount = (merchSpend.amount)
                merchants.add(item)
            }
            // Prepend an "All" entry holding the total of every merchant
            if (merchants.isNotEmpty()) {
                val item = MerchantItem()
                item.title = ("All")
                // The sum runs before the All row is inserted at index 0, so the row is not added
                // to itself.
                merchants.forEach { item.amount = (item.amount + it.amount) }
                merchants.add(0, item)
            }
            mMerchants.postValue(merchants)
        }
    }

    /**
     * The info argument is ignored; any transaction change refreshes all three datasets.
     */
    override fun update(info: TxnDao.TxnUpdateInfo?) {
        updateAll()
    }

    /**
     * Returns the selected month's plain date range, without the trend exclusions that
     * getCategoryMerchantFilterSpec adds.
     */
    override fun getFilterSpec(): FilterSpec {
        return getRangeFilterSpec()
    }

    /**
     * Starts three separate background jobs; each one publishes its own LiveData when it finishes.
     */
    private fun updateAll() {
        setPieProvider()
        setMerchants()
        setCategories()
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the dao from calling back into this cleared view model.
        txnDao.unregister(this)
    }
}
