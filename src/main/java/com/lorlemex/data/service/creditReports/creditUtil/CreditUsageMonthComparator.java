/*
 * Orders utilization history months by ascending numeric month, returning the difference of the
 * two numbers, so 3 against 5 gives -2.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;

import java.util.Comparator;

public class CreditUsageMonthComparator implements Comparator<CreditUtilizationHistoryMonth> {
    @Override
    public int compare(CreditUtilizationHistoryMonth o1, CreditUtilizationHistoryMonth o2) {
        return (o1.getNumericMonth() - o2.getNumericMonth());
    }
}
