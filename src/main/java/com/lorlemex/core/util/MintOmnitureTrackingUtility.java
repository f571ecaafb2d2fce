/*
 * Builds and sends AppMeasurement page-tracking hits. initializeAppMeasurement fills a measurement
 * with the decorated page name, product, device type, date and user id, and lets the delegate
 * adjust it. It returns null when there is no app name or tracking is off, and track ignores null,
 * so tracePage then sends nothing. track sends on a background thread and then tells the delegate
 * through onTrack.
 */
package com.lorlemex.core.util;

import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MLog;
import com.lorlemex.util.MintFormatUtils;
import com.lorlemex.data.util.MintSharedPreferences;
import com.omniture.AppMeasurement;

import java.util.Date;

public class MintOmnitureTrackingUtility {
	
	private static boolean debug = true;
	private static String deviceId = null;

	public static AppMeasurement initializeAppMeasurement(String pageName) {
		return (initializeAppMeasurement(pageName, null));
	}
	
	/**
	 * This method will initialize the AppMeasurement Object 
	 * @param pageName - Name of the page
	 */
	public static AppMeasurement initializeAppMeasurement(String pageName, String pageDetail){
		CoreDelegate delegate = CoreDelegate.getInstance();
		String appName = delegate.getOmnitureAppName();
		if (appName != null && delegate.isTrackingEnabled()) {
			AppMeasurement m = new AppMeasurement(App.getInstance());
			String productName = delegate.getOmnitureProductName();
			String deviceType = MintUtils.isTablet() ? "android_tablet" : "android";
			m.account = appName;
			MintUtils.getDeviceId();
			m.visitorID = deviceId;
			// Example: page "overview" for product "P" on a phone becomes "overview |P:android",
			// which is reused for variables 4 and 26.
			pageName = pageName + " |" + productName + ":" + deviceType;
			m.pageName = pageName;
			m.eVar2 = productName;
			m.prop2 = productName;
			m.eVar3 = productName + ":" + deviceType;
			m.prop3 = productName + ":" + deviceType;
			m.eVar4 = m.pageName;
			m.prop4 = m.pageName;
			m.eVar15 = MintFormatUtils.formatDateForOmniture(new Date());
			m.prop15 = m.eVar15;
			if (pageDetail != null && pageDetail.length() > 0) {
				m.eVar26 = pageDetail + "/" + m.pageName;
				m.prop26 = pageDetail + "/" + m.pageName;
			} else {
				m.eVar26 = m.pageName;
				m.prop26 = m.pageName;
			}
			String intuitUserGuid = MintSharedPreferences.getGuid();
			if (intuitUserGuid == null) {
				// Without a stored guid, the numeric user id is used as text.
				intuitUserGuid = "" + MintSharedPreferences.getUserId();
			}
			m.eVar43 = intuitUserGuid;
			m.prop43 = intuitUserGuid;
			m.currencyCode = "USD";
			m.debugTracking = debug;
			// The delegate may return a different or altered measurement, and that is the one
			// returned.
			m = delegate.adjustAppMeasurement(m);
			return m;
		} else {
			return null;
		}
	}
	
	/**
	 * This method tracks the Tracking data
	 */
	public static void track( final AppMeasurement m){
		if (m != null) {
			App.getDelegate().runInBackground(new Runnable() {
				public void run() {
					if( debug ){
						MLog.d( "Tracking", "tracked page name: " + m.pageName + ", page detail: " + m.prop26 + ", site section: " + m.prop4 +
								", products: " + m.products);
					}
					m.track();
					CoreDelegate.getInstance().onTrack(m);
				}
			});
		}
	}
	
	/**
	 * This method tracks a page view with the given name
	 */
	public static void tracePage(String name){
		AppMeasurement m = initializeAppMeasurement(name);
		track(m);
	}
	
	/**
	 * This method tracks the Tracking data for Advice Alerts
	 */
	public static void trackAdviceAlerts(String gaCategoryName, String alertType){
		AppMeasurement mv = initializeAppMeasurement(gaCategoryName);
		if(mv != null){
			// alertType and the product name are joined with no separator, so "low" and "P" give
			// "lowP:android". The ":android" suffix is used even on tablets.
			String trackVarVal = alertType + MintUtils.getOmnitureProductName() + ":android"; 
			mv.eVar4 = trackVarVal;
			mv.prop4 = trackVarVal;
			mv.eVar26 = trackVarVal;
			mv.prop26 = trackVarVal;
			track(mv);
		}
	}
}
