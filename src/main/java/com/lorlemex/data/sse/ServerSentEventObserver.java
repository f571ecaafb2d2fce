/*
 * Holds a single server-sent-event stream for the signed-in user and ties it to the app's
 * foreground state. addObserver registers with MintApplicationLifeCycle, after which update opens
 * a stream when the app comes to the foreground and closes it when the app goes to the background.
 * destroy closes the stream and unregisters. Opening runs on a background thread that fetches an
 * auth header, and a token in pendingRequest lets closeSSEConnection cancel an open still in
 * flight.
 */
package com.lorlemex.data.sse;

import com.android.volley.AuthFailureError;
import com.appdynamics.eumagent.runtime.networkrequests.OkHttp3;
import com.here.oksse.OkSse;
import com.here.oksse.ServerSentEvent;
import com.intuit.service.IntuitNetwork;
import com.intuit.service.Log;
import com.lorlemex.api.EndPoint;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintApplicationLifeCycle;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;

public class ServerSentEventObserver implements Observer {

    private final String TAG = "FDPFlow";

    private static ServerSentEventObserver sseObserver;
    /**
     * The open stream, or null; createSSERequest and closeSSEConnection change it under this
     * object's lock.
     */
    private ServerSentEvent serverSentEvent;
    /**
     * Token of the open running in the background, or null; each request gets a new token so a
     * stale background task can see it was cancelled or superseded.
     */
    private Object pendingRequest;
    /**
     * Only update sets this, so it stays false until the lifecycle first notifies;
     * ServerSentEventListener.onClosed reconnects only when it is true.
     */
    private boolean isAppOnForeground;

    private ServerSentEventObserver() {

    }

    public static ServerSentEventObserver getInstance() {
        if (sseObserver == null) {
            sseObserver = new ServerSentEventObserver();
        }
        return sseObserver;
    }

    public void addObserver(String flow) {
        Log.d(TAG, "ServerSentEventObserver addObserver called flow=" + flow);
        // Registration comes before the first request so later foreground and background changes
        // reach update.
        MintApplicationLifeCycle.getInstance().addObserver(this);
        createSSERequest(flow);
    }

    public void destroy(String flow) {
        Log.d(TAG, "ServerSentEventObserver destroy called flow=" + flow);
        closeSSEConnection(flow);
        MintApplicationLifeCycle.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MintApplicationLifeCycle) {
            isAppOnForeground = ((MintApplicationLifeCycle) observable).isAppForeground();
            if (isAppOnForeground) {
                createSSERequest("onAppForeground");
            } else {
                closeSSEConnection("onAppBackground");
            }
        }
    }

    /**
     * Returns at once. The background task fetches the Authorization header, builds a request
     * accepting text/event-stream, and only then claims the slot. If no Authorization header is
     * returned, nothing opens and the finally block frees the slot for a later call.
     */
    public synchronized void createSSERequest(String flow) {
        // No stream is opened while one is held or being opened, or when the user id is 0.
        if (serverSentEvent == null && pendingRequest == null && MintSharedPreferences.getUserId() != 0) {
            final Object token = new Object();
            pendingRequest = token;
            App.getDelegate().runInBackground(new Runnable() {
                @Override
                public void run() {
                    try {
                        Map<String, String> headers = IntuitNetwork.getAuthorization(App.getInstance());
                        if (headers != null && headers.containsKey("Authorization")) {
                            Request.Builder builder = new Request.Builder().addHeader("Authorization", headers.get("Authorization")).addHeader("Accepts", "text/event-stream").url(getUrl());
                            OkHttp3.Request.Builder.build.Enter(builder);
                            Request request = builder.build();
                            OkSse okSse = new OkSse();
                            ServerSentEvent sse;
                            synchronized (ServerSentEventObserver.this) {
                                // A close since this task started has cleared or replaced the
                                // token, so this open is dropped without touching the current
                                // state.
                                if (pendingRequest != token) {
                                    return;
                                }
                                pendingRequest = null;
                                sse = okSse.newServerSentEvent(request, ServerSentEventListener.getInstance());
                                serverSentEvent = sse;
                            }
                            // The timeout and request are issued outside the lock, after
                            // serverSentEvent is already set, so a concurrent close can still
                            // reach this stream.
                            sse.setTimeout(2, TimeUnit.MINUTES);
                            sse.request();
                            // Marks the start time from which ServerSentEventListener.onPreRetry
                            // measures retry intervals.
                            ServerSentEventListener.getInstance().setLastTimeInMillies(System.currentTimeMillis());
                            Log.d(TAG, "ServerSentEventObserver createSSERequest called for user=" + MintSharedPreferences.getUserId() + " flow=" + flow);
                            Reporter.getInstance(App.getInstance()).reportEvent(new Event("FDPCreateSSEConnection").addProp("source", flow).addProp("connectionType", "New"));

                        }
                    } catch (AuthFailureError e) {
                        Log.d(TAG, "ServerSentEventObserver createSSERequest failed for user=" + MintSharedPreferences.getUserId() + " message=" + e.getMessage());
                        Reporter.getInstance(App.getInstance()).reportEvent(new Event("FDPSSEConnectionError").addProp("source", "AuthFailureError").addProp("error_description", e.getMessage()));
                    } finally {
                        // Frees the slot only if it still holds this task's token, so a newer
                        // request's token is never cleared.
                        synchronized (ServerSentEventObserver.this) {
                            if (pendingRequest == token) {
                                pendingRequest = null;
                            }
                        }
                    }
                }
            });
        }
    }

    public synchronized void closeSSEConnection(String flow) {
        // Cancels a pending open; the close event is reported only when a stream was held.
        pendingRequest = null;
        if (serverSentEvent != null) {
            serverSentEvent.close();
            resetServerSentEvent();
            Log.d(TAG, "ServerSentEventObserver closeSSEConnection called for flow=" + flow);

            Reporter reporter = Reporter.getInstance(null);
            if (reporter != null) {
                reporter.reportEvent(new Event("FDPCloseSSEConnection").addProp("source", flow));
            }
        }
    }

    private String getUrl() {
        // The URL comes from EndPoint for the current environment, followed by the subscribe path.
        return EndPoint.INSTANCE.get(App.getDelegate().getEnvironment(), 5) + "/v1/subscribe/events";
    }

    public boolean isAppOnForeground() {
        return isAppOnForeground;
    }

    /**
     * Unlike the other state changes this runs without the lock; ServerSentEventListener.onClosed
     * calls it so the next createSSERequest can open a stream.
     */
    public void resetServerSentEvent() {
        serverSentEvent = null;
    }

}
