/*
 * Builds a BillersListViewModel on a repository whose server source returns five billers and whose
 * cache sources fail, running coroutines on Dispatchers.Unconfined so their work runs on the
 * calling thread. The test checks the fallback to the server, which billers are offered,
 * case-insensitive search by name, and the error given when the feature is off.
 */
package com.intuit.billnegotiation

import android.app.Application
import android.os.Looper
import com.google.gson.JsonElement
import com.intuit.billnegotiation.data.repository.BillNegotiationRepository
import com.intuit.billnegotiation.viewmodels.BillersListViewModel
import com.intuit.common.data.repository.datasource.IBillersDataSource
import com.intuit.shared.model.Biller
import com.intuit.shared.model.BillersResponse
import com.intuit.shared.model.CurrentStatus
import com.lorlemex.data.OperationResult
import com.lorlemex.feature.IMintFeature
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** G, negotiate a bill: billers come from the cache or else the server, and the list offers the ones not yet negotiated and finds them by name. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class BillersListTest {

    /**
     * Test double for the billers data source: getBillers returns the fixed result passed to the
     * constructor, and every other call returns null or false.
     */
    private class Source(val billers: OperationResult<BillersResponse>) : IBillersDataSource {
        override suspend fun getBillers() = billers
        override suspend fun getBillerFormData(billerId: Long): OperationResult<JsonElement>? = null
        override suspend fun postBiller(body: String, billerId: Long): OperationResult<Biller>? = null
        override suspend fun patchBiller(body: String, billerId: Long): OperationResult<Biller>? = null
        override suspend fun updateCachedBiller(updatedBiller: Biller?) = false
    }

    /**
     * Only the name and the displayed negotiation status are set, and the status decides which
     * billers are offered.
     */
    private fun biller(name: String, status: String) = Biller(aeName = name, negotiationStatus = CurrentStatus(displayStatus = status))

    private fun viewModel(enabled: Boolean): BillersListViewModel {
        val server = Source(OperationResult.success(BillersResponse(listOf(
            biller("Netflux", "NOT_STARTED"), biller("Comcable", "IN_PROGRESS"), biller("AT&Tee", "NOT_STARTED"),
            biller("Verizone", "NOT_STARTED"), biller("Spectro", "NOT_STARTED")
        ))))
        // One failing source fills both cache parameters, so every cache read fails and the
        // billers have to come from the server.
        val cache = Source(OperationResult.error("no cached billers"))
        val repository = BillNegotiationRepository(server, cache, cache, false)
        // The feature flag is an inline IMintFeature returning the given boolean, so one helper
        // builds both the enabled and the disabled view model.
        return BillersListViewModel(object : IMintFeature { override fun isEnabled() = enabled }, repository, Dispatchers.Unconfined)
    }

    @Test
    fun billersComeFromTheServerWhenTheCacheFailsAndAreOfferedAndSearched() {
        val viewModel = viewModel(true)
        val result = viewModel.getBillers(null)
        // The empty observer keeps the LiveData active so that its value gets set.
        result.observeForever { }
        // Runs the main looper so that results posted to the LiveData arrive before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(OperationResult.Status.SUCCESS, result.value!!.status)
        // Of the four NOT_STARTED billers, the first three in input order are expected, and the
        // IN_PROGRESS "Comcable" is absent.
        assertEquals(listOf("Netflux", "AT&Tee", "Verizone"), viewModel.getTopBillersList().map { it.aeName })

        // The mixed-case query "nE" is expected to match "Netflux" and "Verizone", so the search
        // ignores case.
        viewModel.filterSearchResults("nE")
        shadowOf(Looper.getMainLooper()).idle()
        // searchLiveData holds a pair whose first element is the list of matching billers.
        assertEquals(listOf("Netflux", "Verizone"), viewModel.searchLiveData.value!!.first.map { it.aeName })

        val disabled = viewModel(false)
        disabled.getBillers(null).observeForever { }
        shadowOf(Looper.getMainLooper()).idle()
        // With the feature off, the error message is read from billersResponseLiveData rather than
        // from the LiveData that getBillers returned.
        assertEquals("BillNegotiation_FeatureDisabled", disabled.billersResponseLiveData.value!!.errorMessage)
    }
}
