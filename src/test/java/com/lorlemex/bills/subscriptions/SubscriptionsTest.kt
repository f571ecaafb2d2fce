/*
 * Checks the subscriptions view model starting from raw JSON. A converter turns a server payload
 * into models, a stub repository returns them to the view model, and the rows the view model
 * publishes to its live data are compared with the expected layout. Each scenario builds a fresh
 * view model, calls getSubscriptions, and then drains the main looper before reading the live data
 * value.
 */
package com.lorlemex.bills.subscriptions

import android.app.Application
import android.os.Looper
import com.google.gson.Gson
import com.lorlemex.bills.subscriptions.v2.data.feature.ISubscriptionsV2Feature
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionModelV2
import com.lorlemex.bills.subscriptions.v2.data.model.Subscriptions
import com.lorlemex.bills.subscriptions.v2.data.model.SubscriptionsNetworkResponse
import com.lorlemex.bills.subscriptions.v2.data.repository.ISubscriptionsRepository
import com.lorlemex.bills.subscriptions.v2.data.repository.operation.coverter.NetworkResponseToSubscriptionModelConverter
import com.lorlemex.bills.subscriptions.v2.presentation.viewmodel.SubscriptionsV2ViewModel
import com.lorlemex.data.OperationResult
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** F, track subscriptions: the server's subscriptions are grouped under New, Increased, Unchanged and Decreased, each sorted by name; a failed fetch is an error. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class SubscriptionsTest {

    /**
     * The feature stub always reports enabled, and the Unconfined dispatcher runs the repository
     * call on the calling thread, so afterward only the work posted to the main looper is still
     * pending.
     */
    private fun viewModel(result: OperationResult<Subscriptions>) = SubscriptionsV2ViewModel(
        object : ISubscriptionsV2Feature { override fun isEnabled() = true },
        object : ISubscriptionsRepository { override suspend fun getSubscriptions() = result },
        Dispatchers.Unconfined
    )

    @Test
    fun subscriptionsAreGroupedByPriceChangeAndFailuresAreErrors() {
        // Every entry has the same frequency and amount; only the name (used as both id and vendor
        // name) and the price change status vary.
        fun sub(name: String, status: String) = """{"id":"$name","frequency":"MONTH","repeatInterval":1,"dueAmount":9.99,
            "vendor":{"name":"$name"},"properties":{"PRICE_CHANGE_AMOUNT":"1.00","PRICE_CHANGE_STATUS":"$status"}}"""
        // Zflix is listed before Apptune so that sorting within the Increased group is exercised;
        // the "Odd" entry with UNKNOWN status is expected to produce no row at all.
        val json = """{"subscriptions":[${sub("Zflix", "INCREASE")},${sub("Gym", "NO_CHANGE")},${sub("Apptune", "INCREASE")},
            ${sub("News", "NEW")},${sub("Cloud", "DECREASE")},${sub("Odd", "UNKNOWN")}]}"""
        val subscriptions = NetworkResponseToSubscriptionModelConverter().convertType(Gson().fromJson(json, SubscriptionsNetworkResponse::class.java))
        val viewModel = viewModel(OperationResult.success(subscriptions))
        viewModel.getSubscriptions()
        // Idling the Robolectric main looper runs the posted updates, so the live data value is
        // set before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Header rows carry a non-model payload and are rendered as "# " plus that payload, e.g.
        // "# New", so headers and names can be compared in one list.
        val rows = viewModel.getSubscriptionsLiveData().value!!.getData()!!.map { (it.data as? SubscriptionModelV2)?.name ?: "# ${it.data}" }
        assertEquals(listOf("# New", "News", "# Increased", "Apptune", "Zflix", "# Unchanged", "Gym", "# Decreased", "Cloud"), rows)
        assertEquals("Monthly", SubscriptionsV2ViewModel.getFrequencyLabel("MONTH", 1))
        assertEquals("Every 2 weeks", SubscriptionsV2ViewModel.getFrequencyLabel("WEEK", 2))

        // The hard cast below expects no header rows here, just the two unchanged items sorted
        // into A then B.
        val unchangedOnly = viewModel(OperationResult.success(Subscriptions(listOf(SubscriptionModelV2(name = "B", priceChangeStatus = "NO_CHANGE"),
            SubscriptionModelV2(name = "A", priceChangeStatus = "NO_CHANGE")))))
        unchangedOnly.getSubscriptions()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("A", "B"), unchangedOnly.getSubscriptionsLiveData().value!!.getData()!!.map { (it.data as SubscriptionModelV2).name })

        // The failure's message is expected to reach the live data unchanged.
        val failed = viewModel(OperationResult.error("offline"))
        failed.getSubscriptions()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("offline", failed.getSubscriptionsLiveData().value!!.errorMessage)
    }
}
