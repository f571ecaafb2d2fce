/*
 * Singleton service that fetches the Capabilities resource from the /capabilities sub path; its
 * refresh request is the inherited one with an android User-Agent header added.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Capabilities;

/**
 * Retrieve list of MS service urls
 */
public class CapabilitiesService extends BaseService<Capabilities> {

    CapabilitiesService(Context context) {
        super(context);
    }

    private static CapabilitiesService instance = null;

    /**
     * Double-checked creation keeps one instance bound to the application context, so the first
     * caller's own context is not held; a null context throws.
     */
    public static CapabilitiesService getInstance(Context context) {
        if (instance == null) {
            synchronized (CapabilitiesService.class) {
                if (instance == null) {
                    instance = new CapabilitiesService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    @Override
    protected Class<Capabilities> getResourceClass() {
        return Capabilities.class;
    }

    @Override
    protected String getSubPath() {
        return "/capabilities";
    }

    @Override
    protected Request<Capabilities> getRefreshRequest(ServiceCaller<Capabilities> listener) {
        // Only the header is added; the listener is passed through unchanged.
        Request<Capabilities> request = super.getRefreshRequest(listener);
        request.putHeader("User-Agent", "android");
        return request;
    }
}
