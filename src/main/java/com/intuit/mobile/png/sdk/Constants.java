/*
 * Holds the push gateway endpoints for registering and unregistering a device;
 * PushNotifications.getUrl picks the production or non-production registration endpoint unless
 * urlOverride is set.
 */
package com.intuit.mobile.png.sdk;

public class Constants {

    /**
     * These fields are static but not final, so any code can reassign them at runtime.
     */
    public static String URL_NONPROD = "http://png.e2e.push-gateway.example/api/registration/userdevice";

    public static String URL_PROD = "https://png.push-gateway.example/api/registration/userdevice";

    public static String UNREGISTER_URL_NONPROD = "http://png.e2e.push-gateway.example/api/unregistration/userdevice";

    public static String UNREGISTER_URL_PROD = "https://png.push-gateway.example/api/unregistration/userdevice";
}
