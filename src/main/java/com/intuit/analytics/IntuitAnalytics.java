/*
 * Keeps analytics events as JSON text in memory and hands them to the dispatcher in batches.
 * trackEvent queues each event, then either sends at once (on request or at the batch limit) or
 * arms one delayed send on the main-thread handler. dispatch swaps out the queue and sends it. The
 * queue, the flag and the session properties are reached both from callers and from the handler,
 * so each method using them is synchronized.
 */
package com.intuit.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.intuit.analytics.intuitintegration.IAIntuitIntegrationTrinityDispatcher;
import com.intuit.analytics.intuitintegration.ResponseStatusListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The analytics client: tracked events are queued and sent in batches, with the session
 * properties, through the clickstream dispatcher of the configuration.
 */
public class IntuitAnalytics {

    /**
     * Example: nineteen queued events wait for the timer; the twentieth sends all twenty at once
     * and cancels the timer.
     */
    private static final int BATCH_SIZE = 20;
    private static final long DISPATCH_DELAY_MS = 30000;

    private final IAConfigurationV2 configuration;
    private final IAIntuitIntegrationTrinityDispatcher dispatcher;
    /**
     * This handler is tied to the main looper, so the delayed send runs on the main thread
     * whichever thread tracked the event.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> sessionProperties = new HashMap<>();
    private List<String> pendingEvents = new ArrayList<>();
    /**
     * True while a delayed send is posted. Later events then post no more timers, so the wait
     * counts from the first event of a batch, not the last.
     */
    private boolean dispatchPending;

    private final Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            dispatch();
        }
    };

    /**
     * @throws IAException when the configuration has no clickstream host
     */
    public IntuitAnalytics(Context context, IAConfiguration configuration) throws IAException {
        this.configuration = ConfigurationV2.getInstance().convertToV2(configuration);
        this.dispatcher = new IAIntuitIntegrationTrinityDispatcher(context.getApplicationContext(), this.configuration);
    }

    public void trackEvent(String eventName, Map<String, Object> properties) {
        trackEvent(eventName, properties, false);
    }

    /**
     * Queues the event; it is sent with the next batch, at once when dispatchNow is true or the
     * batch is full.
     */
    public synchronized void trackEvent(String eventName, Map<String, Object> properties, Boolean dispatchNow) {
        try {
            JSONObject event = new JSONObject();
            event.put("name", eventName);
            event.put("timestamp", System.currentTimeMillis());
            JSONObject props = new JSONObject();
            if (properties != null) {
                for (Map.Entry<String, Object> entry : properties.entrySet()) {
                    // Every non-null value is sent as its string form, for example 42 as "42", and
                    // a null value as JSON null.
                    props.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : String.valueOf(entry.getValue()));
                }
            }
            event.put("properties", props);
            pendingEvents.add(event.toString());
            if (configuration.isDebug()) {
                IALogger.logDebug("Tracked: " + event);
            }
        } catch (JSONException ex) {
            // An event that fails to build is dropped, and no send is scheduled for it.
            IALogger.logError("Event " + eventName + " not tracked: " + ex.getMessage());
            return;
        }
        if (Boolean.TRUE.equals(dispatchNow) || pendingEvents.size() >= BATCH_SIZE) {
            // Cancelling the posted timer first keeps it from firing later against events queued
            // after this send.
            handler.removeCallbacks(dispatchRunnable);
            dispatch();
        } else if (!dispatchPending) {
            dispatchPending = true;
            handler.postDelayed(dispatchRunnable, DISPATCH_DELAY_MS);
        }
    }

    /**
     * A property of the whole session, sent with every later batch.
     */
    public synchronized void trackSessionProperty(String key, String value) {
        sessionProperties.put(key, value);
    }

    private synchronized void dispatch() {
        dispatchPending = false;
        if (pendingEvents.isEmpty()) {
            return;
        }
        // The list is swapped, not cleared. The listener's batch keeps its size, and events
        // tracked while the request runs go into the new list; the session properties are copied,
        // so later changes only reach later batches.
        final List<String> batch = pendingEvents;
        pendingEvents = new ArrayList<>();
        dispatcher.dispatch("", new HashMap<>(sessionProperties), batch, new ResponseStatusListener() {
            @Override
            public void onResponse(int statusCode) {
                IALogger.logInfo(batch.size() + " events sent, status " + statusCode);
            }

            @Override
            public void onError(VolleyError error) {
                IALogger.logError(batch.size() + " events not sent: " + error);
            }
        });
    }
}
