package com.lorlemex.data.service.creditReports;

/**
 * Who answers for a tradeline (individual, joint ...), as the bureau codes and describes it.
 */
public class Responsibility {

    private String code;
    private String description;

    public String getDescription() {
        return description;
    }
}
