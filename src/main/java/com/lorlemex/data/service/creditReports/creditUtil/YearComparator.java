/*
 * Orders detailed payment histories by ascending numeric year, returning the difference of the
 * years, so the earliest year sorts first.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.DetailedPaymentHistory;

import java.util.Comparator;

public class YearComparator implements Comparator<DetailedPaymentHistory> {
    @Override
    public int compare(DetailedPaymentHistory paymentHistory1, DetailedPaymentHistory paymentHistory2) {
        return (paymentHistory1.getNumericYear() - paymentHistory2.getNumericYear());
    }
}
