package com.lorlemex.data.service.creditReports;

/**
 * The portfolio type of a tradeline (revolving, installment ...), as the bureau codes it.
 */
public class PortfolioType {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }
}
