/*
 * Checks how BillsViewModelConstructor picks a BillViewModel's status and lateness from its bill's
 * due date, bill status, autopay flag and last receipt, and where its old-due-date cut-off falls.
 * Each case builds a fresh view model through bill(), with the due date set relative to the
 * current clock, so the results hold whatever day the test runs.
 */
package com.intuit.bpFlow.viewModel.bills

import com.intuit.bp.model.bills.Bill
import com.intuit.bp.model.receipts.Receipt
import com.intuit.bpFlow.viewModel.bills.BillViewModel.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.concurrent.TimeUnit

/** F, see bills: each bill's status in the list follows its due date, payment and autopay. */
class BillStatusTest {

    /**
     * Offsets the real clock by whole days; a negative count gives a past date, so -3 means three
     * days overdue when the test runs.
     */
    private fun daysFromNow(days: Int) = Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days.toLong()))

    private fun bill(dueInDays: Int, status: Bill.BillStatus? = null, autoPaid: Boolean = false, receipt: Receipt? = null) =
        BillViewModel().apply {
            // Only the due date, bill status and autopay flag are set; every other field keeps
            // Bill's defaults.
            bill = Bill().apply { dueDate = daysFromNow(dueInDays); billStatus = status; this.autoPaid = autoPaid }
            lastReceipt = receipt
        }

    @Test
    fun statusFollowsDueDatePaymentAndAutopay() {
        // Both constructor arguments are null, so getStatus, isLate and isOldDueDate run without
        // them.
        val constructor = BillsViewModelConstructor(null, null)
        assertEquals(Status.DUE, constructor.getStatus(bill(3)))
        assertEquals(Status.PAST_DUE, constructor.getStatus(bill(-3)))
        assertTrue(constructor.isLate(bill(-3)))
        // Autopay outranks the past due date: the same bill three days overdue reads AUTOPAY and
        // is not late.
        assertEquals(Status.AUTOPAY, constructor.getStatus(bill(-3, autoPaid = true)))
        assertFalse(constructor.isLate(bill(-3, autoPaid = true)))
        // A MINIMUM payment status is enough for PAID even when the due date has passed.
        assertEquals(Status.PAID, constructor.getStatus(bill(-3, Bill.BillStatus.MINIMUM)))
        val scheduled = Receipt().apply { cancelableBy = daysFromNow(1); estimatedDeliveryDate = daysFromNow(5) }
        // A FULL status with a receipt still cancelable tomorrow and delivered in five days reads
        // SCHEDULED rather than PAID.
        assertEquals(Status.SCHEDULED, constructor.getStatus(bill(5, Bill.BillStatus.FULL, receipt = scheduled)))
        // The old-due-date cut-off lies somewhere between 20 and 40 days in the past.
        assertTrue(constructor.isOldDueDate(daysFromNow(-40)))
        assertFalse(constructor.isOldDueDate(daysFromNow(-20)))
    }
}
