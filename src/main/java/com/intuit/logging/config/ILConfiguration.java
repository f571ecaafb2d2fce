/*
 * Holds the logging settings and parses them from JSON: configurationFromJsonUsingObservable
 * defers fromJson to the io scheduler, fromJson reads the top-level keys into a fresh instance,
 * and levelsFromJson turns the levels node into a Levels. Parse failures of any kind surface as
 * one ILException, which the Observable delivers as an error. After parsing, headers, query
 * parameters and per-provider maps can be added at runtime. getInstance returns a separate shared
 * instance that keeps the field defaults.
 */
package com.intuit.logging.config;

import android.content.Context;

import com.intuit.logging.LogLevel;
import com.intuit.logging.exception.ILException;
import com.intuit.logging.managers.ConfigurationManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Logging configuration, read from JSON text of the form
 * {"loggingEnabled": true, "appId": "...", "oilVersion": "v2", "component": "...",
 * "levels": {"atLevelAndHigher": "DEBUG"} or {"atLevelsOnly": ["WARN", "ERROR"]},
 * "additionalProps": {...}, "logger": [{"name": "Console", "type": "console"}]}.
 * Every key is optional.
 */
public class ILConfiguration {
    /**
     * Built with the field defaults and never filled from JSON here; each parsed configuration is
     * a new object.
     */
    private static final ILConfiguration instance = new ILConfiguration();

    private boolean loggingEnabled = true;
    /**
     * Used unless the JSON has a levels node.
     */
    private Levels levels = ConfigurationManager.DEFAULT_LOG_LEVEL;
    private String appId;
    private String oilVersion;
    private String component;
    private String deviceId;
    /**
     * Concurrent maps allow the add methods to be called from several threads.
     */
    private final Map<String, Object> additionalProps = new ConcurrentHashMap<>();
    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final Map<String, String> queryParameters = new ConcurrentHashMap<>();
    /**
     * Insertion order is kept so providers are built in the order the JSON lists them.
     */
    private final Map<String, String> providerTypes = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> providerHeaders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> providerQueryParameters = new ConcurrentHashMap<>();

    public static ILConfiguration getInstance() {
        return instance;
    }

    /** Parses the JSON text on the io scheduler and emits the configuration it describes. */
    public Observable<ILConfiguration> configurationFromJsonUsingObservable(Context context, String json) {
        // fromCallable parses on each subscription, not now; an ILException thrown by fromJson
        // reaches the subscriber's onError.
        return Observable.fromCallable(() -> fromJson(json)).subscribeOn(Schedulers.io());
    }

    private static ILConfiguration fromJson(String json) throws ILException {
        if (json == null) {
            throw new ILException("Configuration JSON is null");
        }
        try {
            JSONObject root = new JSONObject(json);
            ILConfiguration config = new ILConfiguration();
            // A missing key leaves logging on.
            config.loggingEnabled = root.optBoolean("loggingEnabled", true);
            config.appId = root.optString("appId", null);
            config.oilVersion = root.optString("oilVersion", null);
            config.component = root.optString("component", null);
            config.deviceId = root.optString("deviceId", null);
            JSONObject levels = root.optJSONObject("levels");
            if (levels != null) {
                config.levels = levelsFromJson(levels);
            }
            JSONObject props = root.optJSONObject("additionalProps");
            if (props != null) {
                for (Iterator<String> keys = props.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values keep their JSON types, so a nested object stays a JSONObject and a
                    // number stays numeric.
                    config.additionalProps.put(key, props.get(key));
                }
            }
            JSONArray providers = root.optJSONArray(ConfigurationManager.DEFAULT_PROVIDER_NODE_ENTRY);
            if (providers != null) {
                for (int i = 0; i < providers.length(); i++) {
                    JSONObject provider = providers.getJSONObject(i);
                    // A missing name throws; a repeated name keeps its first position but takes
                    // the later type; a missing type falls back to the default type.
                    config.providerTypes.put(provider.getString("name"),
                            provider.optString("type", ConfigurationManager.DEFAULT_PROVIDER_TYPE));
                }
            }
            return config;
        } catch (JSONException | IllegalArgumentException e) {
            throw new ILException("Not a valid ILConfiguration JSON: " + e.getMessage());
        }
    }

    private static Levels levelsFromJson(JSONObject levels) throws JSONException {
        // When both forms are given, atLevelAndHigher wins and atLevelsOnly is ignored.
        String atLevelAndHigher = levels.optString("atLevelAndHigher", null);
        if (atLevelAndHigher != null) {
            return new Levels(LogLevel.valueOf(atLevelAndHigher));
        }
        // With neither key, the result is an empty atLevelsOnly list.
        List<LogLevel> only = new ArrayList<>();
        JSONArray atLevelsOnly = levels.optJSONArray("atLevelsOnly");
        if (atLevelsOnly != null) {
            for (int i = 0; i < atLevelsOnly.length(); i++) {
                only.add(LogLevel.valueOf(atLevelsOnly.getString(i)));
            }
        }
        return new Levels(only);
    }

    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public Levels getLevels() {
        return levels;
    }

    public String getAppId() {
        return appId;
    }

    public String getOilVersion() {
        return oilVersion;
    }

    /**
     * Returns the live map, so changes by callers alter this configuration.
     */
    public Map<String, Object> getAdditionalProps() {
        return additionalProps;
    }

    /** Provider names, in configuration order, with their types. */
    public Map<String, String> getProviderTypes() {
        return providerTypes;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public void addHeaders(Map<String, String> headers) {
        this.headers.putAll(headers);
    }

    public void addProviderHeader(String providerName, String key, String value) {
        // The provider's map is created on first use, so later calls for the same name add to it.
        providerMap(providerHeaders, providerName).put(key, value);
    }

    public void addProviderHeaders(String providerName, Map<String, String> headers) {
        providerMap(providerHeaders, providerName).putAll(headers);
    }

    public void addQueryParameter(String key, String value) {
        queryParameters.put(key, value);
    }

    public void addProviderQueryParameter(String providerName, String key, String value) {
        providerMap(providerQueryParameters, providerName).put(key, value);
    }

    public void setComponent(String component) {
        this.component = component;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the stored map, not a copy, so puts on the result are kept.
     */
    private static Map<String, String> providerMap(Map<String, Map<String, String>> maps, String providerName) {
        Map<String, String> map = maps.get(providerName);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            maps.put(providerName, map);
        }
        return map;
    }
}
