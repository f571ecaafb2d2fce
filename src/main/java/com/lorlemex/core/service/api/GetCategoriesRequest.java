/*
 * Incremental category query that asks for the categories changed since the given time, deleted
 * ones included; CategoryParser reads their softDeleted flag.
 */
package com.lorlemex.core.service.api;

public class GetCategoriesRequest extends APIRequest {
    final static String REQUEST_NAME = "getCategories";

    public GetCategoriesRequest(Long lastModifiedTimeInSeconds) {
        super(REQUEST_NAME);
        addParameter("includeDeletedCategories", Boolean.TRUE);
        addParameter("modifiedFrom", lastModifiedTimeInSeconds);
    }
}
