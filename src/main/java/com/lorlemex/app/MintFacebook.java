/*
 * Static helpers over AppEventsLogger: logEvent builds a new logger from the activity on each call
 * and logs the named event, skipping a null activity, while activateApp passes the activity
 * straight to the SDK.
 */
package com.lorlemex.app;

import android.app.Activity;

import com.facebook.AppEventsLogger;

public class MintFacebook {

    private static AppEventsLogger logger;

    public static void logEvent(Activity activity, String eventName) {

        if (activity == null) {
            return;
        }

        logger  = AppEventsLogger.newLogger(activity);
        logger.logEvent(eventName);
    }


	public static void activateApp(Activity activity) {
		AppEventsLogger.activateApp(activity);
	}

}
