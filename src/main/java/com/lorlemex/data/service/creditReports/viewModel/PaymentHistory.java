/*
 * A payment history row for one account, with late and total payment counts. The sentinel -1 means
 * the tradeline had no detailed history. The text, description and color getters each check that
 * sentinel first.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import android.content.Context;

import com.lorlemex.shared.R;

public class PaymentHistory {
    /**
     * Matches the -1 the view model constructor assigns when detailed histories are missing.
     */
    protected static final int UNKNOWN = -1;

    private String id;
    private String displayName;
    private String lastLatePaymentDate;
    private int numLatePayments;
    private int numTotalPayments;

    public PaymentHistory(String id, String displayName, String lastLatePaymentDate, int numLatePayments, int numTotalPayments) {
        this.id = id;
        this.displayName = displayName;
        this.lastLatePaymentDate = lastLatePaymentDate;
        this.numLatePayments = numLatePayments;
        this.numTotalPayments = numTotalPayments;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumLatePayments(Context context) {
        if (numLatePayments == UNKNOWN) {
            return context.getString(R.string.cs_no_value);
        } else {
            return Integer.toString(numLatePayments);
        }
    }

    public int getNumericNumLatePayments() {
        return numLatePayments;
    }

    /**
     * Total minus late, so 24 total with 2 late gives 22. It is only called once the late count is
     * known.
     */
    private int getNumOnTimePayments() {
        return numTotalPayments - numLatePayments;
    }

    /**
     * Unknown counts come first, then a known last late date; otherwise the on-time count is
     * shown. The date comes from scanning months while the counts come from the service, so a row
     * with a positive late count but no LATE month still shows the on-time text.
     */
    public String getDescription(Context context) {
        if (numLatePayments == UNKNOWN) {
            return context.getString(R.string.cs_on_time_payments_unknown);
        }

        if (lastLatePaymentDate != null) {
            return String.format(context.getString(R.string.cs_late_payment_date), lastLatePaymentDate);
        }

        return String.format(context.getString(R.string.cs_on_time_payments), getNumOnTimePayments());
    }

    /**
     * Returns a color resource id: gray for unknown, green for zero, and watermelon for any other
     * value.
     */
    public int getLatePaymentsTextColor() {
        if (numLatePayments == UNKNOWN) {
            return R.color.gray2;
        }
        if (numLatePayments == 0) {
            return R.color.green;
        } else {
            return R.color.watermelon;
        }
    }
}
