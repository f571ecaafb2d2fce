// Stand-in for com.omniture.AppMeasurement (Omniture / Adobe SiteCatalyst measurement library, not served
// by any registry): the app fills its variables and calls track or trackLink. Nothing is sent anywhere;
// the last call's variables are kept (and logged when debugTracking is on).
package com.omniture;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppMeasurement {
    private static final String TAG = "AppMeasurement";

    public String pageName;
    public String events;
    public String products;
    public String linkTrackVars;
    public String linkTrackEvents;
    public String account;
    public String currencyCode;
    public String visitorID;
    public String visitorNamespace;
    public String dc;
    public String trackingServer;
    public String trackingServerSecure;
    public String campaign;
    public String prop2;
    public String prop3;
    public String prop4;
    public String prop5;
    public String prop6;
    public String prop7;
    public String prop8;
    public String prop13;
    public String prop15;
    public String prop17;
    public String prop26;
    public String prop28;
    public String prop43;
    public String prop47;
    public String eVar2;
    public String eVar3;
    public String eVar4;
    public String eVar5;
    public String eVar6;
    public String eVar7;
    public String eVar8;
    public String eVar13;
    public String eVar15;
    public String eVar17;
    public String eVar26;
    public String eVar28;
    public String eVar43;
    public String eVar47;
    public boolean debugTracking;

    protected final Context context;
    private Map<String, String> lastTracked = Collections.emptyMap();

    public AppMeasurement(Context context) {
        this.context = context;
    }

    /** A page view with the variables set. */
    public void track() {
        record(variables());
    }

    /** A link event: {@code linkType} "o" (custom), "d" (download) or "e" (exit). */
    public void trackLink(String linkURL, String linkType, String linkName) {
        // Every non-null variable goes into a link call here, whereas the Adobe library sends with
        // trackLink only the variables listed in linkTrackVars and the events listed in
        // linkTrackEvents.
        Map<String, String> vars = variables();
        put(vars, "pe", "lnk_" + linkType);
        put(vars, "pev1", linkURL);
        put(vars, "pev2", linkName);
        record(vars);
    }

    /** The variables of the last track or trackLink call. */
    public Map<String, String> getLastTracked() {
        return lastTracked;
    }

    private Map<String, String> variables() {
        Map<String, String> vars = new LinkedHashMap<>();
        put(vars, "pageName", pageName);
        put(vars, "events", events);
        put(vars, "products", products);
        put(vars, "linkTrackVars", linkTrackVars);
        put(vars, "linkTrackEvents", linkTrackEvents);
        put(vars, "account", account);
        put(vars, "currencyCode", currencyCode);
        put(vars, "visitorID", visitorID);
        put(vars, "visitorNamespace", visitorNamespace);
        put(vars, "dc", dc);
        put(vars, "trackingServer", trackingServer);
        put(vars, "trackingServerSecure", trackingServerSecure);
        put(vars, "campaign", campaign);
        put(vars, "prop2", prop2);
        put(vars, "prop3", prop3);
        put(vars, "prop4", prop4);
        put(vars, "prop5", prop5);
        put(vars, "prop6", prop6);
        put(vars, "prop7", prop7);
        put(vars, "prop8", prop8);
        put(vars, "prop13", prop13);
        put(vars, "prop15", prop15);
        put(vars, "prop17", prop17);
        put(vars, "prop26", prop26);
        put(vars, "prop28", prop28);
        put(vars, "prop43", prop43);
        put(vars, "prop47", prop47);
        put(vars, "eVar2", eVar2);
        put(vars, "eVar3", eVar3);
        put(vars, "eVar4", eVar4);
        put(vars, "eVar5", eVar5);
        put(vars, "eVar6", eVar6);
        put(vars, "eVar7", eVar7);
        put(vars, "eVar8", eVar8);
        put(vars, "eVar13", eVar13);
        put(vars, "eVar15", eVar15);
        put(vars, "eVar17", eVar17);
        put(vars, "eVar26", eVar26);
        put(vars, "eVar28", eVar28);
        put(vars, "eVar43", eVar43);
        put(vars, "eVar47", eVar47);
        return vars;
    }

    private void record(Map<String, String> vars) {
        lastTracked = Collections.unmodifiableMap(vars);
        if (debugTracking) {
            Log.d(TAG, vars.toString());
        }
    }

    private static void put(Map<String, String> vars, String key, String value) {
        if (value != null) {
            vars.put(key, value);
        }
    }
}
