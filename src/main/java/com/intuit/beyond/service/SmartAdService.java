package com.intuit.beyond.service;

import android.content.Context;

import com.intuit.beyond.BUPConfig;
import com.intuit.beyond.SmartAdConfig;
import com.intuit.service.IntuitService;

/**
 * class SmartAdService invokes the SmartAd APIs
 */
@SuppressWarnings("WeakerAccess")
public class SmartAdService extends IntuitService {

    private static volatile SmartAdService instance;
    private static String TAG = "SmartAdService";
    /**
     * Static config shared by the single instance and replaced on every getInstance call.
     */
    static BUPConfig bupConfig;

    /**
     * SmartAdService - constructor
     * @param context - Context: app context
     */
    public SmartAdService(Context context) {
        super(context);
    }

    /**
     * Returns instance for the service to be invoked for performing the network operations
     * @param context - Context: app context
     * @return - SmartAdService: the service for invoking SmartAd API
     */
    public static SmartAdService getInstance(Context context, SmartAdConfig config) {
        // The config is replaced even when the instance already exists, so the latest caller's
        // path applies to everyone. A null config throws here.
        bupConfig = config.getBupConfig();
        if (instance == null) {
            synchronized (SmartAdService.class) {
                if (instance == null) {
                    // Only the first caller's context is kept; later contexts are ignored.
                    instance = new SmartAdService(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServicePath() {
        // Without a config the service path is empty.
        if (bupConfig != null)
            return bupConfig.getBupServicePath();
        else
            return "";
    }

    /**
     * Returns the SmartAd end-point to be used for getting different offers
     * @return - String: the service for invoking API for getting ads
     */
    @Override
    protected String getHost() {

        return "https://ads.partner.example";
    }


    @Override
    protected String getSubPath() {
        return "";
    }

}
