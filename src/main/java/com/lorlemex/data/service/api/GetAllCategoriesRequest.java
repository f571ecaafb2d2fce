/*
 * Requests getCategories with no filters, unlike GetCategoriesRequest.
 */
package com.lorlemex.data.service.api;

public class GetAllCategoriesRequest extends APIRequest {
    public GetAllCategoriesRequest() {
        super("getCategories");
    }
}
