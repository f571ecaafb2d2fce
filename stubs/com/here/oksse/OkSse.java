// Stand-in for com.here.oksse.OkSse (OkSSE 0.9, JitPack only): opens a text/event-stream with OkHttp on
// its own thread, parses id/event/data/retry fields and comments, and reconnects while the listener asks.
package com.here.oksse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkSse {

    private final OkHttpClient client;

    public OkSse() {
        // No read timeout: an open stream may stay quiet for a long time.
        this.client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    }

    public ServerSentEvent newServerSentEvent(Request request, ServerSentEvent.Listener listener) {
        return new RealServerSentEvent(client, request, listener);
    }

    private static final class RealServerSentEvent implements ServerSentEvent {
        private final OkHttpClient client;
        private final Listener listener;
        private volatile Request request;
        private volatile Call call;
        private volatile boolean closed;
        private long retryMs = 1000;
        private volatile long timeoutMs;

        RealServerSentEvent(OkHttpClient client, Request request, Listener listener) {
            this.client = client;
            // Only Accept is set here, and an id read from the stream is never sent back when
            // reconnecting, whereas OkSSE's own client also sends a Last-Event-Id header once the
            // stream has given it an id.
            this.request = request.newBuilder().header("Accept", "text/event-stream").build();
            this.listener = listener;
            // The stream is read on a daemon thread of its own, whereas OkSSE's client enqueues
            // the call on OkHttp's dispatcher and reads it in the callback.
            Thread thread = new Thread(this::run, "OkSse");
            thread.setDaemon(true);
            thread.start();
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void setTimeout(long timeout, TimeUnit unit) {
            timeoutMs = unit.toMillis(timeout);
        }

        @Override
        public void close() {
            closed = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        private void run() {
            while (!closed) {
                Response response = null;
                try {
                    call = client.newBuilder().readTimeout(timeoutMs, TimeUnit.MILLISECONDS).build().newCall(request);
                    response = call.execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    listener.onOpen(this, response);
                    read(new BufferedReader(new InputStreamReader(response.body().byteStream(), "UTF-8")));
                    if (closed) {
                        break;
                    }
                    throw new IOException("stream ended");
                } catch (Throwable t) {
                    if (closed || !listener.onRetryError(this, t, response)) {
                        break;
                    }
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
                try {
                    Thread.sleep(retryMs);
                } catch (InterruptedException e) {
                    break;
                }
                Request next = listener.onPreRetry(this, request);
                if (next != null) {
                    request = next;
                }
            }
            listener.onClosed(this);
        }

        private void read(BufferedReader reader) throws IOException {
            String id = null;
            String event = null;
            StringBuilder data = new StringBuilder();
            String line;
            while (!closed && (line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    if (data.length() > 0) {
                        data.setLength(data.length() - 1);
                        listener.onMessage(this, id, event == null ? "message" : event, data.toString());
                    }
                    event = null;
                    data.setLength(0);
                    continue;
                }
                if (line.startsWith(":")) {
                    listener.onComment(this, line.substring(1).trim());
                    continue;
                }
                int colon = line.indexOf(':');
                String field = colon < 0 ? line : line.substring(0, colon);
                String value = colon < 0 ? "" : line.substring(colon + 1);
                if (value.startsWith(" ")) {
                    value = value.substring(1);
                }
                switch (field) {
                    case "id":
                        id = value;
                        break;
                    case "event":
                        event = value;
                        break;
                    case "data":
                        data.append(value).append('\n');
                        break;
                    case "retry":
                        try {
                            long ms = Long.parseLong(value.trim());
                            if (listener.onRetryTime(this, ms)) {
                                retryMs = ms;
                            }
                        } catch (NumberFormatException ignored) {
                            // a malformed retry field is skipped, as the SSE format asks
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
