/*
 * Posts Events objects to the /logs/events sub-path through a lazily created singleton; create
 * sends one POST per call and hands the parsed response to the caller.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Events;

public class ReportsServices extends BaseService<Events> {
    private static ReportsServices instance;

    private ReportsServices(Context context) {
        super(context);
    }

    /**
     * Only the first caller's context is kept, and context must be non-null.
     */
    public static ReportsServices getInstance(Context context) {
        if (instance == null) {
            synchronized (SuggesstionService.class) {
                if (instance == null) {
                    instance = new ReportsServices(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void create(Events events, ServiceCaller<Events> caller) {
        Request<Events> request = new Request<>(getContext(), Request.Method.POST, getUrl().toString(),
                gson.toJson(events), caller, Events.class, gson);
        // User-Agent is set to the fixed value "android" on every event post.
        request.putHeader("User-Agent", "android");
        getRequestQueue(context).add(request);
    }

    @Override
    protected Class<Events> getResourceClass() {
        return Events.class;
    }

    @Override
    protected String getSubPath() {
        return "/logs/events";
    }
}
