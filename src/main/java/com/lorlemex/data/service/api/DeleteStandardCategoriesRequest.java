/*
 * Builds a deleteAllStandardCategories call with an optional list of category ids to keep.
 */
package com.lorlemex.data.service.api;

public class DeleteStandardCategoriesRequest extends APIRequest {
    long [] listOfExcludedCategories;

    public DeleteStandardCategoriesRequest() {
        super("deleteAllStandardCategories");
    }

    public long [] getListOfExcludedCategories() {
        return listOfExcludedCategories;
    }

    public void setListOfExcludedCategories(long [] excludedIDs) {
        listOfExcludedCategories = excludedIDs;
        // Only the args entry is serialized. Without this call, no exclusion key is sent.
        args.put("listOfExcludedCategories", excludedIDs);
    }
}
