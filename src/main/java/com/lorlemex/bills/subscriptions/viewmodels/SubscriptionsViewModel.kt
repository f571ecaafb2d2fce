/*
 * Turns the insights for one placement into a flat list of display items for the subscriptions
 * screen. The view model observes the repository from construction until onCleared. Each emission
 * is filtered to the two subscription types and the primary insight is picked. Its data set is
 * parsed by Gson into item models and posted as a Subscriptions value, which the screen reads
 * through getSubscriptions.
 */
package com.lorlemex.bills.subscriptions.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.lorlemex.bills.subscriptions.models.HeroData
import com.lorlemex.bills.subscriptions.models.ListHeader
import com.lorlemex.bills.subscriptions.models.Subscription
import com.lorlemex.bills.subscriptions.models.SubscriptionAmountIncreased
import com.lorlemex.bills.subscriptions.models.SubscriptionItemModel
import com.lorlemex.bills.subscriptions.models.Subscriptions
import com.lorlemex.insights.data.model.Insight
import com.lorlemex.insights.data.model.Insights
import com.lorlemex.insights.data.repository.InsightsRepository

class SubscriptionsViewModel(private val insightsRepository: InsightsRepository,
                             private val placementId: String) : ViewModel() {

    /**
     * Holds null when the repository emitted no insight list, otherwise the latest built
     * Subscriptions.
     */
    private val subscriptionsLiveData = MutableLiveData<Subscriptions>()

    /**
     * A null Insights or null inner list posts null rather than an empty Subscriptions; postValue
     * allows emissions from any thread.
     */
    private val insightsObserver = Observer<Insights?> { insights ->
        insights?.insights?.let { insightList ->
            val filteredInsights = insightList.filter { getInsightTypes().contains(it.type) }
            subscriptionsLiveData.postValue(Subscriptions().apply {
                subscriptionItemModels = getSubscriptionModels(filteredInsights)
                // 1 = data state, 0 = null state
                state = if ((subscriptionItemModels != null) && (subscriptionItemModels!!.isNotEmpty())) {
                    1
                } else {
                    0
                }
                subscriptionType = getPrimaryInsight(filteredInsights)?.type
            })
        } ?: subscriptionsLiveData.postValue(null)
    }

    init {
        // observeForever is tied to no lifecycle, so the observer stays registered until onCleared
        // removes it.
        insightsRepository.getInsights(placementId).observeForever(insightsObserver)
    }

    private fun getInsightTypes(): List<String> {
        return listOf("SUBSCRIPTION_FEES",
                "SUBSCRIPTION_AMOUNT_INCREASED")
    }

    override fun onCleared() {
        super.onCleared()
        insightsRepository.getInsights(placementId).removeObserver(insightsObserver)
    }

    /**
     * Builds items in display order: a type 1 hero, the section items, then a type 4 item with no
     * payload. If Gson throws JsonParseException, items added so far are kept and the type 4 item
     * is left off.
     */
    private fun getSubscriptionModels(subscriptionInsights: List<Insight>?): List<SubscriptionItemModel> {
        var subscriptionModels = mutableListOf<SubscriptionItemModel>()
        getPrimaryInsight(subscriptionInsights)?.let {
            try {
                val labels = it.contextObj?.additionalInfo?.labels?.android
                val dataSet = Gson().toJson(it.contextObj?.dataSet)
                when (it.type) {
                    "SUBSCRIPTION_FEES" -> {
                        subscriptionModels.add(SubscriptionItemModel(1,
                                HeroData(labels?.insightHeading, null)))
                        addSubscriptionFeesModels(dataSet, subscriptionModels)

                    }
                    "SUBSCRIPTION_AMOUNT_INCREASED" -> {
                        subscriptionModels.add(SubscriptionItemModel(1,
                                HeroData(labels?.insightHeading, labels?.smallInsight)))
                        addSubscriptionAmountIncreasedModels(dataSet, subscriptionModels)
                    }
                }
                subscriptionModels.add(SubscriptionItemModel(4, null))
            } catch (e: JsonParseException) {
            }
        }
        return subscriptionModels
    }

    private fun getPrimaryInsight(subscriptionInsights: List<Insight>?): Insight? {
        // When both types are present, the amount-increased insight wins.
        return getInsight(subscriptionInsights, "SUBSCRIPTION_AMOUNT_INCREASED")
                ?: getInsight(subscriptionInsights, "SUBSCRIPTION_FEES")
    }

    private fun addSubscriptionFeesModels(dataSet: String?, subscriptionModels: MutableList<SubscriptionItemModel>) {
        // The fees data set is a bare array under an empty header, so no header item is added.
        Gson().fromJson<List<Subscription>>(dataSet, object : TypeToken<List<Subscription>?>() {}.type)?.let { subscriptions ->
            addSubscriptionModels("", subscriptions, subscriptionModels)
        }
    }

    private fun addSubscriptionAmountIncreasedModels(dataSet: String?, subscriptionModels: MutableList<SubscriptionItemModel>) {
        // For example, two increased and one canceled subscription give the Increased header, two
        // rows, the Canceled header and one row.
        Gson().fromJson(dataSet, SubscriptionAmountIncreased::class.java)?.let { amountIncreased ->
            addSubscriptionModels("New", amountIncreased.new, subscriptionModels)
            addSubscriptionModels("Increased", amountIncreased.increased, subscriptionModels)
            addSubscriptionModels("Unchanged", amountIncreased.unchanged, subscriptionModels)
            addSubscriptionModels("Decreased", amountIncreased.decreased, subscriptionModels)
            addSubscriptionModels("Canceled", amountIncreased.canceled, subscriptionModels)
        }
    }

    /**
     * A null list adds nothing; each subscription becomes a type 3 item carrying the header text.
     */
    private fun addSubscriptionModels(header: String, subcriptions: List<Subscription>?, subscriptionModels: MutableList<SubscriptionItemModel>) {
        if ((!subcriptions.isNullOrEmpty()) && header.isNotEmpty()) {
            subscriptionModels.add(SubscriptionItemModel(2,
                    ListHeader(header)))
        }
        subcriptions?.let {
            for (s in it) {
                subscriptionModels.add(SubscriptionItemModel(3,
                        s,
                        header))
            }
        }
    }

    fun getSubscriptions(): LiveData<Subscriptions> {
        return subscriptionsLiveData
    }

    /**
     * Returns the first insight of the given type in list order, or null for a null list or no
     * match.
     */
    private fun getInsight(subscriptionInsights: List<Insight>?, type: String): Insight? {
        subscriptionInsights?.let {
            for (insight in it) {
                if (insight.type == type) {
                    return insight
                }
            }
        }
        return null
    }
}
