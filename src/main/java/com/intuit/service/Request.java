/*
 * Wraps a Volley JSON request that adds JSON and tracing headers, parses the response body with
 * Gson into a given class, and delivers the result either to a ServiceCaller or to a
 * RequestFuture. The callback constructor's error listener also logs the error body and, for
 * errors other than no-connection, builds a failure report with host, path, method name, status
 * and error code and passes it to the application context. parseNetworkResponse asks the
 * authorization client about authorization failures before it parses anything. putHeader fills one
 * shared header map during construction, and getHeaders merges authorization headers into that
 * same map whenever Volley asks for headers.
 */
package com.intuit.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.Gson;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.AuthorizationClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Request<T> extends JsonRequest<T>
{
    private static final String LOG_TAG = Request.class.getSimpleName();

    /**
     * Filled by putHeader; getHeaders merges authorization entries into this same map and returns
     * it, so earlier entries stay unless a key is overwritten.
     */
    HashMap<String, String> headers = new HashMap<>();
    Class<T> clazz;
    Context context;
    protected Gson gson;
    /**
     * Read by getMaxNumRetries only when a retry policy is built, which happens in the callback
     * constructor and in setTimeout; changing it later leaves an already-built policy as it is.
     */
    private boolean retry;

    /**
     * Callback-style constructor: success and failure are forwarded to serviceCaller only when it
     * is non-null.
     */
    public Request(final Context context, int method, final String url, final String requestBody, final ServiceCaller<T> serviceCaller, final Class<T> clazz, Gson gson)
    {
        super(method, url, requestBody, new Response.Listener<T>()
        {
            @Override
            public void onResponse(T response)
            {
                if(serviceCaller != null)
                {
                    serviceCaller.success(response);
                }

                Log.i(LOG_TAG, "success for: " + url + " | response: " + response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if(serviceCaller != null)
                {
                    // The caller is notified before logging and reporting, so an exception in the
                    // reporting steps below cannot prevent the notification.
                    serviceCaller.failure(error);
                }

                try
                {
                    NetworkResponse networkResponse = error.networkResponse;

                    if(networkResponse != null)
                    {
                        // Decodes the error body with the charset named in the response headers,
                        // or PROTOCOL_CHARSET when none is given.
                        String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, PROTOCOL_CHARSET));
                        Log.e(LOG_TAG, "response: " + json);
                    }

                    // Errors without a connection are passed to the caller but are not reported.
                    if(!(error instanceof NoConnectionError))
                    {
                        // networkResponse may be null here; reportFailure then leaves out the
                        // status code and the tid.
                        reportFailure(networkResponse, url, method, context);
                    }
                }
                catch(Exception e)
                {
                    // Any exception from decoding or reporting is only logged, so the error
                    // listener itself does not throw.
                    Log.e(LOG_TAG, e);
                }
            }
        });
        this.clazz = clazz;
        this.context = context;
        this.gson = gson;

        putHeader("Accept", "application/json");
        // In this constructor only PUT gets an explicit JSON Content-Type.
        if(method == Method.PUT)
        {
            putHeader("Content-Type", "application/json");
        }

        Uri uri = Uri.parse(url);
        // The url is expected to contain a host, because the result of getHost is dereferenced
        // directly.
        String host = uri.getHost();

        if(host.contains("mintbillpayapi"))
        {
            // putHeader skips Device-Id when the stored advertising id is null or empty.
            putHeader("Device-Id", getAdvertisingId());
        }

        // A new tid is generated for each request object.
        putHeader("intuit_tid", getIntuitTidId());

        // For example, this gives a 15000 ms timeout, 0 retries unless retry was set, and Volley's
        // default backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(getDefaultTimeoutMs(), getMaxNumRetries(), getDefaultBackoffMult()));

        Log.d(LOG_TAG, "method: " + method + " url: " + url + " requestBody: " + requestBody);
    }

    /**
     * Future-style constructor: requestFuture serves as both listeners, so the result is read from
     * the future. There is no failure reporting, no Device-Id header, and Volley's default retry
     * policy stays in place.
     */
    public Request(final Context context, int method, final String url, final String requestBody, RequestFuture<T> requestFuture, Class<T> clazz, Gson gson)
    {
        super(method, url, requestBody, requestFuture, requestFuture);
        this.clazz = clazz;
        this.context = context;
        this.gson = gson;

        putHeader("Accept", "application/json");
        if(method == Method.PUT)
        {
            putHeader("Content-Type", "application/json");
        }

        if(requestBody == null)
        {
            // With a null body, Content-Type is also set to JSON, whatever the method.
            putHeader("Content-Type", "application/json");
        }

        putHeader("intuit_tid", getIntuitTidId());

        Log.d(LOG_TAG, "method: " + method + " url: " + url + " requestBody:" + requestBody);
    }

    private String getAdvertisingId()
    {
        return UserPreferences.getInstance(context).getString("ADVERTISING_ID");
    }

    private String getIntuitTidId()
    {
        String appNameVersion = UserPreferences.getInstance(context).getString("APP_NAME_VERSION");
        String appIdVersionUuid = UUID.randomUUID().toString();

        // For example, a stored value "app-2" gives "app-2-" followed by a random UUID; if nothing
        // is stored, the result is the UUID alone.
        return (!TextUtils.isEmpty(appNameVersion)) ? (appNameVersion + "-" + appIdVersionUuid) : appIdVersionUuid;
    }

    /**
     * Throws on any failure; the error listener catches and logs it. The application context must
     * be an ApplicationContext.
     */
    private static void reportFailure(NetworkResponse networkResponse, String url, int method, Context context) throws Exception
    {
        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        String path = uri.getPath();
        // The tid is taken from the response headers, not from the header this request sent.
        String requestTid = (networkResponse != null && networkResponse.headers != null) ? networkResponse.headers.get("intuit_tid") : null;

        // Failures on an events-logging path and 404 responses are only logged, not reported.
        if(path.contains("/logs/events"))
        {
            Log.w(LOG_TAG, "events api failed - no report to server");
            return;
        }
        else if(networkResponse != null && networkResponse.statusCode == HttpURLConnection.HTTP_NOT_FOUND)
        {
            Log.w(LOG_TAG, "statusCode == 404 - no report to server");
            return;
        }

        // LinkedHashMap keeps the report keys in insertion order: host, path, tid, method, status,
        // error code.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("host", host);
        data.put("path", path);

        if(requestTid != null)
        {
            data.put("request tid", requestTid);
        }

        String methodName = getMethodName(method);

        // getMethodName returns null when no Method constant matches, and the key is then omitted.
        if(methodName != null)
        {
            data.put("method", methodName);
        }

        if(networkResponse != null)
        {
            data.put("status code", networkResponse.statusCode);
        }

        ErrorHelper errorHelper = new ErrorHelper();
        // An error parsed from the response; a null error or an empty code leaves "error code" out
        // of the report.
        com.intuit.service.model.Error error = errorHelper.getError(networkResponse);

        String errorCode = error != null ? error.getCode() : null;

        if(!TextUtils.isEmpty(errorCode))
        {
            data.put("error code", errorCode);
        }

        // If the application context is not an ApplicationContext, the cast throws
        // ClassCastException, and the error listener's catch logs it.
        Context applicationContext = context.getApplicationContext();
        ((ApplicationContext)applicationContext).reportEvent("request/failure", data);
    }

    // Looks up the name of the Volley method constant with the given value
    @Nullable
    private static String getMethodName(int method) throws IllegalAccessException
    {
        String methodName = null;
        Class<Method> methodClass = Method.class;
        Field[] fields = methodClass.getDeclaredFields();

        // The loop does not stop at a match, so if several fields share a value the last one
        // returned wins; for example, method 2 yields "PUT".
        for(int i = 0; i < fields.length; i++)
        {
            Field field = fields[i];
            // getInt(null) works because the fields of Volley's Method interface are static int
            // constants.
            int fieldValue = field.getInt(null);

            if(fieldValue == method)
            {
                methodName = field.getName();
            }
        }

        return methodName;
    }

    @Override
    public Response<T> parseNetworkResponse(NetworkResponse networkResponse)
    {
        try
        {
            // Volley supplies single-valued headers, so each value is wrapped in a one-element
            // list for the authorization client.
            Map<String, List<String>> headers = new HashMap<>();

            for(Map.Entry<String, String> header : networkResponse.headers.entrySet())
            {
                headers.put(header.getKey(), Arrays.asList(header.getValue()));
            }

            ApplicationContext applicationContext = (ApplicationContext)getContext().getApplicationContext();
            AuthorizationClient authorizationClient = applicationContext.getAuthorizationClient();

            // An authorization failure is detected before the body is parsed and becomes a
            // VolleyError wrapping the client's exception.
            if(authorizationClient.hasAuthorizationFailureResponse(networkResponse.statusCode, headers))
            {
                Exception exception = authorizationClient.handleAuthorizationFailureResponse(networkResponse.statusCode, headers);
                return Response.error(new VolleyError(exception));
            }

            String json = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, PROTOCOL_CHARSET));

            Log.d(LOG_TAG, "json: " + json);

            T obj = gson.fromJson(json, clazz);

            // Only GET treats a null result, such as one from an empty body, as a parse error;
            // other methods succeed with null.
            if(getMethod() == Method.GET && obj == null)
            {
                return Response.error(new ParseError());
            }

            return Response.success(obj, HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch(UnsupportedEncodingException e)
        {
            // An unknown charset is turned into a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    public Class<T> getClazz()
    {
        return clazz;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // Authorization headers are fetched again each time Volley asks and overwrite entries with
        // the same keys.
        headers.putAll(IntuitNetwork.getAuthorization(context));
        return headers;
    }

    public void putHeader(String key, Object value)
    {
        // Empty keys, null values and values whose toString is empty are skipped; otherwise the
        // toString of the value is stored.
        if((!TextUtils.isEmpty(key)) && (value != null) && (!TextUtils.isEmpty(value.toString())))
        {
            headers.put(key, value.toString());
        }
    }

    @Override
    public void deliverResponse(T response)
    {
        super.deliverResponse(response);
    }

    public Context getContext()
    {
        return context;
    }

    public void setTimeout(int timeout)
    {
        // Keeps the current retry count and backoff. For example, setTimeout(30000) after
        // setRetry(true) gives a 30000 ms timeout with 3 retries.
        setRetryPolicy(new DefaultRetryPolicy(timeout, getMaxNumRetries(), getDefaultBackoffMult()));
    }

    protected int getMaxNumRetries()
    {
        return retry ? 3 : 0;
    }

    public void setRetry(boolean retry)
    {
        this.retry = retry;
    }

    protected float getDefaultBackoffMult()
    {
        return DefaultRetryPolicy.DEFAULT_BACKOFF_MULT;
    }

    protected int getDefaultTimeoutMs()
    {
        return 15000;
    }
}
