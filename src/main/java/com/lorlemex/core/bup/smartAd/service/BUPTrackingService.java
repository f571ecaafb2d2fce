/*
 * Sends a batch of ad tracking events to the ads API's track endpoint. The host depends on the app
 * environment; the service path and sub path are fixed.
 */
package com.lorlemex.core.bup.smartAd.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.bup.smartAd.entity.TrackEvents;

public class BUPTrackingService extends IntuitService<TrackEvents> {

    private static String TAG = BUPTrackingService.class.getSimpleName();
    private static BUPTrackingService instance;
    /**
     * Returns a fresh service each call; the static field only holds the latest one.
     */
    public static BUPTrackingService getInstance(Context context) {
        instance = new BUPTrackingService(context);
        return instance;
    }

    public BUPTrackingService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    @Override
    protected String getSubPath(){
        return "/offers/track";
    }

    @Override
    protected String getHost() {
        // Reads the environment from the application object, which must be an ApplicationContext.
        ApplicationContext appContext = (ApplicationContext) getContext().getApplicationContext();
        String baseUrl;
        switch(appContext.getEnvironment()){
            case PROD:
                baseUrl = "https://ads-api.example";
                break;
            default:
                baseUrl = "https://ads-api-e2e.example";
                break;
        }
        return baseUrl;
    }

    public void trackOffer(TrackEvents trackEvents, ServiceCaller<TrackEvents> callback) {
        String url = getHost() + getServicePath() + getSubPath();

        sendRequest(Uri.parse(url), 1, trackEvents, TrackEvents.class, addUpdateAffectedCaller(TrackEvents.class, callback));
    }
}
