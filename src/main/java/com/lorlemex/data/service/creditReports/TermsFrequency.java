package com.lorlemex.data.service.creditReports;

/**
 * The frequency the terms of a tradeline are stated in, as the bureau codes and describes it.
 */
public class TermsFrequency {

    private String code;
    private String description;
}
