/*
 * Backs a monthly spending screen. The selected month index defines a one-month date range. From
 * that range the view model loads a category pie, per-category and per-merchant totals, and a
 * transaction list, and posts each one to LiveData. A change of month index, or any transaction
 * update reported by TxnDao, runs updateAll, which starts three separate background jobs, so their
 * results can arrive in any order. The pie job replaces currentFilterSpec with the spec of the
 * first pie slice before it loads transactions, while setFilterSpec and updateFilterSpec reload
 * transactions with the caller's spec. Registration with TxnDao begins at construction and ends in
 * onCleared.
 */
package com.lorlemex.core.trends.v4

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlemex.core.trends.CategoryPieProvider
import com.lorlemex.core.trends.TxnPieProvider
import com.lorlemex.data.mm.dao.CategoryDao
import com.lorlemex.data.mm.dao.TxnDao
import com.lorlemex.data.mm.dto.AccountDto
import com.lorlemex.data.mm.dto.CategoryDto
import com.lorlemex.data.mm.dto.TxnRef
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.App
import com.lorlemex.data.util.FilterSpec

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

open class SpendingViewModel(val txnDao: TxnDao, val categoryDao: CategoryDao) : ViewModel(), TxnDao.TxnUpdateListener {

    /**
     * Starts at 0 (the current month) from init; getRangeFilterSpec reads null as 0.
     */
    protected val mMonthIndex = MutableLiveData<Int?>()
    val monthIndex: LiveData<Int?>
        get() = mMonthIndex

    fun setMonthIndex(monthIndex: Int?) {
        // Skipping an unchanged index avoids reloading all three data sets; assigning value must
        // happen on the main thread.
        if (monthIndex == mMonthIndex.value) {
            return
        }
        mMonthIndex.value = monthIndex
        updateAll()
    }

    /**
     * Volatile because setPieProvider writes it from a background thread, while the setters
     * replace it from the caller's thread.
     */
    @Volatile
    private var currentFilterSpec: FilterSpec? = null

    fun getCurrentFilterSpec(): FilterSpec? = currentFilterSpec

    fun setFilterSpec(filterSpec: FilterSpec?) {
        currentFilterSpec = filterSpec
        fetchTransactionDataInBackground()
    }

    fun updateFilterSpec(allowUserCate: Boolean, viewOnly: String, sortBy: String) {
        // With no spec set, the update is skipped but a fetch still runs with a null spec.
        currentFilterSpec?.update(allowUserCate, viewOnly, sortBy)
        fetchTransactionDataInBackground()
    }

    /**
     * Uses setValue, so the view model has to be constructed on the main thread.
     */
    init {
        txnDao.register(this)
        mMonthIndex.value = 0
    }


    // One calendar month, counted back from the current month by the selected index
    fun getRangeFilterSpec(): FilterSpec {
        // Example: on 15 March with index 2, setting the day to 1 gives 1 March, going back 2
        // months gives 1 January (start), and adding one month gives 1 February (exclusive end).
        val index = monthIndex.value ?: 0
        val filterSpec = FilterSpec()
        val calendar = Calendar.getInstance()
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.add(Calendar.MONTH, -index)
        filterSpec.startOfDateRangeInclusive = calendar.time
        calendar.add(Calendar.MONTH, 1)
        filterSpec.endOfDateRangeExclusive = calendar.time
        return filterSpec
    }

    /**
     * Narrows the month range to personal categories without subcategories, and drops
     * trend-excluded categories and investment accounts; setCategories and setMerchants both use
     * it.
     */
    fun getCategoryMerchantFilterSpec(): FilterSpec {
        val filterSpec = getRangeFilterSpec()
        filterSpec.setWithSubcategoriesExcluded(true)
        filterSpec.addCategoriesExcluded(CategoryDao.getExcludedForTrending())
        filterSpec.setObeyTrendExclusionFlags(true)
        filterSpec.categoryFamily = CategoryDto.CategoryFamily.PERSONAL
        filterSpec.accountTypesExcluded = longArrayOf(AccountDto.AccountType.INVESTMENT.toInt().toLong())
        return filterSpec
    }

    val MAX_MONTHS = 12
    private val mMonths = MutableLiveData<ArrayList<String>>()

    val months: LiveData<ArrayList<String>>
        get() = mMonths

