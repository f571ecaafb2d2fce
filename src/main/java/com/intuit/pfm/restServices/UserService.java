/*
 * Service bound to the user resource under version one, taking its host from BaseService.
 */
package com.intuit.pfm.restServices;

import android.content.Context;

public class UserService extends BaseService {
    public UserService(Context context) {
        super(context);
    }

    @Override
    protected String getSubPath() {
        return "/user";
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }
}
