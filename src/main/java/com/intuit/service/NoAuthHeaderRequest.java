/*
 * A Request that sends the headers field inherited from Request as it is, instead of going through
 * the superclass's getHeaders. Its two constructors mirror Request's: one reports through a
 * ServiceCaller, the other through a Volley RequestFuture that the caller can block on.
 */
package com.intuit.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;

import java.util.Map;

public class NoAuthHeaderRequest<T> extends Request<T>
{

    public NoAuthHeaderRequest(Context context, int method, String url, String body, ServiceCaller<T> serviceCaller, Class<T> responseClass, Gson gson)
    {
        super(context, method, url, body, serviceCaller, responseClass, gson);
    }

    public NoAuthHeaderRequest(Context context, int method, String url, String body, RequestFuture<T> requestFuture, Class<T> responseClass, Gson gson)
    {
        super(context, method, url, body, requestFuture, responseClass, gson);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        return headers;
    }

}
