package com.lorlemex.data.service.creditReports;

/**
 * The type of a tradeline's account, as the bureau codes and describes it.
 */
public class TypeOfAccount {

    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
