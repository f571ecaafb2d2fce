/*
 * Builds the URL for fetching offers and queues a GET whose response is parsed into AdsResponse.
 * getInstance stores the site, page and format ids and the environment flag in static fields
 * shared by every instance, then creates a new instance. getHost and getSubPath read those fields,
 * so getInstance must run before getOffers for the path to carry the ids.
 */
package com.intuit.beyond.service;

import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.intuit.beyond.AdsResponse;
import com.intuit.service.IntuitService;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class BUPService extends IntuitService<AdsResponse> {
    private static BUPService instance;
    private static boolean isProd;

    @VisibleForTesting
    public static String offerSiteId;
    @VisibleForTesting
    public static String offerPageId;
    @VisibleForTesting
    public static String offerFormatId;

    /**
     * Stores the offer ids and environment, and returns a new instance of the service
     * @param context - Context: app context
     * @return - BUPService: the service instance that performs the download
     */
    public static BUPService getInstance(Context context, String offerSiteId, String offerPageId, String offerFormatId, boolean isProd) {
        // Each call overwrites the ids and the flag set by earlier calls, for all instances.
        BUPService.offerSiteId = offerSiteId;
        BUPService.offerPageId = offerPageId;
        BUPService.offerFormatId = offerFormatId;
        BUPService.isProd = isProd;
        instance = new BUPService(context);
        return instance;
    }

    @VisibleForTesting
    public BUPService(Context context) {
        super(context);
    }

    @VisibleForTesting
    @Override
    protected String getHost() {
        // isProd starts as false, so the non-production host is used until getInstance sets it.
        if (isProd) {
            return "https://offers.api.partner.example";
        } else {
            return "https://offers-e2e.api.partner.example";
        }
    }

    @VisibleForTesting
    @Override
    protected String getServicePath() {
        return "/v1/offers";
    }

    @VisibleForTesting
    @Override
    protected String getSubPath() {
        // If any of the three ids is null, the subpath is empty rather than containing a "null"
        // segment.
        if (offerSiteId != null && offerPageId != null && offerFormatId != null) {
            return "/networks/2693/sites/" + offerSiteId + "/pages/" + offerPageId + "/formats/" + offerFormatId;
        } else {
            return "";
        }
    }

    @VisibleForTesting
    @Override
    protected Class<AdsResponse> getResourceClass() {
        return AdsResponse.class;
    }

    /**
     * Sends a GET with no body to getUrl(), adding app-version and User-Agent headers; the parsed
     * result or the error goes to serviceCaller.
     */
    public void getOffers(ServiceCaller<AdsResponse> serviceCaller) {
        Request intuitRequest = new Request<>(getContext(), Request.Method.GET,
                getUrl().toString(), null, serviceCaller,
                AdsResponse.class, getGson());
        intuitRequest.putHeader("app-version", "1.0.0");
        intuitRequest.putHeader("User-Agent", "android");
        getRequestQueue(context).add(intuitRequest);
    }
}
