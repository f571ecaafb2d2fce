package com.lorlemex.data.service.creditReports;

/**
 * How often payments on a tradeline fall due, as the bureau codes and describes it.
 */
public class PaymentFrequency {

    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
