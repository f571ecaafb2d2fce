package com.lorlemex.data.service.creditReports;

/**
 * The creditor's kind of business; its code is what credit utilization entries name.
 */
public class KindOfBusiness {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }
}
