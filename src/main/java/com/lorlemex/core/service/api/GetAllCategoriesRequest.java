/*
 * Sends the same getCategories operation with no arguments, so no incremental start time goes out.
 */
package com.lorlemex.core.service.api;

public class GetAllCategoriesRequest extends APIRequest {

	final static String REQUEST_NAME = "getCategories";

	public GetAllCategoriesRequest() {
		super(REQUEST_NAME);
	}

}
