/*
 * Classifies a payment receipt for display as paid, sent or scheduled. getPaidStatus treats
 * user-generated receipts and those passing isPaid as paid, then those passing isSent as sent, and
 * all others as scheduled. isPaid compares the estimated delivery date with midnight of the day
 * captured when the helper was built.
 */
package com.intuit.bpFlow.viewModel;

import com.intuit.bp.model.receipts.Receipt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PaidStatusHelper {
    public enum Status {
        SENT("Sent"),
        PAID("Paid"),
        SCHEDULED("Scheduled");

        public String getDisplayName() {
            return displayName;
        }

        private String displayName;

        Status(String name) {
            this.displayName = name;
        }
    }

    private Receipt receipt;
    /**
     * Captured once at construction and used by isPaid and afterBusinessDay, so a long-lived
     * helper keeps judging against that moment; isSent reads the current clock instead.
     */
    private Date now;

    public PaidStatusHelper(Receipt receipt) {
       this.receipt = receipt;
       this.now = new Date();
    }

    public Status getPaidStatus() {

        // A missing receipt yields null rather than any Status, so callers must handle null.
        if (receipt == null) {
            return null;
        }

        if(Receipt.Type.USER_GENERATED.equals(receipt.getType()) || isPaid(receipt)) {
            return Status.PAID;
        } else if (isSent(receipt)){
            return Status.SENT;
        } else {
            return Status.SCHEDULED;
        }
    }

    private boolean isSent(Receipt receipt) {
        // Counts as sent when no cancelable-by time is set, or when that time has been reached; an
        // exactly equal time counts because the check is not-before.
        return receipt.getCancelableBy() == null || !Calendar.getInstance().getTime().before(receipt.getCancelableBy());
    }

    private boolean isPaid(Receipt receipt) {
        Date estimatedDelivery = receipt.getEstimatedDeliveryDate();
        Date paid = null;
        SimpleDateFormat parser = new SimpleDateFormat("dd/MM/yy");
        try {
            // Formatting and reparsing with a day/month/year pattern drops the time of day, giving
            // midnight of today in the default time zone; on a parse failure paid stays null and
            // both paid checks return false.
            paid = parser.parse(parser.format(now));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Paid when delivery was estimated for any moment before today's midnight, or for exactly
        // midnight today once afterBusinessDay applies.
        return ((estimatedDelivery != null && paid != null && estimatedDelivery.before(paid)) || afterBusinessDay(estimatedDelivery, paid));
    }

    private boolean afterBusinessDay(Date estimatedDelivery, Date paid) {
        if (paid != null && estimatedDelivery != null && paid.compareTo(estimatedDelivery) == 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            // A value over 18 means 19:00 or later, so at 18:59 the receipt is not yet paid and at
            // 19:00 it is; this only applies when the estimated delivery equals today's midnight
            // exactly.
            if (cal.get(Calendar.HOUR_OF_DAY) > 18) {
                return true;
            }
        }
        return false;
    }
}
