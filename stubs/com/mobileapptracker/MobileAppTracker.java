// Stand-in for com.mobileapptracker.MobileAppTracker (TUNE attribution SDK, not served by any registry):
// keeps the advertiser and user settings and the measured sessions and events in memory; nothing is
// sent anywhere.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileAppTracker {
    private static MobileAppTracker sInstance;
    private final String advertiserId;
    private final List<String> measuredEvents = Collections.synchronizedList(new ArrayList<>());
    private boolean existingUser;
    private String googleAdvertisingId;
    private boolean limitAdTracking;
    private String referralSource;
    private int sessions;

    private MobileAppTracker(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    /**
     * Context and conversionKey are ignored in this stub, whereas the TUNE SDK needs the
     * conversion key to build its requests.
     */
    public static synchronized MobileAppTracker init(Context context, String advertiserId, String conversionKey) {
        if (sInstance == null) {
            sInstance = new MobileAppTracker(advertiserId);
        }
        return sInstance;
    }

    public static synchronized MobileAppTracker getInstance() {
        return sInstance;
    }

    public void setExistingUser(boolean existingUser) {
        this.existingUser = existingUser;
    }

    public void setGoogleAdvertisingId(String adId, boolean isLATEnabled) {
        googleAdvertisingId = adId;
        limitAdTracking = isLATEnabled;
    }

    public void setReferralSources(Activity activity) {
        referralSource = activity.getCallingPackage();
    }

    public void measureSession() {
        sessions++;
    }

    public void measureEvent(String eventName) {
        measuredEvents.add(eventName);
    }
}
