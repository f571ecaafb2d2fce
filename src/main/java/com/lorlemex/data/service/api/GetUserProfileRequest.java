package com.lorlemex.data.service.api;

/**
 * Encapsulates the JSON string to post to activate retrieval of user profile
 */
public class GetUserProfileRequest extends APIRequest {
    public GetUserProfileRequest() {
        // There are no args, so the body is {"getUserProfile": {}}.
        super("getUserProfile");
    }
}
