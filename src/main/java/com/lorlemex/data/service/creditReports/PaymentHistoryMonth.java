package com.lorlemex.data.service.creditReports;

import com.lorlemex.data.R;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

/**
 * One month of a tradeline's detailed payment history: the month's name ("March") and its
 * payment status ("LATE" for a late payment).
 */
public class PaymentHistoryMonth {

    private String name;
    private String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The month's index in the year, January being 0; -1 for a name that is no month.
     */
    public int getNumericMonth() {
        return Arrays.asList(new DateFormatSymbols(Locale.US).getMonths()).indexOf(name);
    }

    /**
     * The check drawn for this month in the payment history grid: red for a late payment, green
     * for any other status.
     */
    public int getCheckResource() {
        return "LATE".equals(status) ? R.drawable.cs_check_red : R.drawable.cs_check_green;
    }
}
