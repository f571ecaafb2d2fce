package com.lorlemex.data.service.creditReports;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * The credit utilization (a percentage) of one month, named by the month's name ("March").
 */
public class CreditUtilizationHistoryMonth {

    private String name;
    private double creditUtilization;

    public CreditUtilizationHistoryMonth(String name, double creditUtilization) {
        this.name = name;
        this.creditUtilization = creditUtilization;
    }

    public double getCreditUtilization() {
        return creditUtilization;
    }

    /**
     * The month's number, January being 1; 0 for a name that is no month.
     */
    public int getNumericMonth() {
        return Arrays.asList(new DateFormatSymbols(Locale.US).getMonths()).indexOf(name) + 1;
    }

    /**
     * "Mar" for March: the graph's label.
     */
    public String getShortName() {
        return name == null || name.length() < 3 ? name : name.substring(0, 3);
    }

    /**
     * "M" for March: the label under a month's bar.
     */
    public String getMonthLabel() {
        return name == null || name.isEmpty() ? name : name.substring(0, 1);
    }
}
