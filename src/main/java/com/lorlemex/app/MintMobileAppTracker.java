/*
 * Wraps a single static MobileAppTracker created on first use. Each public method calls isTracking
 * first, which initializes the SDK while the instance is still null, and forwards to the tracker
 * only once an instance exists.
 */
package com.lorlemex.app;

import android.app.Activity;

import com.lorlemex.data.util.MintSharedPreferences;
import com.mobileapptracker.MobileAppTracker;

public class MintMobileAppTracker  {

	private static MobileAppTracker tracker;
	
	public static boolean isTracking(Activity activity)  {
		if (tracker == null) {
			MobileAppTracker.init(activity, "YOUR_ADVERTISER_ID", "YOUR_CONVERSION_KEY");
			tracker = MobileAppTracker.getInstance();
		}
		return tracker != null;
	}
	
	public static void trackUpdate(Activity activity) {
		if (isTracking(activity))  {
			tracker.setExistingUser(true);
		}
	}
	
	public static void trackAction(Activity activity, String action) {
		if (isTracking(activity))  {
			tracker.measureEvent(action);
		}
	}

	public static void setGoogleAdId(Activity activity) {
		if (isTracking(activity))  {
			tracker.setGoogleAdvertisingId(MintSharedPreferences.getGoogleAdId(), MintSharedPreferences.isGoogleTrackingEnabled());
		}
	}
	
	/**
	 * On each resume, sets the referral sources and the stored Google ad id before measuring the
	 * session.
	 */
	public static void overviewResumed(Activity activity) {
		if (isTracking(activity))  {
			tracker.setReferralSources(activity);
			tracker.setGoogleAdvertisingId(MintSharedPreferences.getGoogleAdId(), MintSharedPreferences.isGoogleTrackingEnabled());
			tracker.measureSession();
		}
	}

}
