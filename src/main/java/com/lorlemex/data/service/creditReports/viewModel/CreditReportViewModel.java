/*
 * Gathers the lists that make up one credit report's screens: usage, utilization history by month,
 * ages of credit, account history, payment history, inquiries and account details. Each list is
 * set and read on its own, with no checks and no link between the lists. A list stays null until
 * its setter is called, so readers must handle null for any section that was never filled.
 */
package com.lorlemex.data.service.creditReports.viewModel;

import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.Inquiries;

import java.util.List;

public class CreditReportViewModel {
    /**
     * Usage entries and the month-by-month utilization history are separate lists, so filling one
     * does not fill the other.
     */
    private List<CreditUsage> creditUsageList;
    private List<CreditUtilizationHistoryMonth> creditUtilizationHistoryList;

    // Age Of Credit
    private List<CreditAge> creditAgesList;

    // History of Credit
    private List<AccountHistory> accountHistoryList;

    // Payment History
    private List<PaymentHistory> paymentHistoriesList;

    // Credit Inquiries
    private List<Inquiries.Inquiry> creditInquiriesList;

    // Account Detail
    private List<AccountDetail> accountDetailList;

    public List<CreditUsage> getCreditUsageList() {
        return creditUsageList;
    }

    /**
     * Like every setter here, this keeps the caller's list reference itself, so later changes to
     * that list show through the getter.
     */
    public void setCreditUsageList(List<CreditUsage> creditUsageList) {
        this.creditUsageList = creditUsageList;
    }

    public List<CreditUtilizationHistoryMonth> getCreditUtilizationHistoryList() {
        return creditUtilizationHistoryList;
    }

    public void setCreditUtilizationHistoryList(List<CreditUtilizationHistoryMonth> creditUtilizationHistoryList) {
        this.creditUtilizationHistoryList = creditUtilizationHistoryList;
    }

    public List<PaymentHistory> getPaymentHistoriesList() {
        return paymentHistoriesList;
    }

    public void setPaymentHistoriesList(List<PaymentHistory> paymentHistoriesList) {
        this.paymentHistoriesList = paymentHistoriesList;
    }

    public List<CreditAge> getCreditAgesList() {
        return creditAgesList;
    }

    public void setCreditAgesList(List<CreditAge> creditAgesList) {
        this.creditAgesList = creditAgesList;
    }

    public List<AccountHistory> getAccountHistoryList() {
        return accountHistoryList;
    }

    public void setAccountHistoryList(List<AccountHistory> accountHistoryList) {
        this.accountHistoryList = accountHistoryList;
    }

    /**
     * The element type is the Inquiry type nested in Inquiries, used directly rather than through
     * a view-model wrapper like the other sections.
     */
    public List<Inquiries.Inquiry> getCreditInquiriesList() {
        return creditInquiriesList;
    }

    public void setCreditInquiriesList(List<Inquiries.Inquiry> creditInquiriesList) {
        this.creditInquiriesList = creditInquiriesList;
    }

    public List<AccountDetail> getAccountDetailList() {
        return accountDetailList;
    }

    /**
     * Replaces any earlier list, and passing null clears the section.
     */
    public void setAccountDetailList(List<AccountDetail> accountDetailList) {
        this.accountDetailList = accountDetailList;
    }
}
