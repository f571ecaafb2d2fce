/*
 * Supplies the shared host and version path for services built on IntuitService, choosing the host
 * from the app's current environment.
 */
package com.intuit.ius.services;

import android.content.Context;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.lorlemex.api.EndPoint;

public abstract class BaseService<T> extends IntuitService<T> {

    public BaseService(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        EndPoint endPoint = EndPoint.INSTANCE;
        // The cast requires the app's Application class to be an ApplicationContext; any other
        // type throws ClassCastException here.
        ApplicationContext applicationContext = (ApplicationContext) getContext().getApplicationContext();
        return endPoint.get(applicationContext.getEnvironment(), 4);
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }
}
