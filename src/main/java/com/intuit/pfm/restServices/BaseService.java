/*
 * Abstract base for the app's REST services: it picks the request host from the application's
 * environment through EndPoint, and subclasses supply the path pieces.
 */
package com.intuit.pfm.restServices;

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
        return EndPoint.INSTANCE.get(((ApplicationContext) getContext().getApplicationContext()).getEnvironment(), 6);
    }
}