    fun setMonths() {
        App.getDelegate().runInBackground {
            val monthList = ArrayList<String>()
            val format = SimpleDateFormat("MMMM  yyyy")
            // The inclusive range yields MAX_MONTHS + 1 labels (13), newest first, so label i
            // names the month that index i selects in getRangeFilterSpec.
            for (i in 0..MAX_MONTHS) {
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.MONTH, -i)
                val date = format.format(calendar.time)
                monthList.add(date)
            }
            mMonths.postValue(monthList)
        }
    }

    private val mPieProvider = MutableLiveData<TxnPieProvider>()

    val pieProvider: LiveData<TxnPieProvider>
        get() = mPieProvider

    fun setPieProvider() {
        App.getDelegate().runInBackground {
            var filterSpec = FilterSpec.createSpendingFilterSpec(getRangeFilterSpec())
            var trendData = TrendData.byGroup(filterSpec, 0)
            var pieProvider = CategoryPieProvider(trendData, 0L)
            pieProvider.setChartFilterSpec(filterSpec)
            // An empty or zero-total pie clears the transaction list instead of building a slice
            // spec.
            if (pieProvider.count == 0 || pieProvider.totalSpending == 0.0) {
                txnListLiveData.postValue(emptyList())
                mPieProvider.postValue(pieProvider)
            } else {
                // Carries the previous sort order into the new slice spec, defaulting to date
                // descending.
                val oldSort = currentFilterSpec?.sortedBy ?: FilterSpec.SortedBy.DATE_DESC
                val newFilterSpec = pieProvider.buildFilterSpec(0)
                // If buildFilterSpec returns null, the update is skipped and currentFilterSpec
                // becomes null.
                newFilterSpec?.update(
                    newFilterSpec?.allowUserCategoryFilter()
                        ?: false, newFilterSpec?.viewOnly.toString(), oldSort.toString()
                )
                currentFilterSpec = newFilterSpec
                // Already on a background thread, so the synchronous fetch is used; its postValue
                // publishes the result from here.
                fetchTransactionData()
                mPieProvider.postValue(pieProvider)
            }
        }
    }

    private val txnListLiveData = MutableLiveData<List<TxnRef>?>()

    private fun fetchTransactionLiveData() {
        // postValue lets this run on any thread; a null result from the DAO is posted as null.
        txnListLiveData.postValue(txnDao.getTransactionsByFilter(currentFilterSpec, 0)?.txnRefs)
    }

    open fun fetchTransactionDataInBackground() {
        App.getDelegate().runInBackground {
            fetchTransactionLiveData()
        }
    }

    open fun fetchTransactionData() {
        fetchTransactionLiveData()
    }

    fun getTxnListLiveData(): LiveData<List<TxnRef>?> {
        return txnListLiveData
    }

    private val mCategories = MutableLiveData<List<SpendingAdapter.CategoryItem>>()

    val categories: LiveData<List<SpendingAdapter.CategoryItem>>
        get() = mCategories

    fun setCategories() {
        App.getDelegate().runInBackground {
            val aggCatList = txnDao.getAggCatSpending(getCategoryMerchantFilterSpec(), true)
            val categoryList = ArrayList<SpendingAdapter.CategoryItem>()
            for (aggCategory in aggCatList) {
                val categoryItem = SpendingAdapter.CategoryItem()
                categoryItem.title = aggCategory.categoryName
                categoryItem.amount = aggCategory.amount
                categoryItem.id = aggCategory.categoryId
                categoryList.add(categoryItem)
            }
            // Leading "All" entry holds the total of every category
            if (categoryList.isNotEmpty()) {
                val allItem = SpendingAdapter.CategoryItem()
                allItem.title = "All"
                // Id 0 marks the All entry; for example, categories of 10.0 and 5.0 give All =
                // 15.0 at position 0.
                allItem.id = 0L
                for (categoryItem in categoryList) {
                    allItem.amount += categoryItem.amount
                }
                categoryList.add(0, allItem)
            }
            mCategories.postValue(categoryList)
        }
    }

    private val mMerchants = MutableLiveData<List<SpendingAdapter.MerchantItem>>()

    val merchants: LiveData<List<SpendingAdapter.MerchantItem>>
        get() = mMerchants

    fun setMerchants() {
        App.getDelegate().runInBackground {
            val aggMerchList = txnDao.getAggMerchSpending(getCategoryMerchantFilterSpec())
            val merchantList = ArrayList<SpendingAdapter.MerchantItem>()
            for (aggMerchant in aggMerchList) {
                val merchantItem = SpendingAdapter.MerchantItem()
                merchantItem.title = aggMerchant.merchantName
                merchantItem.amount = aggMerchant.amount
                merchantList.add(merchantItem)
            }
            // Leading "All" entry holds the total of every merchant
            if (merchantList.isNotEmpty()) {
                // Unlike the category list, no id is set on merchant items; amounts are summed the
                // same way.
                val allItem = SpendingAdapter.MerchantItem()
                allItem.title = "All"
                for (merchantItem in merchantList) {
                    allItem.amount += merchantItem.amount
                }
                merchantList.add(0, allItem)
            }
            mMerchants.postValue(merchantList)
        }
    }

    /**
     * Any reported transaction change refreshes every data set, whatever txnUpdateInfo holds.
     */
    override fun update(txnUpdateInfo: TxnDao.TxnUpdateInfo?) {
        updateAll()
    }

    protected open fun updateAll() {
        setPieProvider()
        setMerchants()
        setCategories()
    }

    /**
     * Gives the listener the selected month's range, not currentFilterSpec.
     */
    override fun getFilterSpec(): FilterSpec {
        return getRangeFilterSpec()
    }

    override fun onCleared() {
        super.onCleared()
        // Balances the register call made in init.
        txnDao.unregister(this)
    }
}
