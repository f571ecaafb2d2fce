/*
 * Reads settings from the conf.properties asset, loading the file into a static Properties object
 * on first use. Each getter also caches its own value in a static field on its first call, so
 * later calls ignore the context and any change to the file. The version getters crop the stored
 * string to three dot-separated parts. getFullVersion and getBuildNumber return the uncropped
 * value of whichever version key the MintUtils checks select.
 */
package com.lorlemex.core.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class MintProperties {
  private static Properties properties = null;
  private static String baseUrl;
  private static String protocol;
  private static String mintVersion;
  private static String qkVersion;
  private static String buildNumber;
  private static Long alarmRefreshIntervalMinutes;
  private static Boolean trackingEnabled;
  private static String omnitureAppName;

  private static String market;
  
  /** Get the properties from the conf.properties asset file. */
  private static Properties getProperties(Context context) {
    // If opening the asset fails, properties stays null and the next call tries again. If loading
    // fails after the object is created, an empty or partial set stays cached.
    if (properties == null) {
      try {
        // Grab the properties file
        InputStream is = context.getAssets().open("conf.properties");
        properties = new Properties();
        properties.load(is);
        is.close();
      } catch (IOException e) {
        Log.e("MintProperties", "Error getting property: " + e.getMessage());
      }
    }
    
    return properties;
  }

  public static String getMarketString(Context context) {
    if (market == null) {
      market = getProperties(context).getProperty("market");
      // When the market key is absent, the value falls back to "GOOGLE".
      if(market == null)
        market = "GOOGLE";
    }

    return market;
  }
  
  public static String getBaseUrl(Context context) {
    // An absent key leaves the field null, so the lookup repeats on every call.
    if (baseUrl == null) {
      baseUrl = getProperties(context).getProperty("baseUrl");
    }
    return baseUrl;
  }
  
  public static Long getAlarmRefreshIntervalMinutes(Context context) {
    if (alarmRefreshIntervalMinutes == null) {
      // The stored string is parsed as a decimal long.
      alarmRefreshIntervalMinutes = new Long(getProperties(context).getProperty("alarmRefreshIntervalMinutes"));
    }
    return alarmRefreshIntervalMinutes;
  }
  
  public static String getProtocol(Context context) {
    if (protocol == null) {
      protocol = getProperties(context).getProperty("protocol");
    }
    return protocol;
  }
  
  public static boolean isTrackingEnabled(Context context) {
    if (trackingEnabled == null) {
      // The match ignores case, and any value other than "true" gives false.
      trackingEnabled = getProperties(context).getProperty("enableTracking").equalsIgnoreCase("true");
    }
    return trackingEnabled;
  }
  
  public static String getMintVersion(Context context) {
    if (mintVersion == null) {
      String version = getProperties(context).getProperty("mintVersion");
      // Cropping from the third dot on, keeping the first three components
      int index = version.indexOf('.');
      // Cropping only happens when a third dot exists, for example "2.1.0.1234" gives "2.1.0". A
      // string with fewer dots is returned unchanged, and a leading dot at index 0 also stops the
      // cropping.
      if (index > 0) {
        index = version.indexOf('.', index + 1);
        if (index > 0) {
          index = version.indexOf('.', index + 1);
          if (index > 0) {
            version = version.substring(0, index);
          }
        }
      }
      mintVersion = version;
    }
    return mintVersion;
  }
  public static String getQuickenVersion(Context context) {
    if (qkVersion == null) {
    	// Uses the same three-part cropping as getMintVersion, applied to the qkVersion key.
    	String version = getProperties(context).getProperty("qkVersion");
    	// Cropping from the third dot on, keeping the first three components
        int index = version.indexOf('.');
        if (index > 0) {
          index = version.indexOf('.', index + 1);
          if (index > 0) {
            index = version.indexOf('.', index + 1);
            if (index > 0) {
              version = version.substring(0, index);
            }
          }
        }
    	
    	qkVersion = version;
    }
    return qkVersion;
  }
  
  public static String getFullVersion(Context context){  
    // Neither value is cached or cropped, and the result is an empty string when neither check is
    // true.
    return MintUtils.isMint() ? getProperties(context).getProperty("mintVersion") :
      MintUtils.isQuicken() ? getProperties(context).getProperty("qkVersion") : "";
  }
  
  public static String getOmnitureAppName(Context context){
    if (omnitureAppName == null) {
      omnitureAppName = getProperties(context).getProperty("omnitureAppName");
    }
	return omnitureAppName;
  }

  
  public static String getBuildNumber(Context context) {
    if (buildNumber == null) {
      // Both checks run independently, so if both are true qkVersion wins. If neither is true, the
      // field stays null and is checked again next time.
      if (MintUtils.isMint())
        buildNumber = getProperties(context).getProperty("mintVersion"); 
      if (MintUtils.isQuicken())
        buildNumber = getProperties(context).getProperty("qkVersion");
    }
    return buildNumber;
  }

}
