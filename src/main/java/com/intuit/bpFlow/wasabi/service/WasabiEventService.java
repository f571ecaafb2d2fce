/*
 * Sends A/B testing events (impressions and user actions) to the experiment service as
 * fire-and-forget POSTs. reportImpression and reportAction wrap one Event in an Events object and
 * pass it to post. post appends /{experiment}/users/{guid} to getUrl() and sends the body through
 * create with a caller that only logs the outcome. A single instance per process is built from the
 * application context.
 */
package com.intuit.bpFlow.wasabi.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.wasabi.model.Event;
import com.lorlemex.wasabi.model.Events;

public class WasabiEventService extends IntuitService<Events> {

    private static final String LOG_TAG = WasabiEventService.class.getSimpleName();
    
    private static WasabiEventService instance;

    public static WasabiEventService getInstance(final Context context) {

        if (instance == null) {
            synchronized (WasabiEventService.class) {
                if (instance == null) {
                    instance = new WasabiEventService(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    protected WasabiEventService(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        return "https://abtesting.example";
    }

    @Override
    protected Class<Events> getResourceClass() {
        return Events.class;
    }

    @Override
    protected String getServicePath() {
        return "/api/v1/events";
    }

    @Override
    protected String getSubPath() {
        return "/applications/MintApplication/experiments/";
    }

    public void post(final Events events, final String experimentName) {
        Uri url = getUrl();
        String guid = UserPreferences.getInstance(context).getString("guid");
        // The user id comes from the stored "guid" preference, and the result is only logged, so
        // callers of post learn nothing about success or failure.
        create(url.buildUpon().appendPath(experimentName).appendPath("users").appendPath(guid).build(), events, new ServiceCaller<Events>() {
            public void success(Events data) {
                Log.d(WasabiEventService.LOG_TAG, "Wasabi events sent successfully");
            }

            public void failure(Exception error) {
                Log.e(WasabiEventService.LOG_TAG, error);
            }
        });
    }

    public void create(final Uri url, final Events data, final ServiceCaller<Events> serviceCaller) {
        // In mocks mode the request is dropped and neither success nor failure is called on
        // serviceCaller.
        if(isMocksModeEnabled()) {
            return;
        }

        this.sendNoAuthRequest(url, com.android.volley.Request.Method.POST, data, Events.class, serviceCaller);
    }

    public void reportImpression(String experimentName) {
        // Impressions carry no page name, so the event's page field is null.
        post(new Events(new Event("IMPRESSION", null)), experimentName);
    }

    public void reportAction(String pageName, String action, String experimentName) {
        // A null pageName drops the action with no request and no log.
        if (pageName != null) {
            post(new Events(new Event(action, pageName)), experimentName);
        }
    }
}
