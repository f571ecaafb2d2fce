/*
 * Builds bill view models in four states and checks the strings BillsCalendarHelper produces for a
 * calendar event: the title suffix, the bill label, the description and the action link. Each link
 * carries the bill's id as billId. The due and minimum-paid cases expect pay=true, while the
 * autopay and partially paid cases do not.
 */
package com.intuit.bpFlow.calenderIntegration;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorlemex.app.MintTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * R, sync bills to the device calendar: each bill's event says where the bill stands and links
 * to the action it needs (pay, pay more, mark as paid or its details).
 */
@RunWith(MintTestRunner.class)
@Config(application = Application.class)
public class BillCalendarEventTest {

    /**
     * Every fixture shares the id "b7", the name "Power" and a due date of now. Only bill status,
     * payable, autopay and list status vary, so every difference in the output comes from those
     * four.
     */
    private static BillViewModel bill(Bill.BillStatus status, boolean payable, boolean autoPaid, BillViewModel.Status listStatus) {
        BillViewModel viewModel = new BillViewModel();
        Bill bill = new Bill();
        bill.setBillStatus(status);
        bill.setPayable(payable);
        bill.setAutoPaid(autoPaid);
        bill.setDueDate(new java.util.Date());
        viewModel.setBill(bill);
        viewModel.setId("b7");
        viewModel.setName("Power");
        viewModel.setStatus(listStatus);
        return viewModel;
    }

    @Test
    public void eventsTellTheBillsStateAndLinkItsNextAction() {
        BillsCalendarHelper calendar = new BillsCalendarHelper(RuntimeEnvironment.getApplication());
        // Not paid, payable and past due: the title says Past Due, and the description ends with a
        // pay link that sets pay=true.
        BillViewModel due = bill(Bill.BillStatus.NOT_PAID, true, false, BillViewModel.Status.PAST_DUE);
        assertEquals(" (Past Due)", calendar.getBillTitleLabel(due));
        assertEquals("Your Power bill is due.\n\nPay now: https://mint.intuit.com/bills.event?billId=b7&pay=true",
                calendar.getDescription(due));

        // The autopay bill is payable, yet its link goes to the bill details without pay=true.
        BillViewModel autopay = bill(Bill.BillStatus.NOT_PAID, true, true, BillViewModel.Status.AUTOPAY);
        assertEquals(" (Autopay)", calendar.getBillTitleLabel(autopay));
        assertEquals("View bill details: https://mint.intuit.com/bills.event?billId=b7", calendar.getUri(autopay));

        // A partially paid bill that is not payable links to marking it as paid.
        BillViewModel partial = bill(Bill.BillStatus.PARTIAL, false, false, BillViewModel.Status.DUE);
        assertEquals(" (Partially Paid)", calendar.getBillTitleLabel(partial));
        // getBillLabel returns a sentence fragment without the bill's name, ending in a newline.
        assertEquals("was partially paid.\n", calendar.getBillLabel(partial));
        assertEquals("Mark as paid: https://mint.intuit.com/bills.event?billId=b7", calendar.getUri(partial));

        // MINIMUM status with list status PAID: the title says the minimum was paid, and the
        // description names the card and offers a pay-more link with pay=true.
        BillViewModel minimum = bill(Bill.BillStatus.MINIMUM, true, false, BillViewModel.Status.PAID);
        assertEquals(" (Minimum Amount Paid)", calendar.getBillTitleLabel(minimum));
        assertEquals("You have paid the minimum required amount for your Power credit card.\n\n"
                + "Pay more: https://mint.intuit.com/bills.event?billId=b7&pay=true", calendar.getDescription(minimum));
    }
}
