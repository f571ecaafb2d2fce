package com.intuit.beyond.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.beyond.DismissOffer;
import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;

/**
 * Class BUPDismissService invokes the Beyond APIs to dismiss offers
 */
@SuppressWarnings("WeakerAccess")
public class BUPDismissService extends IntuitService<DismissOffer> {

    private static BUPDismissService instance;
    private static String TAG = "BUPDismissService";

    /**
     * Returns instance for the service to be invoked for performing the network operations
     * @param context - Context: app context
     * @return - BUPDismissService: the service for invoking API to dismiss offer
     */
    public static BUPDismissService getInstance(Context context) {
        // Each call builds a new service and replaces the stored one, so callers never share an
        // instance.
        instance = new BUPDismissService(context);
        return instance;
    }

    /**
     * BUPDismissService - constructor
     * @param context - Context: app context
     */
    public BUPDismissService(Context context) {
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
     * Performs the network operation to dismiss the specified offer by calling Beyond APIs
     * @param offerId - String: the id of the offer to be dismissed
     * @param serviceCaller - ServiceCaller<DismissOffer>: callback receiving the result
     */
    public void dismissOffer(String offerId, ServiceCaller<DismissOffer> serviceCaller) {
        DismissOffer dismissOffer = new DismissOffer(offerId);
        // The URL is the host plus "/v1" plus "/offers/dismissed". The request body carries only
        // the offer id.
        sendRequest(Uri.parse(getHost() + getServicePath() + getSubPath()), com.android.volley.Request.Method.PUT,
                dismissOffer, DismissOffer.class,
                addUpdateAffectedCaller(DismissOffer.class, serviceCaller));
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
        return "/offers/dismissed";
    }
}
