/*
 * Orders payment histories by numeric late-payment count, highest first, by subtracting the first
 * count from the second: 2 against 5 gives 3.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.viewModel.PaymentHistory;

import java.util.Comparator;

public class LatePaymentComparator implements Comparator<PaymentHistory> {
    @Override
    public int compare(PaymentHistory paymentHistory1, PaymentHistory paymentHistory2) {
        return (paymentHistory2.getNumericNumLatePayments()
                - paymentHistory1.getNumericNumLatePayments());
    }
}
