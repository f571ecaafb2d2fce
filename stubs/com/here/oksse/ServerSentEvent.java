// Stand-in for com.here.oksse.ServerSentEvent (OkSSE 0.9, JitPack only): one server-sent-event
// stream and the listener that receives its events.
package com.here.oksse;

import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;

public interface ServerSentEvent {

    /** The request the stream was opened with. */
    Request request();

    /** Read timeout of the stream's connections; a quiet stream longer than this reconnects. */
    void setTimeout(long timeout, TimeUnit unit);

    /** Stops the stream; the listener gets onClosed. */
    void close();

    interface Listener {
        void onOpen(ServerSentEvent sse, Response response);

        void onMessage(ServerSentEvent sse, String id, String event, String message);

        void onComment(ServerSentEvent sse, String comment);

        /** @return true to use the retry time the server sent */
        boolean onRetryTime(ServerSentEvent sse, long milliseconds);

        /** @return true to reconnect after the error */
        boolean onRetryError(ServerSentEvent sse, Throwable throwable, Response response);

        void onClosed(ServerSentEvent sse);

        /** @return the request to reconnect with */
        Request onPreRetry(ServerSentEvent sse, Request originalRequest);
    }
}
