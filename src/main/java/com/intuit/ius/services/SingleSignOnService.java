/*
 * Requests a hydration URL for a target URL, sending a GET and handing the parsed
 * HydrationResponse to the caller.
 */
package com.intuit.ius.services;

import android.content.Context;

import com.intuit.ius.models.HydrationResponse;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class SingleSignOnService extends BaseService<HydrationResponse> {

    public SingleSignOnService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        // This override fixes the version at /v1 for this service even if the base class path
        // changes.
        return "/v1";
    }

    @Override
    protected String getSubPath() {
        return "/hydration/current/hydrationurl?target_url=";
    }

    public void singleSignOn(ServiceCaller<HydrationResponse> serviceCaller, String targetUrl) {
        // The address is host, then /v1, then the sub-path ending in target_url=, with targetUrl
        // appended exactly as given and not encoded.
        String url = getHost() + getServicePath() + getSubPath() + targetUrl;
        // 0 is the GET request method
        getRequestQueue(context).add(new Request<>(getContext(), 0,
                    url, null, serviceCaller, HydrationResponse.class, getGson()));
    }
}
