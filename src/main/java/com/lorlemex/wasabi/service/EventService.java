/*
 * Posts experiment events, such as impressions, to the A/B testing server without waiting for a
 * reply. post builds the same experimentName/users/userID URL as the assignment fetch, taking the
 * user from the "guid" preference. It then hands that URL to create with no listener. create sends
 * only outside mocks mode; in mocks mode nothing is sent and the listener is never called.
 */
package com.lorlemex.wasabi.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.wasabi.model.Event;
import com.lorlemex.wasabi.model.Events;

/**
 * Event Service for posting events
 */
public class EventService extends WasabiService {

    /**
     * Same lazily built singleton as AssignmentService, holding only the application context.
     */
    private static volatile EventService instance;

    public static EventService getInstance(Context context) {
        if (instance == null) {
            synchronized(EventService.class) {
                if (instance == null) {
                    instance = new EventService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    protected EventService(Context context) {
        super(context);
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
        return "/applications/mintAndroid/experiments/";
    }

    public void post(Events events, String experimentName) {
        // The two named experiments post under a fixed base, and all others use getUrl().
        Uri getUrl = experimentName.equals(EXPERIMENT_NAME_PAYMENT_METHOD_LIST_TEST) || experimentName.equals(EXPERIMENT_PAYMENT_FLOW_ORDER) ? Uri.parse("https://abtesting.example/api/v1/events/applications/MintApplication/experiments/") :
                getUrl();
        String userID = UserPreferences.getInstance(context).getString("guid");
        create(getUrl.buildUpon()
                .appendPath(experimentName)
                .appendPath("users")
                .appendPath(userID)
                .build(), events, null);
    }

    // Sends an event for example an IMPRESSION
    public void create(Uri uri, Events events, ServiceCaller<Events> listener) {
        if (isMocksModeEnabled()) {
            // nothing is sent in mocks mode
        } else {
            sendNoAuthRequest(uri, 1, events, Event.class, listener);
        }
    }

}
