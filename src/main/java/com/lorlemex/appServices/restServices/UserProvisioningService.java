/*
 * Starts user provisioning by posting a fixed JSON body with provisionAccounts set to true; the
 * response is parsed as a StaticProvider and passed to serviceCaller.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.StaticProvider;

public class UserProvisioningService extends BaseService {
    public UserProvisioningService(Context context){
        super(context);
    }

    @Override
    protected String getSubPath() {
        return "/provision/users";
    }

    public void create(ServiceCaller<StaticProvider> serviceCaller) {
        // The body is a literal string rather than gson output, so every call sends the same
        // content.
        String json = "{\n" +
                "\"provisionAccounts\": true\n" +
                "}";
        Request<StaticProvider> request = new Request<>(getContext(), Request.Method.POST,
                getUrl().toString(), json, serviceCaller, StaticProvider.class, gson);
        getRequestQueue(context).add(request);
    }
}
