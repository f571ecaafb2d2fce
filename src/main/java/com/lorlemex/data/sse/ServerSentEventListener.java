/*
 * Fans server-sent events from the open stream out to registered listeners and decides how the
 * stream retries. ServerSentEventObserver passes the single, lazily created instance to OkSse.
 * Each message records its id, which onPreRetry sends back as Last-Event-ID. A retry error with an
 * HTTP status other than 200 is reported and stops retrying, and a 401 also closes the connection
 * through the observer. When the stream closes, the observer is reset and a new stream is
 * requested if the app is in the foreground.
 */
package com.lorlemex.data.sse;

import com.appdynamics.eumagent.runtime.networkrequests.OkHttp3;
import com.here.oksse.ServerSentEvent;
import com.intuit.service.Log;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class ServerSentEventListener implements ServerSentEvent.Listener {

    private final String TAG = "FDPFlow";

    private static ServerSentEventListener sseListener;
    /**
     * Static list shared by the singleton; addListener refuses duplicates.
     */
    private static List<ServerSentEvent.Listener> listeners = new ArrayList<ServerSentEvent.Listener>();
    /**
     * Start time of the last connection or retry, in milliseconds. The observer sets it when a
     * stream opens and onPreRetry updates it; onPreRetry uses it to compute the retry interval.
     */
    private long lastTimeInMillies;
    private String lastEventId;

    private ServerSentEventListener() {

    }

    public static ServerSentEventListener getInstance() {
        if (sseListener == null) {
            sseListener = new ServerSentEventListener();
        }
        return sseListener;
    }

    public void addListener(ServerSentEvent.Listener listener) {
        if (listeners != null && !listeners.contains(listener)) {
            Log.d(TAG, "ServerSentEventListener addListener called, listener=" + listener);
            listeners.add(listener);
        }
        logActiveListeners();
    }

    public void removeListener(ServerSentEvent.Listener listener) {
        if ((listeners != null) && !(listeners.isEmpty()) && listeners.contains(listener)) {
            Log.d(TAG, "ServerSentEventListener removeListener called, listener=" + listener);
            listeners.remove(listener);
        }
        logActiveListeners();
    }

    @Override
    public void onOpen(ServerSentEvent sse, Response response) {
        Log.d(TAG, "ServerSentEventListener onOpen called, response=" + response);
    }

    @Override
    public void onMessage(ServerSentEvent sse, String id, String event, String message) {
        Log.d(TAG, "ServerSentEventListener onMessage called, event name=" + event +
                " message=" + message + " sse=" + sse + " id=" + id);
        lastEventId = id;
        List<ServerSentEvent.Listener> tempListeners = new ArrayList<ServerSentEvent.Listener>();
        tempListeners.addAll(listeners);
        for (ServerSentEvent.Listener listener : tempListeners) {
            listener.onMessage(sse, id, event, message);
        }
    }

    @Override
    public void onComment(ServerSentEvent sse, String comment) {
        Log.d(TAG, "ServerSentEventListener onComment called, comment=" + comment);
    }

    @Override
    public boolean onRetryTime(ServerSentEvent sse, long milliseconds) {
        Log.d(TAG, "ServerSentEventListener onRetryTime called, milliseconds=" + milliseconds);
        return true; // True to use the new retry time received by SSE
    }

    @Override
    public boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response) {
        Log.d(TAG, "ServerSentEventListener onRetryError called, response=" + response);
        if ((response != null)) {
            if (response.code() == 200) {
                return true;
            }
            Reporter reporter = Reporter.getInstance(null);
            if (reporter != null) {
                reporter.reportEvent(new Event("FDPSSEConnectionError").addProp("error_code", response.code()));
            }

            if (response.code() == 401) {
                ServerSentEventObserver.getInstance().closeSSEConnection("Unauthorized");
            }
            return false;
        }
        return true; // True to retry, false otherwise
    }

    @Override
    public void onClosed(ServerSentEvent sse) {
        Log.d(TAG, "ServerSentEventListener onClosed called");
        ServerSentEventObserver.getInstance().resetServerSentEvent();
        if(ServerSentEventObserver.getInstance().isAppOnForeground()) {
            ServerSentEventObserver.getInstance().createSSERequest("onRenewConnection");
        }
    }

    @Override
    public Request onPreRetry(ServerSentEvent sse, Request originalRequest) {
        Request request = originalRequest;
        if (lastEventId != null) {
            Request.Builder builder = request.newBuilder().addHeader("Last-Event-ID", lastEventId);
            // Instrumentation hook run on the builder just before build, as in
            // ServerSentEventObserver.
            OkHttp3.Request.Builder.build.Enter(builder);
            request = builder.build();
        }

        long currentTimeInMillies = System.currentTimeMillis();
        long interval = (currentTimeInMillies - lastTimeInMillies) / 1000;
        lastTimeInMillies = currentTimeInMillies;
        Log.d(TAG, "ServerSentEventListener onPreRetry called interval=" + interval + ", request=" + request + "last_event_id=" + lastEventId);
        Reporter reporter = Reporter.getInstance(null);
        if (reporter != null) {
            reporter.reportEvent(new Event("FDPCreateSSEConnection")
                    .addProp("lastEventId", lastEventId).addProp("connectionType", "Retry")
                    .addProp("interval", interval));
        }

        return request;
    }

    public void setLastTimeInMillies(long lastTime) {
        lastTimeInMillies = lastTime;
    }

    private void logActiveListeners(){
        if(listeners != null) {
            Log.d(TAG, "ServerSentEventListener logActiveListeners listenerSize=" + listeners.size());
            for(ServerSentEvent.Listener listener: listeners) {
                Log.d(TAG, "ServerSentEventListener logActiveListeners listener=" + listener);
            }
        }
    }
}
