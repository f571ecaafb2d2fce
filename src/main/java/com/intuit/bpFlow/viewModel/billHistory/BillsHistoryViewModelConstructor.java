/*
 * Turns a downloaded BillsHistory into a BillsHistoryViewModel. The service passes the download to
 * onBillsHistoryDownloaded(), which stores it and starts the inherited background build.
 * construct() then sorts the download's bill list in place, by due date first and larger amount
 * first on ties. It wraps each bill in a BillHistoryViewModel that holds the bill's month name and
 * formatted amount.
 */
package com.intuit.bpFlow.viewModel.billHistory;

import android.content.Context;

import androidx.annotation.NonNull;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.bills.BillsHistory;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.ViewModelConstructor;
import com.intuit.service.ServiceCaller;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BillsHistoryViewModelConstructor extends ViewModelConstructor<BillsHistoryViewModel> {

    private BillsHistory billsHistory;


    public BillsHistoryViewModelConstructor(Context context, ServiceCaller<BillsHistoryViewModel> serviceCaller) {
        super(context, serviceCaller);
    }

    @Override
    public BillsHistoryViewModel construct() {
        // With no download yet it returns null, which the base class reports as a failure.
        if (billsHistory == null) {
            return null;
        }
        Collection<Bill> historyBills = billsHistory.getBills();
        // Sorts the download's own collection, which must really be a List, so the loop below
        // reads it in sorted order and the stored BillsHistory is reordered as well.
        sortBills(historyBills);
        BillsHistoryViewModel billsHistoryViewModel = new BillsHistoryViewModel();

        for (Bill bill : billsHistory.getBills()) {
            BillHistoryViewModel billHistoryViewModel = construct(bill);
            billsHistoryViewModel.add(billHistoryViewModel);
        }

        return billsHistoryViewModel;
    }

    private void sortBills(Collection<Bill> bills) {
        Collections.sort((List<Bill>) bills, new Comparator<Bill>() {
            @Override
            public int compare(Bill b1, Bill b2) {
                int result = compareDueDate(b1, b2);
                if (result == 0) {
                    result = compareDueAmount(b1, b2);
                }

                return result;
            }
        });
    }

    /**
     * Returns 0 when either bill lacks a due date, so such a pair is ordered by amount only.
     */
    private int compareDueDate(Bill b1, Bill b2) {

        if (hasDueDate(b1) && hasDueDate(b2)) {
            return b1.getDueDate().compareTo(b2.getDueDate());
        }

        return 0;
    }

    /**
     * A null amount counts as 0.0, and the negation puts larger amounts first; for example, 50.0
     * comes before 20.0 on the same due date.
     */
    private int compareDueAmount(Bill b1, Bill b2) {
        Double amount1 = b1.getDueAmount();
        amount1 = amount1 == null ? Double.valueOf(0.0) : amount1;
        Double amount2 = b2.getDueAmount();
        amount2 = amount2 == null ? Double.valueOf(0.0) : amount2;

        return -amount1.compareTo(amount2);
    }

    @Override
    protected Class<BillsHistoryViewModel> getResourceClass() {
        return BillsHistoryViewModel.class;
    }

    @NonNull
    public BillHistoryViewModel construct(Bill bill) {
        BillHistoryViewModel billHistoryViewModel = new BillHistoryViewModel();

        billHistoryViewModel.setBill(bill);
        billHistoryViewModel.setContentAccountRef(bill.getContentAccountRef());
        billHistoryViewModel.setBillId(bill.getId());
        billHistoryViewModel.setAccountLastDigits(bill.getLastDigits());
        billHistoryViewModel.setAmountDue(BillRenderUtils.formatAmount(bill.getDueAmount(), "$"));
        // Produces only the month name in the default locale, for example March for a due date in
        // March, and drops the year; the bill's due date must be set.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM");
        billHistoryViewModel.setMonthDue(simpleDateFormat.format(bill.getDueDate()));

        return billHistoryViewModel;
    }

    protected boolean hasDueDate(Bill bill) {
        return bill != null && bill.getDueDate() != null;
    }

    /**
     * Called from the download callback; the build runs on the thread pool, so this method returns
     * at once.
     */
    public void onBillsHistoryDownloaded(BillsHistory billsHistory) {
        this.billsHistory = billsHistory;
        constructInBackground();
    }
}
