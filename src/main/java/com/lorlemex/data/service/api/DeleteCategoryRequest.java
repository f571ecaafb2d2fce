/*
 * Builds a deleteCategory call carrying the id of one category.
 */
package com.lorlemex.data.service.api;

import java.util.Map;

public class DeleteCategoryRequest extends APIRequest {
    public DeleteCategoryRequest(long id) {
        super("deleteCategory");
        Map<String, Object> args = getArgs();
        args.put("categoryId", id);
    }
}
