/*
 * Counts of 30, 60 and 90 day past-due marks, kept as strings exactly as received; callers needing
 * numbers must parse them and handle null or non-numeric values.
 */
package com.lorlemex.data.service.creditReports;

public class HistoryDerogatoryCounters
{
    private String count30DayPastDue;
    private String count60DayPastDue;
    private String count90DayPastDue;

    public String getCount30DayPastDue() {
        return count30DayPastDue;
    }

    public void setCount30DayPastDue(String count30DayPastDue) {
        this.count30DayPastDue = count30DayPastDue;
    }

    public String getCount60DayPastDue() {
        return count60DayPastDue;
    }

    public void setCount60DayPastDue(String count60DayPastDue) {
        this.count60DayPastDue = count60DayPastDue;
    }

    public String getCount90DayPastDue() {
        return count90DayPastDue;
    }

    public void setCount90DayPastDue(String count90DayPastDue) {
        this.count90DayPastDue = count90DayPastDue;
    }

}
