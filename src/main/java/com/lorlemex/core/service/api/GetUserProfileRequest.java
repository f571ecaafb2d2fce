/*
 * Request with no arguments; updateUserProfile sends it with a plain BaseParser.
 */
package com.lorlemex.core.service.api;

public class GetUserProfileRequest extends APIRequest {
	final static String REQUEST_NAME = "getUserProfile";

	public GetUserProfileRequest() {
		super(REQUEST_NAME);

	}
}
