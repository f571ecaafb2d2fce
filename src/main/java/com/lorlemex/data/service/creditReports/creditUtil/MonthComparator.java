/*
 * Orders payment history months by numeric month in descending order, so month 12 sorts before
 * month 1.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.PaymentHistoryMonth;

import java.util.Comparator;

public class MonthComparator implements Comparator<PaymentHistoryMonth> {
    @Override
    public int compare(PaymentHistoryMonth month1, PaymentHistoryMonth month2) {
        return (month2.getNumericMonth() - month1.getNumericMonth());
    }
}
