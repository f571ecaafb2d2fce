/*
 * Sends each Volley request through OkHttp and turns the OkHttp response back into Volley's
 * HttpResponse. executeRequest copies the shared client with the request's timeout, merges the
 * request's headers with the extra ones Volley supplies, maps Volley's method code to an OkHttp
 * method and body, runs the call synchronously, and hands back the status, headers and unread body
 * stream.
 */
package com.intuit.service;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs the request queue's requests on an OkHttp client (used where the platform's own HTTP stack
 * lacks TLS 1.2). Each request gets the client's settings with the request's timeout.
 */
public class OKHttpStack extends BaseHttpStack {

    private final OkHttpClient client;

    public OKHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        // Cloning keeps the per-request timeouts below off the shared client, so one request's
        // timeout does not carry over to the next.
        OkHttpClient requestClient = client.clone();
        // The single value bounds connecting, reading and writing separately; for example, 2500 ms
        // allows up to 2500 ms for each of the three.
        int timeoutMs = request.getTimeoutMs();
        requestClient.setConnectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        requestClient.setReadTimeout(timeoutMs, TimeUnit.MILLISECONDS);
        requestClient.setWriteTimeout(timeoutMs, TimeUnit.MILLISECONDS);

        com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder().url(request.getUrl());
        // Copying leaves the request's own map unchanged, and because putAll runs second, an
        // additional header replaces a request header with the same key.
        Map<String, String> headers = new HashMap<>(request.getHeaders());
        headers.putAll(additionalHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }

        byte[] body = request.getBody();
        // Built once for every method, with a null body turned into an empty array; the methods
        // that send no body never use it.
        RequestBody requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
        switch (request.getMethod()) {
            // The legacy code picks the method from the body: a null body means GET, and any body,
            // even an empty array, means POST.
            case Request.Method.DEPRECATED_GET_OR_POST:
                if (body == null) {
                    builder.get();
                } else {
                    builder.post(requestBody);
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                builder.delete();
                break;
            case Request.Method.POST:
                builder.post(requestBody);
                break;
            case Request.Method.PUT:
                builder.put(requestBody);
                break;
            case Request.Method.PATCH:
                builder.patch(requestBody);
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE have no builder shortcut, so they are set by name with no
                // body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            default:
                throw new IllegalStateException("Unknown method type " + request.getMethod());
        }

        // execute blocks the calling thread until the response arrives, and an IOException from
        // the call passes straight to the caller.
        Response response = requestClient.newCall(builder.build()).execute();
        List<Header> responseHeaders = new ArrayList<>();
        Headers okHeaders = response.headers();
        // Headers are copied by index, so a name that appears more than once yields one Header per
        // value, in the same order.
        for (int i = 0; i < okHeaders.size(); i++) {
            responseHeaders.add(new Header(okHeaders.name(i), okHeaders.value(i)));
        }
        ResponseBody responseBody = response.body();
        // The body stream is passed on unread for the caller to consume, and the length is
        // narrowed to int; it is -1 when OkHttp does not know it.
        return new HttpResponse(response.code(), responseHeaders, (int) responseBody.contentLength(), responseBody.byteStream());
    }
}
