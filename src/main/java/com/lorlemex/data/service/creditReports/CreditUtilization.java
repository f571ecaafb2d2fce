/*
 * One year of credit-utilization history, holding the year as a string together with its months.
 */
package com.lorlemex.data.service.creditReports;

import com.lorlemex.data.service.creditReports.creditUtil.CreditUsageMonthComparator;

import java.util.Collections;
import java.util.List;

public class CreditUtilization {
    private String year;
    private List<CreditUtilizationHistoryMonth> months;


    public String getYear() {
        return year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    /**
     * Throws NumberFormatException if the year is not a decimal integer; "2019" gives 2019.
     */
    public int getNumericYear() {
        return Integer.parseInt(year);
    }
    public List<CreditUtilizationHistoryMonth> getMonths() {
        return months;
    }

    /**
     * Sorts the stored list in place with CreditUsageMonthComparator, so getMonths returns the
     * same reordered list afterwards; zero or one month is returned untouched.
     */
    public List<CreditUtilizationHistoryMonth> getMonthsNewestFirst() {
        if (months.size() > 1) {
            Collections.sort(months, new CreditUsageMonthComparator());
        }
        return months;
    }

    public void setMonths(List<CreditUtilizationHistoryMonth> months) {
        this.months = months;
    }

}
