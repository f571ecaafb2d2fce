/*
 * Static, stateless helpers for credit report display. They map a percentage to a color resource,
 * an amount string to a whole-dollar label, and yearly utilization records to a month list of
 * fixed length. getUtilizationHistoryLastMonths sorts the years with CreditUsageYearComparator,
 * flattens their months, then pads or trims the result, naming padding months through
 * getPreviousMonth.
 */
package com.lorlemex.data.service.creditReports.creditUtil;

import android.content.Context;

import com.lorlemex.data.R;
import com.lorlemex.data.service.creditReports.CreditUtilization;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CreditUtils {
    /**
     * Returns the color according to the credit ring percentage
     */
    public static int getRingColor(double percent) {
        // The bounds are inclusive: 21 gives dark_green, 21.5 gives green, and anything above 61,
        // even above 100, gives watermelon.
        if (percent <= 21) {
            return R.color.dark_green;
        } else if (percent <= 41) {
            return R.color.green;
        } else if (percent <= 61) {
            return R.color.orange;
        } else {
            return R.color.watermelon;
        }
    }

    /**
     * Formats the received amount
     */
    public static String getFormattedAmount(Context context, String amount, boolean smallAmount) {
        String defaultEmpty = smallAmount ? context.getString(com.lorlemex.shared.R.string.cs_no_value) : "$0";
        // The pattern has no fraction digits, so DecimalFormat rounds half-even to whole dollars:
        // "1234.5" becomes "$1,234". A non-numeric string throws NumberFormatException.
        return amount != null
                ? new DecimalFormat("$###,###,##0").format(Double.parseDouble(amount))
                : defaultEmpty;
    }

    /**
     * Gets exactly numOfMonths history months. If we got fewer, zero-valued
     * earlier months are prepended; if we got more, only the last ones are kept.
     */
    public static List<CreditUtilizationHistoryMonth> getUtilizationHistoryLastMonths(
            List<CreditUtilization> creditUtilizations, int numOfMonths) {
        if (creditUtilizations == null) {
            return new ArrayList<>();
        }
        if (creditUtilizations.size() > 1) {
            // Sorts the caller's list in place, so the caller sees the new order afterwards.
            Collections.sort(creditUtilizations, new CreditUsageYearComparator());
        }
        List<CreditUtilizationHistoryMonth> creditMonths = new ArrayList<>();
        for (CreditUtilization utilization : creditUtilizations) {
            List<CreditUtilizationHistoryMonth> monthList = utilization.getMonthsNewestFirst();
            for (CreditUtilizationHistoryMonth month : monthList) {
                creditMonths.add(month);
            }
        }
        // Calendar.MONTH is zero-based, hence the +1. With no months at all, padding starts from
        // the current month, so the list ends with the month before it.
        int previousMonth = creditMonths.size() == 0
                ? Calendar.getInstance().get(Calendar.MONTH) + 1
                : creditMonths.get(0).getNumericMonth();
        if (creditMonths.size() < numOfMonths) {
            // fill the missing months with zero-valued earlier months
            int monthsToAdd = numOfMonths - creditMonths.size();
            for (int i = 0; i < monthsToAdd; i++) {
                // Example: if the first month is 3 and three months are missing, this inserts
                // February, January, then December at the front. After December, the reset to 13
                // makes a further step insert November.
                creditMonths.add(0, new CreditUtilizationHistoryMonth(getPreviousMonth(previousMonth), 0));
                if (previousMonth == 1) {
                    previousMonth = 13;
                }
                previousMonth--;
            }
            return creditMonths;
        } else if (creditMonths.size() == numOfMonths) {
            return creditMonths;
        } else {
            // keep only the last numOfMonths months
            List<CreditUtilizationHistoryMonth> lastMonths = new ArrayList<>();
            // With 14 months and numOfMonths 12, lastIndex is 2 and indices 2 to 13 are copied; a
            // negative numOfMonths yields an empty list.
            int lastIndex = creditMonths.size() - numOfMonths;
            for (int i = lastIndex; i < creditMonths.size(); i++) {
                lastMonths.add(creditMonths.get(i));
            }
            return lastMonths;
        }
    }

    /**
     * Gets the number of history months we have
     */
    public static int getNumUtilizationHistoryMonths(
            List<CreditUtilization> creditUtilizations) {
        int count = 0;
        if (creditUtilizations == null) {
            return 0;
        }
        for (CreditUtilization utilization : creditUtilizations) {
            // Order is irrelevant for counting; a null month list throws NullPointerException in
            // the loop.
            List<CreditUtilizationHistoryMonth> monthList = utilization.getMonths();
            for (CreditUtilizationHistoryMonth month : monthList) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the name of the month before the given month (1 = January)
     */
    public static String getPreviousMonth(int month) {
        switch (month) {
            case 1:
                return "December";
            case 2:
                return "January";
            case 3:
                return "February";
            case 4:
                return "March";
            case 5:
                return "April";
            case 6:
                return "May";
            case 7:
                return "June";
            case 8:
                return "July";
            case 9:
                return "August";
            case 10:
                return "September";
            case 11:
                return "October";
            case 12:
                return "November";
            default:
                return "";
        }
    }
}
