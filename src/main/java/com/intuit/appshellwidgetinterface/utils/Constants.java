/*
 * Holds string constants used as map keys for user, realm, app, widget and logging fields. It also
 * holds two values that are not key names: a version literal and a two-character separator.
 */
package com.intuit.appshellwidgetinterface.utils;

public class Constants {

    public static final String PHONES = "phones";
    public static final String EMAIL = "email";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String USER_ID = "userId";
    public static final String REALM_ID = "realmId";
    public static final String REALM_COUNTRY_CODE = "realmCountryCode";
    public static final String LOCALE = "deviceLocale";
    public static final String ENVIRONMENT = "environment";
    public static final String BUILD_TYPE = "buildType";
    public static final String CUSTOM_SANDBOX = "custom_sandbox";
    public static final String APP_NAME = "appName";
    public static final String APP_VERSION = "appVersion";
    /**
     * Key spellings differ in case and style and must be matched exactly: APP_ID is "appID" and
     * OFFERING_ID is "offeringID", while WIDGET_ID is "widgetId" and CUSTOM_SANDBOX uses an
     * underscore.
     */
    public static final String APP_ID = "appID";
    public static final String WIDGET_ID = "widgetId";
    public static final String WIDGET_VERSION = "widgetVersion";
    public static final String ADDITIONAL_LOG_DESTINATIONS_KEY = "additionalLogDestinations";
    public static final String IS_CUSTOM = "isCustom";
    public static final String REALM_NAME = "realmName";
    public static final String APP_TOKEN = "appToken";
    public static final String OFFERING_ID = "offeringID";
    public static final String ECS_VERSION = "4.0.0";
    public static final String FCI_INTERACTION_NAME = "fciInteractionName";

    public static final String NATIVE_WIDGET_TYPE = "nativeWidgetType";

    /**
     * A two-character separator, so splitting on it needs the whole string, not a single char.
     */
    public static final String TOKENIZER = "##";

    public static final String TYPE = "type";
    public static final String EVENT_NAME = "event_name";
}
