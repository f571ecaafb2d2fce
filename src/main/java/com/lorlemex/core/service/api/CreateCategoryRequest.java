/*
 * Builds a createCategory request from a CategoryModel, sending its parent id, name and attribute
 * map as arguments.
 */
package com.lorlemex.core.service.api;

import com.lorlemex.core.service.category.CategoryModel;

public class CreateCategoryRequest extends APIRequest {
	final static String REQUEST_NAME = "createCategory";

	public CreateCategoryRequest(CategoryModel model) {
		super(REQUEST_NAME);
		args.put("parentId", model.getParentId());
		args.put("categoryName", model.getCategoryName());
		args.put("model", model.getAttributesMap());
	}
}
