/*
 * Reads conf.properties from the app's assets once into a shared static Properties object and
 * caches each looked-up value in its own static field. Once a field holds a non-null value, later
 * calls return it and ignore the context. The boolean getters compare the stored text to "true"
 * case-insensitively, and the interval getter parses it as a Long.
 */
package com.lorlemex.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MintProperties
{	
	private static Properties p = null;
	private static String baseUrl = null;
	private static String protocol = null; 
	private static String version = null;	
	private static String buildNumber = null;
	private static Boolean demo = null;
	private static Long alarmRefreshIntervalMinutes = null;
	private static Boolean trackingEnabled = null;
	private static String omnitureAppName = null;
	private static String googlePlacesApiKey = null;

	/**
	 * If opening the asset fails, p stays null and the load is tried again on the next call. If
	 * load fails after p was assigned, the partly filled Properties object is kept and never
	 * reloaded.
	 */
	private static Properties getProperties(Context context)
	{
		if (p == null)
		{
            try {
				InputStream is = context.getAssets().open("conf.properties");
				p = new Properties();
				p.load(is);
				is.close();
			} 
            catch (IOException e) 
            {
            	Log.e("MintProperties", "Error getting property: " + e.getMessage());
			}
		}
		
		return p;
	}	

	
	public static String getBaseUrl(Context context) {
		
		// A missing key leaves baseUrl null, so the lookup is repeated on every call; the other
		// String getters behave the same way.
		if (baseUrl == null) 
		{
			baseUrl = getProperties(context).getProperty("baseUrl");
		}
		
		return baseUrl;
	}
	
	public static Long getAlarmRefreshIntervalMinutes(Context context) {
		
		if (alarmRefreshIntervalMinutes == null) 
		{
			// The Long constructor throws NumberFormatException when the key is missing or its
			// value is not a whole number.
			alarmRefreshIntervalMinutes = new Long(getProperties(context).getProperty("alarmRefreshIntervalMinutes"));
		}
		
		return alarmRefreshIntervalMinutes;
	}
	
	public static String getGoogleAPIKey(Context context) {
	    if (googlePlacesApiKey == null)
	    {
	        googlePlacesApiKey = getProperties(context).getProperty("GooglePlacesAPIKey");
	    }
	    
	    return googlePlacesApiKey;
	}
	
	public static String getProtocol(Context context) {
		
		if (protocol == null) 
		{
			protocol = getProperties(context).getProperty("protocol");
		}
		
		return protocol;
	}	

	public static boolean isDemo(Context context) {
		
		if (demo == null) 
		{
			// Any value other than "true" in any letter case gives false. A missing key makes
			// getProperty return null, so the call throws.
			demo = getProperties(context).getProperty("demo").equalsIgnoreCase("true");
		}
		
		return demo;
	}
	
	
	public static boolean isTrackingEnabled(Context context) {
		
		if (trackingEnabled == null) 
		{
			// This value is the gate that initializeAppMeasurement checks before building a
			// measurement.
			trackingEnabled = getProperties(context).getProperty("enableTracking").equalsIgnoreCase("true");
		}
		
		return trackingEnabled;
	}
	
	
	public static String getVersion(Context context) {
		
		if (version == null) 
		{
			version = getProperties(context).getProperty("version");
		}		
		
		return version;
	}



    public static String getOmnitureAppName(Context context)
    {
        if (omnitureAppName == null)
        {
            omnitureAppName = getProperties(context).getProperty("omnitureAppName");
        }
        
        return omnitureAppName;
    }
	
	
	public static String getBuildNumber(Context context) {

        if (buildNumber == null) {
            buildNumber = getProperties(context).getProperty("buildNumber");
        }

        return buildNumber;
    }
}
