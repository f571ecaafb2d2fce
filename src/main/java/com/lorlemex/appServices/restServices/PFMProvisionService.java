/*
 * Requests a provision ticket with a PUT whose body is an empty JSON object, sent to getUrl with
 * /v1 and /fdpa/provision/ticket as the service and sub paths.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.google.gson.JsonObject;
import com.intuit.service.Log;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

/**
 * To request a provision ticket.
 */

public class PFMProvisionService extends com.intuit.pfm.restServices.BaseService {

    public PFMProvisionService(Context context) {
        super(context);
    }

    @Override
    protected String getSubPath() {
        return "/fdpa/provision/ticket";
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    /**
     * Only queues the request; success or failure reaches the caller solely through its listener.
     */
    public void provisionTicket(ServiceCaller serviceCaller) {
        Log.d(PFMProvisionService.class.getSimpleName(), "Request provision ticket in PFM");
        // method 2: PUT
        Request<Object> request = new Request<>(getContext(), 2,
                getUrl().toString(), gson.toJson(new JsonObject()), serviceCaller, Object.class, gson);
        getRequestQueue(context).add(request);
    }
}
