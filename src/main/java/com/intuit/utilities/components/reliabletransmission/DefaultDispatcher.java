package com.intuit.utilities.components.reliabletransmission;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.intuit.service.TLSSocketFactory;

import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * <p>
 * Dispatcher used to send network call using Volley library
 * </p>
 */
public class DefaultDispatcher implements Dispatcher, NetworkSender {

    // Volley RequestQueue
    private RequestQueue volleyRequestQueue;

    // Retry Policy to go for retry or retryLater
    private RetryStrategy retryStrategy;

    // RTConfiguration
    private RTConfiguration configuration;

    //DispatcherCallback to initialize and fullfill result receivers
    private DispatcherCallback dispatcherCallback;

    // Application instance to get context
    private Application application;

    /**
     * Creates an instance of {@link DefaultDispatcher}
     *
     * @param application   The app instance
     * @param configuration The configuration for the dispatcher
     * @param retryStrategy The retry strategy for the dispatcher
     */
    public DefaultDispatcher(Application application, RTConfiguration configuration,
                      RetryStrategy retryStrategy) {

        try {
            this.retryStrategy = retryStrategy;
            this.configuration = configuration;
            this.application = application;
        } catch (Exception exception) {
            Log.d("ReliableTransmission", Log.getStackTraceString(exception));
        }
    }

    /**
     * Creates an instance of {@link DefaultDispatcher}
     *
     * @param application   The app instance
     * @param configuration The configuration for the dispatcher
     */
    public DefaultDispatcher(Application application, RTConfiguration configuration) {
        this(application, configuration, null);
    }

    /**
     * Transmits the request if a network connection is available.
     */
    @Override
    public void dispatch(NetworkRequest networkRequest) {

        // Null requests and requests made while offline are dropped without any callback, so the
        // caller keeps responsibility for sending them later.
        if (networkRequest == null) {
            return;
        }

        if (!isNetworkAvailable()) {
            Log.d("ReliableTransmission", "No network connection available.");
            return;
        }

        // The initiated callback fires before queuing, so it always comes before the success or
        // failure callback for the same request.
        if (dispatcherCallback != null) {
            dispatcherCallback.dispatchInitiated(this, networkRequest);
        }
        transmitNetworkRequest(networkRequest);
    }

    /**
     * Initiates transmission of the provided {@link NetworkRequest} to the endpoint
     * by adding it to the Volley request queue.
     */
    @Override
    public void transmitNetworkRequest(final NetworkRequest networkRequest) {

        // Any exception here is logged and reported through the failure callback, so the
        // request is not queued.
        try {
            // Create the Volley response and error listeners that will be called back.
            Response.Listener<String> volleyResponseListener = getVolleyResponseListener(networkRequest);
            Response.ErrorListener volleyErrorListener = getVolleyErrorListener(networkRequest);

            // add connector's query params to the url string
            String urlWithParams = appendQueryParamsToUrl(networkRequest);

            // The url is overwritten with the parameters included; transmitting the same request
            // again appends them a second time.
            networkRequest.setUrl(urlWithParams);

            final StringRequest volleyReq = new VolleyStringRequest(networkRequest, volleyResponseListener,
                    volleyErrorListener);

            if (retryStrategy != null) {
                volleyReq.setRetryPolicy(retryStrategy);
            } else {
                // Without a strategy, one attempt is made with the configured timeout in
                // milliseconds and no retries: 30 seconds gives a 30000 ms timeout.
                volleyReq.setRetryPolicy(new DefaultRetryPolicy(configuration.getRequestTimeoutSeconds() * 1000, 0, 0.0F));
            }
            addToVolleyRequestQueue(volleyReq, networkRequest.getId());

        } catch (Exception exception) {
            Log.d("ReliableTransmission", Log.getStackTraceString(exception));
            if (dispatcherCallback != null) {
                dispatcherCallback.dispatchFailed(this, networkRequest, new VolleyError(exception));
            }
        }
    }

