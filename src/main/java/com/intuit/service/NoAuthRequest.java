/*
 * A Request that sends no headers at all, used by IntuitService.sendNoAuthRequest for anonymous
 * calls; the constructors pass everything to Request, with either a callback or a RequestFuture.
 */
package com.intuit.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Map;

public class NoAuthRequest<T> extends Request<T> {

    public NoAuthRequest(Context context, int method, String url, String body, ServiceCaller<T> serviceCaller, Class<T> responseClass, Gson gson)
    {
        super(context, method, url, body, serviceCaller, responseClass, gson);
    }

    public NoAuthRequest(Context context, int method, String url, String body, RequestFuture<T> requestFuture, Class<T> responseClass, Gson gson)
    {
        super(context, method, url, body, requestFuture, responseClass, gson);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Collections.emptyMap is immutable, so any code that tries to add headers to the returned
        // map throws UnsupportedOperationException.
        return Collections.emptyMap();
    }

}
