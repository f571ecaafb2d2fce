/*
 * Holds a failed request's category, code and description, all fixed at construction; PushClient
 * builds one with category "client" and passes it to PushCallback.onFailure.
 */
package com.intuit.mobile.png.sdk.cbo.internal;

/**
 * Why a push gateway request failed.
 */
public class PushClientError {

    private final String category;
    private final String code;
    private final String description;

    /**
     * Each argument is stored as given, with no check for null or empty values.
     */
    public PushClientError(String category, String code, String description) {
        this.category = category;
        this.code = code;
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
