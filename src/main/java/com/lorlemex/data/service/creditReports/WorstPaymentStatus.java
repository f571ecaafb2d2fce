package com.lorlemex.data.service.creditReports;

/**
 * The worst payment status a tradeline has had, as the bureau codes and describes it.
 */
public class WorstPaymentStatus {

    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
