/*
 * Hosts implement this interface so widgets can ask about their context, either through a
 * synchronous getter or, for the realm, the user and any extra context, through a completion
 * callback. Each getter returns one of the nested info classes. Their `toMap` methods build a
 * fresh `HashMap` on every call through `putIfPresent`, so a field that is null becomes a missing
 * key rather than a key with a null value. Map keys match the Java field names, for example
 * "appID" and "realmId".
 */
package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tells widgets where they run: the host app, the server environment, the realm (company), the
 * signed-in user and the widget itself. Each info class gives its values as a string map for the
 * web and React bridges.
 */
public interface IContextDelegate extends IDelegate {

    HostAppInfo getHostAppInfo();

    ServerInfo getServerInfo();

    RealmInfo getRealmInfo();

    /**
     * Asynchronous form of `getRealmInfo`: the realm comes back through the callback instead of a
     * return value.
     */
    void getRealmInfoAsync(ICompletionCallback<RealmInfo> callback);

    UserInfo getUserInfo();

    /**
     * Unlike `getRealmInfoAsync`, the callback is typed `Object`, so a receiver cannot rely on the
     * signature alone to deliver a `UserInfo` and must check what it gets.
     */
    void getUserInfoAsync(ICompletionCallback<Object> callback);

    WidgetInfo getWidgetInfo();

    /**
     * Extra context beyond the fixed info classes, delivered only through the callback as a map
     * with arbitrary object values.
     */
    void getAdditionalContextInfo(ICompletionCallback<Map<String, Object>> callback);

    /** Puts the value under the key unless it is null. */
    static void putIfPresent(Map<String, String> map, String key, String value) {
        // `HashMap` accepts null values, so without this check the bridge maps would carry keys
        // mapped to null; for example, `new RealmInfo(null, "42").toMap()` yields only
        // {realmId=42}.
        if (value != null) {
            map.put(key, value);
        }
    }

    /**
     * All fields are public and final and are set once in the constructor; the getters return the
     * same values as the fields.
     */
    class HostAppInfo {
        public final String appName;
        public final String appVersion;
        public final String appID;
        public final String appToken;
        public final Locale locale;
        public final String buildType;
        public final String sku;
        public final String offeringID;

        public HostAppInfo(String appName, String appVersion, String appID, String appToken, Locale locale,
                           String buildType, String sku, String offeringID) {
            this.appName = appName;
            this.appVersion = appVersion;
            this.appID = appID;
            this.appToken = appToken;
            this.locale = locale;
            this.buildType = buildType;
            this.sku = sku;
            this.offeringID = offeringID;
        }

        public String getAppName() { return appName; }
        public String getAppVersion() { return appVersion; }
        public String getAppID() { return appID; }
        public String getAppToken() { return appToken; }
        public Locale getLocale() { return locale; }
        public String getBuildType() { return buildType; }
        public String getSku() { return sku; }
        public String getOfferingID() { return offeringID; }

        /**
         * Yields at most eight entries, one per non-null field; callers get a new map each time
         * and may change it without affecting this object.
         */
        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            putIfPresent(map, "appName", appName);
            putIfPresent(map, "appVersion", appVersion);
            putIfPresent(map, "appID", appID);
            putIfPresent(map, "appToken", appToken);
            // `Locale` is converted with `toString()`, so `Locale.US` becomes "en_US"; a null
            // locale is passed on as null and then skipped.
            putIfPresent(map, "locale", locale == null ? null : locale.toString());
            putIfPresent(map, "buildType", buildType);
            putIfPresent(map, "sku", sku);
            putIfPresent(map, "offeringID", offeringID);
            return map;
        }
    }

    class ServerInfo {
        public final String environment;

        public ServerInfo(String environment) {
            this.environment = environment;
        }

        public String getEnvironment() { return environment; }

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            putIfPresent(map, "environment", environment);
            return map;
        }
    }

    class RealmInfo {
        public final String realmName;
        public final String realmId;

        public RealmInfo(String realmName, String realmId) {
            this.realmName = realmName;
            this.realmId = realmId;
        }

        public String getRealmName() { return realmName; }
        public String getRealmId() { return realmId; }

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            putIfPresent(map, "realmName", realmName);
            putIfPresent(map, "realmId", realmId);
            return map;
        }
    }

    /**
     * `phones` is held here but never written by `toMap`, so the bridge maps carry at most five
     * entries.
     */
    class UserInfo {
        public final String userId;
        public final String userName;
        /** Profile details a host may share to prefill forms; null when it shares none. */
        public final String firstName;
        public final String lastName;
        public final String email;
        public final List<Phone> phones;

        public UserInfo(String userId, String userName) {
            // The two-argument form leaves the first name, last name, email and phones all null,
            // so `toMap` then yields only userId and userName.
            this(userId, userName, null, null, null, null);
        }

        public UserInfo(String userId, String userName, String firstName, String lastName, String email,
                        List<Phone> phones) {
            this.userId = userId;
            this.userName = userName;
            this.firstName = firstName;
            this.lastName = lastName;
            this.email = email;
            this.phones = phones;
        }

        public static class Phone {
            public final String phoneNumber;

            public Phone(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }
        }

        public String getUserId() { return userId; }
        public String getUserName() { return userName; }

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            putIfPresent(map, "userId", userId);
            putIfPresent(map, "userName", userName);
            putIfPresent(map, "firstName", firstName);
            putIfPresent(map, "lastName", lastName);
            putIfPresent(map, "email", email);
            return map;
        }
    }

    /**
     * This is the only info class with mutable fields and setters, so `toMap` reflects whatever
     * values are set at the time it is called.
     */
    class WidgetInfo {
        public String widgetId;
        public String widgetVersion;

        public WidgetInfo(String widgetId, String widgetVersion) {
            this.widgetId = widgetId;
            this.widgetVersion = widgetVersion;
        }

        public String getWidgetId() { return widgetId; }
        public void setWidgetId(String widgetId) { this.widgetId = widgetId; }
        public String getWidgetVersion() { return widgetVersion; }
        public void setWidgetVersion(String widgetVersion) { this.widgetVersion = widgetVersion; }

        public Map<String, String> toMap() {
            Map<String, String> map = new HashMap<>();
            putIfPresent(map, "widgetId", widgetId);
            putIfPresent(map, "widgetVersion", widgetVersion);
            return map;
        }
    }
}
