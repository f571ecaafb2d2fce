/*
 * Aggregate utilization, held as per-year CreditUtilization entries in the same shape each
 * tradeline carries.
 */
package com.lorlemex.data.service.creditReports;

import java.util.List;

public class Cumulative
{
    private List<CreditUtilization> creditUtilization;

    public List<CreditUtilization> getCreditUtilization() {
        return creditUtilization;
    }

    public void setCreditUtilization(List<CreditUtilization> creditUtilization) {
        this.creditUtilization = creditUtilization;
    }

}
