/*
 * Builds a createCategory call whose arguments are the CategoryModel's parent id, name and
 * attribute map.
 */
package com.lorlemex.data.service.api;

import com.lorlemex.data.service.category.CategoryModel;

public class CreateCategoryRequest extends APIRequest {

    public CreateCategoryRequest(CategoryModel cm) {
        super("createCategory");
        args.put("parentId", cm.getParentId());
        args.put("categoryName", cm.getCategoryName());
        args.put("model", cm.getAttributesMap());
    }

}
