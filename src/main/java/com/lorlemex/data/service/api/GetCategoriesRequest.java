/*
 * Requests categories changed since a time, including deleted ones.
 */
package com.lorlemex.data.service.api;

public class GetCategoriesRequest extends APIRequest {
    public GetCategoriesRequest(Long modifiedFrom) {
        super("getCategories");
        addParameter("includeDeletedCategories", Boolean.TRUE);
        // The value is the last saved category update time read by APIHttpService.getCategories.
        addParameter("modifiedFrom", modifiedFrom);
    }
}
