/*
 * Builds a bar-chart provider for income or date trends from a filter spec read out of a Bundle,
 * and exposes the selected bar's title, amount and transaction count as LiveData. The init block
 * reads the spec on dispatcherIO, falls back to a default spec when parsing gives null, then posts
 * the provider. updateGroupSelectedValues reads barProvider.value, so it works only after that
 * post has landed. saveSate writes the same two keys init reads, so a new instance restores the
 * spec and the selected bar.
 */
package com.lorlemex.core.trends.mercury

import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlemex.core.trends.SpendingGroupBarProvider
import com.lorlemex.core.trends.TxnBarProvider
import com.lorlemex.data.trends.SpendingGroup
import com.lorlemex.data.trends.TrendData
import com.lorlemex.data.util.FilterSpec
import com.lorlemex.data.util.GsonFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

class CashFlowMercuryViewModel(
    val bundle: Bundle,
    val trendByType: TrendData.TrendByType,
    val dispatcherIO: CoroutineDispatcher
) : ViewModel() {

    /**
     * Becomes 5 when the bundle has a spec but no bar_index, or when the spec parses to null.
     */
    var groupIndex: Int = 0
        private set

    private var filterSpecString: String? = null
    var chartFilterSpec: FilterSpec? = null
        private set

    private val _amountValue = MutableLiveData<Double>()
    private val _monthValue = MutableLiveData<String>()
    private val _transactionCount = MutableLiveData<Int>()
    private val _barProvider = MutableLiveData<TxnBarProvider>()

    val amountValue: LiveData<Double>
        get() = _amountValue

    val monthValue: LiveData<String>
        get() = _monthValue

    val transactionCount: LiveData<Int>
        get() = _transactionCount

    val barProvider: LiveData<TxnBarProvider>
        get() = _barProvider

    init {
        // Set synchronously so observers see zero and empty values before the background work
        // finishes.
        _amountValue.value = 0.0
        _monthValue.value = ""
        _transactionCount.value = 0
        viewModelScope.launch(dispatcherIO) {
            if (bundle.containsKey("filter_spec")) {
                // String concatenation turns a missing value into the text "null", which Gson
                // parses to null and so leads to the default spec.
                filterSpecString = "" + bundle.getString("filter_spec")
                val barIndex = bundle.getInt("bar_index", -1)
                groupIndex = if (barIndex == -1) 5 else barIndex
            }

            // With no "filter_spec" key the string is still null, and Gson returns null for a null
            // string.
            chartFilterSpec = GsonFactory.getInstance().fromJson<FilterSpec>(filterSpecString, FilterSpec::class.java)
            if (chartFilterSpec == null) {
                groupIndex = 5
                createDefaultFilterSpec()
            }
            createBarProvider()
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setBarDetails(spendingGroupBarProvider: SpendingGroupBarProvider) {
        // postValue is needed because createBarProvider runs on dispatcherIO, so barProvider.value
        // can still be the old provider right after this call.
        _barProvider.postValue(spendingGroupBarProvider)

    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setTransactionCount(totalTransactionCount: Int?) {
        _transactionCount.postValue(totalTransactionCount)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setAmountValue(value: Double?) {
        _amountValue.postValue(value)
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun setMonthValue(value: String?) {
        _monthValue.postValue(value)
    }

    private fun createDefaultFilterSpec() {
        val mintFilterSpec = FilterSpec()
        mintFilterSpec.range = 4
        chartFilterSpec = mintFilterSpec
    }

    /**
     * Does not rebuild the provider; the new spec takes effect only on the next refreshList.
     */
    fun setChartFilterSpec(filterSpecForSmartLink: FilterSpec) {
        chartFilterSpec = filterSpecForSmartLink
    }

    private fun createBarProvider() {
        var spendingGroup: SpendingGroup? = null
        // For any other trend type spendingGroup stays null and is passed to the provider as null.
        if (trendByType == TrendData.TrendByType.INCOME) {
            spendingGroup = TrendData.byIncome(chartFilterSpec, 32)
        } else if (trendByType == TrendData.TrendByType.DATE) {
            spendingGroup = TrendData.byDate(chartFilterSpec)
        }
        val barProvider = SpendingGroupBarProvider(chartFilterSpec, spendingGroup,
                trendByType == TrendData.TrendByType.INCOME)
        barProvider.setChartFilterSpec(chartFilterSpec)
        setBarDetails(barProvider)
    }

    fun refreshList() {

        // Rebuilds from the current chartFilterSpec, including one set through setChartFilterSpec.
        viewModelScope.launch(dispatcherIO) {
            createBarProvider()
        }
    }

    /**
     * Sums getAmount over every slot of the selected group: with a group size of 2 and amounts
     * 10.5 and 4.5, the amount becomes 15.0. The !! calls throw if no provider has been posted
     * yet.
     */
    fun updateGroupSelectedValues(index: Int) {
        groupIndex = index
        val longTitle = barProvider.value?.getLongTitle(groupIndex)
        if (longTitle != null) {
            setMonthValue(longTitle)
        }
        barProvider.value?.let {
            setTransactionCount(it.getTotalTransactionCount(groupIndex))
        }
        var amt = 0.0
        for (j in 0 until barProvider.value?.getGroupSize()!!) {
            amt += barProvider.value?.getAmount(groupIndex, j)!!
        }
        setAmountValue(amt)
    }

    fun returnTransactionListIntent(): Intent {
        val intent = Intent()

        // Uses the same "filter_spec" key as the saved bundle, but holds the spec built for the
        // selected bar only.
        intent.putExtra("filter_spec",
                GsonFactory.getInstance().toJson(
                        barProvider.value?.buildFilterSpec(groupIndex)))

        intent.putExtra("source",
                barProvider.value?.getMixpanelSource())
        intent.putExtra("caller_screen",
                CashflowDetailsBaseFragmentMercury::class.java.name)

        // Can lag behind groupIndex because setMonthValue posts asynchronously.
        intent.putExtra("breadCrumbs", monthValue.value)
        return intent
    }

    fun saveSate(bundle: Bundle): Bundle {

        bundle.putString("filter_spec", GsonFactory.getInstance().toJson(chartFilterSpec))
        bundle.putInt("bar_index", groupIndex)
        return bundle
    }

    fun hasAnyTransactions(): Boolean {
        // A null count, before any post or after a null was posted, counts as no transactions.
        return transactionCount.value?.let {
            it > 0
        } ?: false
    }

}
