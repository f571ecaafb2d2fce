/*
 * One credit account in the utilization history: creditor name, opening date and kind of business
 * as raw strings, plus per-year CreditUtilization entries.
 */
package com.lorlemex.data.service.creditReports;

import java.util.List;

public class CreditUtilizationTradeline {
    private String creditorName;
    private String dateOpened;
    private String kindOfBusiness;
    private List<CreditUtilization> creditUtilization;

    public String getCreditorName() {
        return creditorName;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public String getKindOfBusiness() {
        return kindOfBusiness;
    }

    public void setKindOfBusiness(String kindOfBusiness) {
        this.kindOfBusiness = kindOfBusiness;
    }

    public List<CreditUtilization> getCreditUtilization() {
        return creditUtilization;
    }

    /**
     * The setter is named after the class rather than the field, so it does not pair by name with
     * getCreditUtilization.
     */
    public void setCreditUtilizationTradeline(List<CreditUtilization> creditUtilization) {
        this.creditUtilization = creditUtilization;
    }

    public String getDateOpened() { return dateOpened; }

    public void setDateOpened(String dateOpened) { this.dateOpened = dateOpened; }
}
