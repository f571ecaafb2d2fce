/*
 * Feeds RefundMomentViewModel canned GraphQL refund transactions and checks which one it posts and
 * the whole-dollar amount it derives. It then repeats with nothing served to check the null result
 * and the reported error. The fetch helper subscribes before it starts the load and waits for a
 * post, so a posted null can be told apart from no post at all.
 */
package com.lorlemex.refundMoment

import com.intuit.datalayer.DataLayer
import com.intuit.datalayer.network.LocalGraphQL
import com.intuit.shared.model.RefundTransaction
import com.intuit.shared.operations.FetchRefundTransactionOperation
import com.lorlemex.app.MintTestRunner
import com.lorlemex.refundMoment.viewmodels.RefundMomentViewModel
import com.lorlemex.reports.Reporter
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** P, refund moment: the newest refund of this year, rounded down, is celebrated; an unreachable data API celebrates nothing and is reported. */
@RunWith(MintTestRunner::class)
class RefundMomentTest {

    /**
     * JSON for one refund transaction. Only id, amount and date vary between cases.
     */
    private fun txn(id: String, amount: Double, date: String) =
        """{"__typename":"RefundTransaction","accountId":"a","amount":$amount,"categoryId":"c","categoryName":"Tax refund","date":"$date","description":"IRS TREAS","id":"$id"}"""

    private fun fetch(viewModel: RefundMomentViewModel, reporter: Reporter): Pair<Boolean, RefundTransaction?> {
        var posted = false
        var refund: RefundTransaction? = null
        // observeForever needs no lifecycle owner. posted records that a value arrived, even when
        // that value is null.
        viewModel.refundTransactionLiveData.observeForever { posted = true; refund = it }
        viewModel.getLatestRefundTransaction(FetchRefundTransactionOperation(reporter))
        // Returns only after the LiveData has posted once.
        LocalGraphQL.idleUntil { posted }
        return Pair(posted, refund)
    }

    @Test
    fun newestRefundOfThisYearIsCelebratedAndAMissingClientIsReported() {
        val reporter = Reporter.getInstance(RuntimeEnvironment.getApplication())
        val year = Calendar.getInstance()[Calendar.YEAR]
        // Last year's refund is the largest but must be ignored. Of this year's two, the May one
        // is newer than the February one, so late wins even though early is listed after it.
        LocalGraphQL.serve("""{"data":{"consumer":{"__typename":"Consumer","finance":{"__typename":"Finance",
            "federalTransaction":{"__typename":"FederalTransaction","refundTransaction":[
            ${txn("old", 9999.0, "${year - 1}-04-01")}, ${txn("late", 1234.99, "$year-05-02")}, ${txn("early", 50.0, "$year-02-01")}]}}}}}""")
        // Unconfined starts the view model's IO work on the calling thread.
        val viewModel = RefundMomentViewModel(DataLayer, reporter).apply { ioContext = Dispatchers.Unconfined }
        val (posted, refund) = fetch(viewModel, reporter)
        assertTrue(posted)
        assertEquals("late", refund?.id)
        // 1234.99 becomes 1234 because the cents are dropped, not rounded.
        assertEquals(1234, viewModel.refundAmount)

        // With nothing served the fetch fails, so a fresh view model posts null and the reporter
        // logs the fetch-transaction error event.
        LocalGraphQL.serve(null)
        val offline = RefundMomentViewModel(DataLayer, reporter).apply { ioContext = Dispatchers.Unconfined }
        val (postedOffline, none) = fetch(offline, reporter)
        assertTrue(postedOffline)
        assertNull(none)
        assertTrue(reporter.eventList.events.any { it.name == "RefundMomentError-FetchTransaction" })
    }
}
