package com.lorlemex.data.service.creditReports;

/**
 * A remark the bureau attached to a tradeline, as it codes and describes it.
 */
public class Comment {

    private String code;
    private String description;
}
