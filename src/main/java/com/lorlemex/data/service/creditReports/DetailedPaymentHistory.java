/*
 * One year of payment history: the year as a string plus its months, offering the year in full,
 * abbreviated or numeric form and the months in stored or sorted order.
 */
package com.lorlemex.data.service.creditReports;

import com.lorlemex.data.service.creditReports.creditUtil.MonthComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailedPaymentHistory {
    private String year;
    /**
     * This empty-list initializer runs before the constructor body, which then replaces it with
     * the given list, even a null one.
     */
    private List<PaymentHistoryMonth> months = new ArrayList<PaymentHistoryMonth>();

    public DetailedPaymentHistory(String year, List<PaymentHistoryMonth> months) {
        super();

        this.year = year;
        this.months = months;
    }

    public String getYear() {
        return year;
    }

    /**
     * Drops the first two characters and prefixes an apostrophe, so "2019" gives "'19"; a null
     * year yields null.
     */
    public String getAbbreviatedYear() {
        if (year == null) {
            return null;
        }

        return "'" + year.substring(2);
    }

    /**
     * Throws NumberFormatException if the year is not a decimal integer.
     */
    public int getNumericYear() {
        return Integer.parseInt(year);
    }

    public void setYear(String year) {
        this.year = year;
    }

    public List<PaymentHistoryMonth> getMonths() {
        return months;
    }

    /**
     * Reorders the same list getMonths returns, using MonthComparator; zero or one month is
     * returned as is.
     */
    public List<PaymentHistoryMonth> getMonthsNewestFirst() {
        // Sorts the months in place so the newest comes first.
        if (months.size() > 1) {
            Collections.sort(months, new MonthComparator());
        }

        return months;
    }

    public void setMonths(List<PaymentHistoryMonth> months) {
        this.months = months;
    }

}
