/*
 * Sends a dismiss request for one offer to the ads API. dismissOffer wraps the id in a
 * DismissOffer, builds the URL from host, service path and sub path, and passes it to the base
 * class's sendRequest with the caller's callback.
 */
package com.lorlemex.core.bup.smartAd.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.bup.smartAd.entity.DismissOffer;

public class BUPDismissService extends IntuitService<DismissOffer> {

    private static String TAG = BUPDismissService.class.getSimpleName();
    private static BUPDismissService instance;

    /**
     * Builds a new service on every call and overwrites the static field with it.
     */
    public static BUPDismissService getInstance(Context context) {
        instance = new BUPDismissService(context);
        return instance;
    }

    public BUPDismissService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    @Override
    protected String getSubPath(){
        return "/offers/dismissed";
    }

    @Override
    protected String getHost() {
        // Fails with ClassCastException if the application object is not an ApplicationContext.
        ApplicationContext appContext = (ApplicationContext) getContext().getApplicationContext();
        String baseUrl;
        switch(appContext.getEnvironment()) {
            case PROD:
                baseUrl = "https://ads-api.example";
                break;
            // Every environment other than PROD goes to the e2e host.
            default:
                baseUrl = "https://ads-api-e2e.example";
                break;
        }
        return baseUrl;
    }


    public void dismissOffer(String offerId, ServiceCaller<DismissOffer> callback) {
        DismissOffer dismissOffer = new DismissOffer(offerId);
        String url = getHost() + getServicePath() + getSubPath();

        sendRequest(Uri.parse(url), 2, dismissOffer, DismissOffer.class, addUpdateAffectedCaller(DismissOffer.class, callback));
    }
}
