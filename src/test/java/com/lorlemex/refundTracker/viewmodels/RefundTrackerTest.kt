/*
 * Drives RefundTrackerViewModel by writing DataState values straight into the data store's flow
 * for the tax return identifier. The main looper is idled after each write, so the derived
 * LiveData is current. One view model sees five states in a row, and each assertion sees only the
 * latest one. taxData fixes the amounts and varies the return status, balance condition and
 * rejection reason.
 */
package com.lorlemex.refundTracker.viewmodels

import android.app.Application
import android.os.Looper
import com.apollographql.apollo.exception.ApolloException
import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.utils.DataLayerError
import com.intuit.datalayer.utils.DataState
import com.intuit.datalayer.utils.GraphQLError
import com.intuit.shared.dataidentifier.TaxReturnDataIdentifier
import com.intuit.shared.model.*
import com.lorlemex.data.util.MintSharedPreferences
import com.lorlemex.refundTracker.R
import com.lorlemex.refundTracker.models.RefundTrackerCardStatus
import com.lorlemex.reports.Reporter
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import com.lorlemex.app.MintTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** P, track a tax refund: the tax returns the data layer holds become the overview card and the details screen. */
@RunWith(MintTestRunner::class)
@Config(application = Application::class)
class RefundTrackerTest {

    /**
     * The total is 1234.99, the federal amount is 1000.0, and one CA state return sits alongside
     * the federal one.
     */
    private fun taxData(status: ReturnStatus, condition: BalanceStatus?, failure: RejectedStatus? = null) = TaxReturnData(
        "2025", true, StatusSummary(status, failure),
        FinancialSummary(TotalSummary(condition, 1234.99, null, null), FederalSummary(condition, 1000.0), null),
        FederalTaxReturn(1000.0, null, TaxReturnStatus.EFILED_ACCEPTED, null),
        arrayOf(StateTaxReturn("California", null, "CA", TaxReturnStatus.FILED_PRINT, null, null))
    )

    @Test
    fun storedReturnsBecomeTheRefundCardAndDetailsAndFailuresAnError() {
        val app = RuntimeEnvironment.getApplication()
        // Shared preferences start empty, so no stored values from earlier tests reach the view
        // model.
        MintSharedPreferences.initializeForTest(app, HashMap())
        val viewModel = RefundTrackerViewModel(DataLayer, Reporter.getInstance(app))
        val store = DataLayer.dataStore.getCacheIdentifierFlow(TaxReturnDataIdentifier())
        // Setting the flow's value and then idling delivers the new state to the view model before
        // the next assertion.
        fun emit(state: DataState<out Any?>) { store.value = state; shadowOf(Looper.getMainLooper()).idle() }

        emit(DataState.Loaded(taxData(ReturnStatus.RETURN_ACCEPTED, BalanceStatus.REFUND), DataState.DataStoreLocations.CACHE))
        val (status, card) = viewModel.refundTrackerCardData.value!!
        assertEquals(RefundTrackerCardStatus.ACCEPTED, status)
        // The card shows 1234.99 with a thousands separator and the cents dropped: 1,234.
        assertEquals("1,234", card!!.acceptedAmount)
        assertFalse(card.isBalanceDue)
        val details = viewModel.refundTrackerDetailsData.value!!
        // Federal is listed first, then the state return under its CA code.
        assertEquals(listOf("Federal", "CA"), details.returns.map { it.taxAuthority })
        assertTrue(details.isTrackStateButtonVisible)
        assertEquals(50, details.progressBarProgress)

        emit(DataState.Loaded(taxData(ReturnStatus.PENDING, BalanceStatus.BALANCE_DUE), DataState.DataStoreLocations.CACHE))
        // With BALANCE_DUE the same total appears as the balance-due amount instead, and the
        // details flag it.
        assertEquals("1,234", viewModel.refundTrackerCardData.value!!.second!!.balanceDueAmount)
        assertTrue(viewModel.refundTrackerDetailsData.value!!.isBalanceDue)

        emit(DataState.Loaded(taxData(ReturnStatus.RETURN_REJECTED, null, RejectedStatus.STATE_ONLY), DataState.DataStoreLocations.CACHE))
        assertEquals(RefundTrackerCardStatus.REJECTED, viewModel.refundTrackerCardData.value!!.first)
        // A STATE_ONLY rejection selects the state-specific rejection header resource.
        assertEquals(R.string.refund_hook_reject_state_header, viewModel.refundTrackerCardData.value!!.second!!.rejectedHeader)

        emit(DataState.Loaded(taxData(ReturnStatus.NEED_CONSENT, null), DataState.DataStoreLocations.CACHE))
        // A return that needs consent yields that status with no card data at all.
        assertEquals(Pair(RefundTrackerCardStatus.CONSENT_REQUIRED, null), viewModel.refundTrackerCardData.value)

        // A loading error wrapping an Apollo exception shows up as FETCH_ERROR on the overview
        // LiveData, not on the card LiveData the earlier steps read.
        emit(DataState.LoadingError<TaxReturnData>(DataLayerError(GraphQLError.GraphQLApolloException(ApolloException("offline")))))
        assertEquals(RefundTrackerCardStatus.FETCH_ERROR, viewModel.refundTrackerOverviewData.value!!.first)
    }
}
