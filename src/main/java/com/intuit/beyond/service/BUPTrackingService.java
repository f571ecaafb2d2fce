package com.intuit.beyond.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.beyond.TrackEvents;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;

/**
 * Class BUPTrackingService invokes the Beyond APIs to perform tracking events on offers
 */
@SuppressWarnings("WeakerAccess")
public class BUPTrackingService extends IntuitService<TrackEvents> {

    private static BUPTrackingService instance;
    private static String TAG = "BUPTrackingService";

    /**
     * Returns instance for the service to be invoked for performing the network operations
     * @param context - Context: app context
     * @return - BUPTrackingService: the service for invoking API to track offer related actions like impressions
     */
    public static BUPTrackingService getInstance(Context context) {
        // Each call builds a new service and replaces the stored one.
        instance = new BUPTrackingService(context);
        return instance;
    }

    /**
     * BUPTrackingService - constructor
     * @param context - Context: app context
     */
    public BUPTrackingService(Context context) {
        super(context);
    }

    /**
     * Returns the Beyond host for the current environment
     * @return - String: the host to be used in the API invocation
     */
    @Override
    protected String getHost() {
        // The application context has to be an ApplicationContext or the cast fails. Any
        // environment other than PROD goes to the e2e host.
        ApplicationContext appContext = (ApplicationContext) getContext().getApplicationContext();
        switch (appContext.getEnvironment()) {
            case PROD:
                return "https://offers.api.partner.example";
            default:
                return "https://offers-e2e.api.partner.example";
        }
    }

    /**
     * Performs the network operation to track events for the offers by calling Beyond APIs
     * @param trackEvents - TrackEvents: the track events that need to be tracked
     * @param serviceCaller - ServiceCaller<TrackEvents>: callback receiving the result
     */
    public void trackOffer(TrackEvents trackEvents, ServiceCaller<TrackEvents> serviceCaller) {
        // The URL is the host plus "/v1" plus "/offers/track". The given track events are sent as
        // the body.
        sendRequest(Uri.parse(getHost() + getServicePath() + getSubPath()), com.android.volley.Request.Method.POST,
                trackEvents, TrackEvents.class,
                addUpdateAffectedCaller(TrackEvents.class, serviceCaller));
    }

    /**
     * Returns the URL end-point service for the API to be invoked
     * @return - String: the service end-point to be used in the API invocation
     */
    @Override
    protected String getServicePath() {
        return "/v1";
    }

    /**
     * Returns the URL end-point path for the API to be invoked
     * @return - String: the path to be used in the API invocation
     */
    @Override
    protected String getSubPath() {
        return "/offers/track";
    }
}
