package com.lorlemex.data.service.creditReports;

/**
 * The current payment status of a tradeline, as the bureau codes and describes it.
 */
public class PaymentStatus {

    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