    /**
     * Gets a Volley response listener.
     * The volley response listener would be called with response.
     */
    protected Response.Listener<String> getVolleyResponseListener(final NetworkRequest networkRequest) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("ReliableTransmission", "Response Received From Endpoint From Request with id " + networkRequest.getId());
                // The callback field is read when the response arrives, so a callback set after
                // dispatch still receives it.
                if (dispatcherCallback != null) {
                    dispatcherCallback.dispatchSuccess(DefaultDispatcher.this, networkRequest, response);
                }
            }
        };
    }

    /**
     * Gets a Volley error listener.
     * The volley error response listener would be called with VolleyError.
     */
    protected Response.ErrorListener getVolleyErrorListener(final NetworkRequest networkRequest) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError Error) {
                Log.d("ReliableTransmission", Error.toString());
                if (dispatcherCallback != null) {
                    dispatcherCallback.dispatchFailed(DefaultDispatcher.this, networkRequest, Error);
                }
            }
        };
    }

    /**
     * Appends the dispatch query params to the URL String
     *
     */
    protected String appendQueryParamsToUrl(NetworkRequest networkRequest) {

        String urlWithParams = networkRequest.getUrl();

        // appendQueryParameter encodes keys and values and keeps parameters already in the url; a
        // null parameter map throws, which the caller logs.
        Uri.Builder builder = Uri.parse(urlWithParams).buildUpon();

        Map<String, String> queryParams = networkRequest.getQueryParams();
        Iterator<String> it = queryParams.keySet().iterator();

        while (it.hasNext()) {
            String key = it.next();
            builder.appendQueryParameter(key, queryParams.get(key));
        }
        Uri uri = builder.build();

        return uri.toString();
    }

    /**
     * Creates a volley request queue instance if its not created.
     *
     * @return returns a Volley request queue.
     * @throws Exception if Context is not found in the provided app.
     */
    protected RequestQueue getRequestQueue() throws Exception {
        // The queue is created once, on first use. If the application context is null it stays
        // null and the request is not queued.
        if (volleyRequestQueue == null && application.getApplicationContext() != null) {
            // API levels 16 to 19 get a HurlStack built on TLSSocketFactory; other levels use
            // Volley's default stack.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                    Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                HurlStack stack = new HurlStack(null, new TLSSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory()));
                volleyRequestQueue = Volley
                        .newRequestQueue(application.getApplicationContext(), stack);

            } else {
                volleyRequestQueue = Volley
                        .newRequestQueue(application.getApplicationContext());
            }
        }
        return volleyRequestQueue;
    }

    /**
     * Add a volley StringRequest to the request queue.
     *
     * @param netReq The volley request to be added to volley requestQueue
     */
    protected <T> void addToVolleyRequestQueue(Request<T> netReq, String tag) throws Exception {
        // The tag lets the queue cancel requests by id; requests without an id share the common
        // tag.
        if (tag == null) {
            netReq.setTag("ReliableTransmission");
        } else {
            netReq.setTag(tag);
        }
        // Responses are not stored in Volley's cache, so each send goes to the network.
        netReq.setShouldCache(false);
        if (getRequestQueue() != null) {
            getRequestQueue().add(netReq);
        }
    }

    /**
     * Verify network connectivity is available.
     *
     */
    protected boolean isNetworkAvailable() {
        try {
            ConnectivityManager cm = (ConnectivityManager) application.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Any failure, including a missing context, counts as no network.
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            Log.e("ReliableTransmission", e.getMessage());
            return false;
        }
    }

    /**
     * Dependency injection to {@link DispatcherCallback}
     *
     * @param dispatcherCallback {@link DispatcherCallback} instance
     */
    @Override
    public void setDispatcherCallback(DispatcherCallback dispatcherCallback) {
        this.dispatcherCallback = dispatcherCallback;
    }

    /**
     * Getter for {@link DispatcherCallback}
     */
    public DispatcherCallback getDispatcherCallback() {
        return dispatcherCallback;
    }
}
