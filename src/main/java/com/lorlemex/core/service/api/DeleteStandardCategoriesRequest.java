/*
 * Asks the server to delete all standard categories, sparing any ids passed to
 * setListOfExcludedCategories.
 */
package com.lorlemex.core.service.api;

public class DeleteStandardCategoriesRequest extends APIRequest {

	final static String REQUEST_NAME = "deleteAllStandardCategories";

	
	long[] listOfExcludedCategories;

	public DeleteStandardCategoriesRequest() {
		super(REQUEST_NAME);
	}

	public long[] getListOfExcludedCategories() {
		return listOfExcludedCategories;
	}

	/**
	 * The array is kept both in the field and in args, and only args is serialized into the
	 * request body.
	 */
	public void setListOfExcludedCategories(long[] listOfExcludedCategories) {
		this.listOfExcludedCategories = listOfExcludedCategories;
		args.put("listOfExcludedCategories", listOfExcludedCategories);
	}
}
