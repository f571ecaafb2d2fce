/*
 * Provides one shared service whose service path comes from the BUPConfig passed in most recently;
 * the host is fixed.
 */
package com.lorlemex.core.bup.smartAd.service;

import android.content.Context;

import com.intuit.service.IntuitService;
import com.lorlemex.core.bup.smartAd.entity.BUPConfig;
import com.lorlemex.core.bup.smartAd.entity.SmartAdConfig;

public class SmartAdService extends IntuitService{
    private static volatile SmartAdService instance;
    static BUPConfig bupConfig;

    private static String TAG = SmartAdService.class.getSimpleName();

    public static SmartAdService getInstance(Context context, SmartAdConfig smartAdConfig){
        // Runs on every call, so a later config replaces the earlier one even though the instance
        // is reused and its first Context is kept.
        bupConfig = smartAdConfig.getBupConfig();
        if(instance == null){
            synchronized(SmartAdService.class){
                if(instance == null){
                    instance = new SmartAdService(context);
                }
            }
        }
        return instance;
    }

    public SmartAdService(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        return "https://ads-portal.example";
    }

    @Override
    protected String getServicePath() {
        // Empty while the static config is null.
        return bupConfig != null ? bupConfig.getBupServicePath() : "";
    }

    @Override
    protected String getSubPath(){
        return "";
    }

}
