/*
 * Orders yearly utilization records by ascending numeric year;
 * CreditUtils.getUtilizationHistoryLastMonths sorts with it so earlier years come first.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.CreditUtilization;

import java.util.Comparator;

public class CreditUsageYearComparator implements Comparator<CreditUtilization> {
    @Override
    public int compare(CreditUtilization o1, CreditUtilization o2) {
        return (o1.getNumericYear() - o2.getNumericYear());
    }
}
