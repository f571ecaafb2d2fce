/*
 * Builds a deleteCategory request that carries the id of the single category to delete.
 */
package com.lorlemex.core.service.api;

public class DeleteCategoryRequest extends APIRequest {
	final static String REQUEST_NAME = "deleteCategory";

	public DeleteCategoryRequest(long id) {
		super(REQUEST_NAME);
		getArgs().put("categoryId", id);		
	}
}
