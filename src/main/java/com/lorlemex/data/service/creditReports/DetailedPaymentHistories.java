/*
 * Payment history response: per-year DetailedPaymentHistory entries plus late and total payment
 * counts. The counts are primitive ints, so they read 0 when never set, and nothing here keeps
 * them consistent with the per-year entries.
 */
package com.lorlemex.data.service.creditReports;

import java.util.List;

public class DetailedPaymentHistories {
    private List<DetailedPaymentHistory> detailedPaymentHistory;
    private int latePaymentCount;
    private int totalPaymentCount;

    public int getLatePaymentCount() {
        return latePaymentCount;
    }

    public void setLatePaymentCount(int latePaymentCount) {
        this.latePaymentCount = latePaymentCount;
    }

    public int getTotalPaymentCount() {
        return totalPaymentCount;
    }

    public void setTotalPaymentCount(int totalPaymentCount) {
        this.totalPaymentCount = totalPaymentCount;
    }

    public List<DetailedPaymentHistory> getDetailedPaymentHistory() {
        return detailedPaymentHistory;
    }

    public void setDetailedPaymentHistory(List<DetailedPaymentHistory> detailedPaymentHistory) {
        this.detailedPaymentHistory = detailedPaymentHistory;
    }

}
