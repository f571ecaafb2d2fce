/*
 * Checks a feature flag, loads subscriptions from a repository on a background dispatcher and
 * publishes loading, error or success results through one LiveData. On success, subscriptions are
 * grouped by price change status, sorted by name within each group and flattened into display
 * rows. In that list, header rows of view type 1 come before each group of subscription rows of
 * view type 2. Observers read results through getSubscriptionsLiveData, and nothing is posted
 * until getSubscriptions is called. A companion helper turns a frequency unit and a repeat
 * interval into a display label.
 */
package com.lorlemex.bills.subscriptions.v2.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.intuit.service.Log
import com.lorlemex.bills.subscriptions.v2.data.feature.ISubscriptionsV2Feature
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionModelV2
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.bills.subscriptions.v2.data.repository.ISubscriptionsRepository
import com.lorlemex.bills.subscriptions.v2.presentation.model.SubscriptionItemModelV2
import com.lorlemex.data.OperationResult

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class SubscriptionsV2ViewModel @Inject constructor(private val feature: ISubscriptionsV2Feature, private val repository: ISubscriptionsRepository, val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel() {

    /**
     * Every write uses postValue, so the coroutine running on the background dispatcher can update
     * this value safely.
     */
    private val subscriptionsMutableLiveData: MutableLiveData<OperationResult<List<SubscriptionItemModelV2>?>> =
        MutableLiveData()

    fun getSubscriptionsLiveData(): LiveData<OperationResult<List<SubscriptionItemModelV2>?>> {
        return subscriptionsMutableLiveData
    }

    /**
     * When the feature is off, the repository is never called and observers get an error result at
     * once.
     */
    fun getSubscriptions() {
        if (isEnabled()) {
            // Loading is posted before the coroutine starts, so observers see it before any
            // repository callback fires.
            subscriptionsMutableLiveData.postValue(OperationResult.loading())
            // The work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
            // The dispatcher defaults to Dispatchers.IO and can be replaced through the
            // constructor.
            viewModelScope.launch(dispatcher) {
                repository.getSubscriptions()
                    .provideResult(errorCallback = { error: String? ->
                        Log.d("subscriptionsV2", "errorCallback: $error")
                        subscriptionsMutableLiveData.postValue(OperationResult.error(error))
                    },
                        loadingCallback = { data: Subscriptions? ->
                            Log.d("subscriptionsV2", "loadingCallback")
                            subscriptionsMutableLiveData.postValue(OperationResult.loading())
                        },
                        successCallback = { data: Subscriptions? ->
                            val returnList = getSubscriptionItemsList(data)
                            subscriptionsMutableLiveData.postValue(OperationResult.success(returnList))
                        })
            }
        } else {
            subscriptionsMutableLiveData.postValue(OperationResult.error("subscriptions v2 feature not enabled"))
        }
    }

    fun getSubscriptionItemsList(
        data: Subscriptions?
    ): List<SubscriptionItemModelV2> {
        Log.d("subscriptionsV2", "successCallback: " + getSubscriptionsList(data))
        val resultList = mutableListOf<SubscriptionItemModelV2>()
        val increasedList = mutableListOf<SubscriptionItemModelV2>()
        val decreasedList = mutableListOf<SubscriptionItemModelV2>()
        val newList = mutableListOf<SubscriptionItemModelV2>()
        val unchangedList = mutableListOf<SubscriptionItemModelV2>()

        // Null data or a null list produces an empty result. Subscriptions whose status is not one
        // of the four listed are left out.
        getSubscriptionsList(data)?.forEach { subsData ->
            // view type 2: subscription row
            val item = SubscriptionItemModelV2(
                2,
                subsData
            )
            when (subsData.priceChangeStatus) {
                "NO_CHANGE" -> unchangedList.add(item)
                "INCREASE" -> increasedList.add(item)
                "DECREASE" -> decreasedList.add(item)
                "NEW" -> newList.add(item)
            }
        }
        // Headers appear only when at least one new, increased or decreased item exists. Groups
        // are ordered New, Increased, Unchanged, Decreased. For example, two unchanged items and
        // one new item give [New header, new item, Unchanged header, two unchanged items sorted by
        // name].
        if (hasChangedOrNewSubscriptions(increasedList, decreasedList, newList)) {
            addToResultListWithHeader(newList, resultList, "New")
            addToResultListWithHeader(increasedList, resultList, "Increased")
            addToResultListWithHeader(unchangedList, resultList, "Unchanged")
            addToResultListWithHeader(decreasedList, resultList, "Decreased")
        } else {
            // In this branch the other three groups are empty, so only the unchanged items remain,
            // with no header.
            addToResultListWithoutHeader(unchangedList, resultList)
        }

        // Returns a read-only copy, so later changes to resultList cannot reach the caller.
        return resultList.toList()
    }

    fun getSubscriptionsList(data: Subscriptions?): List<SubscriptionModelV2>? {
        return data?.subscriptions
    }

    /**
     * Unchanged items are not counted, so a list made only of unchanged items is shown without
     * headers.
     */
    fun hasChangedOrNewSubscriptions(
        increasedList: MutableList<SubscriptionItemModelV2>,
        decreasedList: MutableList<SubscriptionItemModelV2>,
        newList: MutableList<SubscriptionItemModelV2>
    ) = increasedList.isNotEmpty() || decreasedList.isNotEmpty() || newList.isNotEmpty()

    private fun addToResultListWithHeader(
        itemList: MutableList<SubscriptionItemModelV2>,
        resultList: MutableList<SubscriptionItemModelV2>,
        headerLabel: String
    ) {
        // An empty group adds nothing, so no header is shown without rows under it.
        if (itemList.isNotEmpty()) {
            if (itemList.size > 1) {
                // The sort is stable. Items whose data is not a SubscriptionModelV2, or whose name
                // is null, have a null key and sort first.
                itemList.sortBy { item ->
                    val subscription = item.data as? SubscriptionModelV2
                    subscription?.name
                }
            }
            // view type 1: section header
            resultList.add(
                SubscriptionItemModelV2(
                    1,
                    headerLabel
                )
            )
            resultList.addAll(itemList)
        }
    }

    private fun addToResultListWithoutHeader(
        itemList: MutableList<SubscriptionItemModelV2>,
        resultList: MutableList<SubscriptionItemModelV2>
    ) {
        if (itemList.isNotEmpty()) {
            if (itemList.size > 1) {
                itemList.sortBy { item ->
                    val subscription = item.data as? SubscriptionModelV2
                    subscription?.name
                }
            }
            resultList.addAll(itemList)
        }
    }

    fun isEnabled(): Boolean {
        return feature.isEnabled()
    }

    companion object {
        /**
         * Returns null when either argument is null or the unit is not recognised. An interval of
         * 1 gives a single word; any other value, including zero or a negative one, gives "Every N
         * …", so ("WEEK", 2) becomes "Every 2 weeks".
         */
        fun getFrequencyLabel(frequency: String?, repeatInterval: Int?): String? {
            if (frequency == null || repeatInterval == null ) {
                return null
            }
            return when (frequency) {
                "DAY" -> repeatInterval.let {
                    if (it == 1) "Daily"
                    else "Every $it days"
                }
                "WEEK" -> repeatInterval.let {
                    if (it == 1) "Weekly"
                    else "Every $it weeks"
                }
                "MONTH" -> repeatInterval.let {
                    if (it == 1) "Monthly"
                    else "Every $it months"
                }
                "YEAR" -> repeatInterval.let {
                    if (it == 1) "Yearly"
                    else "Every $it years"
                }
                else -> null
            }
        }
    }
}
