/*
 * Fetches offers for one site, page and format, naming AdsResponse as the resource class.
 * getInstance stores the three ids in static fields, which getSubPath reads when the path is
 * built, so the ids last passed to getInstance apply to every BUPService object.
 */
package com.lorlemex.core.bup.smartAd.service;

import android.content.Context;

import com.intuit.service.IntuitService;
import com.lorlemex.core.base.MintDelegate;
import com.lorlemex.core.bup.smartAd.entity.AdsResponse;

public class BUPService extends IntuitService<AdsResponse> {
    private static BUPService instance;
    public static String offerSiteId;
    public static String offerFormatId;
    public static String offerPageId;

    public static BUPService getInstance(Context context, String siteId, String pageId, String formatId) {

         offerSiteId = siteId;
         offerPageId = pageId;
         offerFormatId = formatId;

         instance= new BUPService(context);
         return instance;
    }


    public BUPService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/v1/offers";
    }

    @Override
    protected String getHost() {
        String baseUrl;
        // The environment comes from MintDelegate, not from the Context given to the constructor.
        MintDelegate appContext = MintDelegate.getInstance();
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

    @Override
    protected String getSubPath(){
        // Example: site 1, page 2, format 3 gives /networks/2693/sites/1/pages/2/formats/3; if any
        // id is null the sub path is empty.
        if(offerSiteId != null && offerPageId != null && offerFormatId != null){
            return "/networks/2693/sites/"+offerSiteId+"/pages/"+offerPageId+"/formats/"+offerFormatId;
        }
        return "";
    }


    @Override
    protected Class<AdsResponse> getResourceClass() {
        return AdsResponse.class;
    }


}
