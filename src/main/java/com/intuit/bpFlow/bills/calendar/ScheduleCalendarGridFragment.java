/*
 * Shows one month of the calendar for scheduling a single bill's payment. getCreationArguments
 * packs the page's dates, its month number and the bill into the fragment arguments.
 * getGridAdapter later reads these back and marks the bill's due date with its status colour. It
 * also hands the adapter the payment's funds deduction date, its estimated delivery date and the
 * earliest schedule start date, all taken from the shared PaymentFlowController. The adapter is
 * built on the first call and reused after that.
 */
package com.intuit.bpFlow.bills.calendar;

import android.os.Bundle;
import android.view.View;

import com.intuit.bp.model.paymentOptions.PaymentOption;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.paymentHub.PaymentInput;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleCalendarGridFragment extends GridFragment {

    /**
     * Argument key under which the bill is stored in getCreationArguments and read back in
     * getDatesWithBills.
     */
    protected static final String BILL = "BILL";
    private Date dueDate;

    public static Bundle getCreationArguments(List<Calendar> dates, int currentMonth, BillViewModel bill) {
        Bundle arguments = new Bundle();
        // The cast requires the passed list to be Serializable, which holds for the ArrayList the
        // month adapter builds.
        arguments.putSerializable("DATES", (Serializable) dates);
        arguments.putInt("CURRENT_MONTH", currentMonth);
        arguments.putSerializable(BILL, bill);
        return arguments;
    }

    /**
     * Builds a map with at most one entry, from the bill's due date to a single-item list holding
     * its status colour. A bill with no due date yields an empty map.
     */
    private Map<Date, List<Integer>> getDatesWithBills() {
        BillViewModel bill = (BillViewModel) getArguments().getSerializable(BILL);
        Map<Date, List<Integer>> billsMap = new HashMap<>();
        // Side effect: stores the due date in the field that getGridAdapter passes to the adapter.
        dueDate = bill.getDueDate();
        if (dueDate != null) {
            billsMap.put(dueDate, Collections.singletonList(bill.getStatusColor()));
        }
        return billsMap;
    }

    @Override
    public GridAdapter getGridAdapter(BillsViewModel billsViewModel) {
        //Clear hours, minutes and seconds of the funds deduction date
        getPaymentInput().getPaymentOption().getFundsDeductionDate().setHours(0);
        // These setters change the payment option's own Date object, so the cleared time is seen
        // by every holder of that option, not just this grid.
        getPaymentInput().getPaymentOption().getFundsDeductionDate().setMinutes(0);
        getPaymentInput().getPaymentOption().getFundsDeductionDate().setSeconds(0);
        if (gridAdapter == null) {
            // Java evaluates arguments left to right, so getDatesWithBills runs before dueDate is
            // read and the field is already set when it is passed.
            gridAdapter = new CalendarGridAdapter(this, getDates(), getArguments().getInt("CURRENT_MONTH"), getDatesWithBills(), dueDate,
                    getPaymentInput().getPaymentOption().getFundsDeductionDate(), getPaymentInput().getPaymentOption().getEstimatedDeliveryDate(), getActivity(), getScheduleStartDate());
        }
        return gridAdapter;
    }

    private List<PaymentOption> getPaymentOptions() {
        return PaymentFlowController.getInstance((AbstractActivity) getActivity()).getPaymentHubViewModel().getPaymentOptions().getPaymentOptions();
    }

    private Date getScheduleStartDate() {
        Date scheduleStartDate = PaymentFlowController.getInstance((AbstractActivity) getActivity()).getPaymentHubViewModel().getPaymentOptions().getScheduleStartDate();
        // Keeps the earliest estimated delivery date. A null start date takes the current option's
        // date, and later non-null dates replace it only when earlier; for example, delivery days
        // 5 then 3 end at day 3.
        for (PaymentOption option : getPaymentOptions()) {
            if (scheduleStartDate == null) {
                scheduleStartDate = option.getEstimatedDeliveryDate();
            } else if ((option.getEstimatedDeliveryDate() != null && option.getEstimatedDeliveryDate().before(scheduleStartDate))) {
                scheduleStartDate = option.getEstimatedDeliveryDate();
            }
        }
        // If neither the payment options nor any option supplied a date, the current moment is
        // used as the schedule start.
        return scheduleStartDate == null ? Calendar.getInstance().getTime() : scheduleStartDate;
    }

    private PaymentInput getPaymentInput() {
        // The scheduled payment input lives on the controller, so every page of the calendar reads
        // the same payment option.
        return PaymentFlowController.getInstance((AbstractActivity) getActivity()).getSchedulePaymentInput();
    }

    @Override
    protected void onDateSelected(View view, Calendar date) {

    }
}
