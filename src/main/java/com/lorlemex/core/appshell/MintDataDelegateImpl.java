package com.lorlemex.core.appshell;

import android.content.Context;

import com.google.gson.Gson;
import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IAppDataDelegate;
import com.intuit.bp.services.BillPayService;
import com.intuit.bp.services.BillerConfigurationsService;
import com.intuit.bp.services.BillsService;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.restServices.ProvidersService;

import java.util.Map;

/**
 * MintDataDelegateImpl - the implementation of the AppShell data Delegate
 *
 * Data requested is passed from the Widget to the Host app.
 */
public class MintDataDelegateImpl implements IAppDataDelegate {
    private static final String LOG_TAG = "MintDataDelegateImpl";
    private Context context;
    /**
     * One instance is shared by all delegates and built on first use by getGson.
     */
    private static Gson gson;

    /**
     * Constructor
     *
     * @param context for Android
     */
    public MintDataDelegateImpl(Context context) {
        this.context = context;
    }

    /**
     * Retrieve data
     *
     * @param parameters - the data parameters
     * @param options - the data options
     * @param callback - the completion callback
     */
    @Override
    public void getData(Map<String, Object> parameters, Map<String, Object> options, ICompletionCallback callback) {
        // The widget names the data set in the "data" parameter. The options map is not used.
        getData((String)parameters.get("data"), new ServiceCaller<String>() {
            @Override
            public void success(final String data) {
                callback.onSuccess(data);
            }

            @Override
            public void failure(Exception e) {
                // The widget gets no error detail here. The exception is only logged.
                callback.onFailure(null);
                Log.e(LOG_TAG, e);
            }
        });
    }

    /**
     * Retrieve data
     *
     * @param key - the data key
     * @param callback - the callback to be executed when the data load succeeds or fails
     */
    public void getData(String key, ServiceCaller callback) {
        // Results are serialized to JSON, so on success callers always receive a String.
        IntuitService service = key == null ? null : getService(key);
        if (service == null) {
            callback.failure(new IllegalArgumentException("Unsupported data key: " + key));
            return;
        }
        service.get(new ServiceCaller() {
            @Override
            public void success(Object o) {
                callback.success(getGson().toJson(o));
            }

            @Override
            public void failure(Exception e) {
                // The cause is passed on to the caller.
                callback.failure(e);
            }
        });
    }

    private IntuitService getService(String key) {
        // Handles only BILLS, PROVIDERS, RECEIPTS and BILLER_CONFIGURATIONS, and any other key
        // returns null. Switching on a null key throws NullPointerException.
        switch(key) {
            case "BILLS":
                return BillsService.Companion.getInstance(context);
            case "PROVIDERS":
                return ProvidersService.getInstance(context);
            case "RECEIPTS":
                return ReceiptsService.Companion.getInstance(context);
            case "BILLER_CONFIGURATIONS":
                return BillerConfigurationsService.Companion.getInstance(context);
        }

        return null;
    }

    protected static Gson getGson() {
        if (gson == null) {
            // Built from BillPayService's Gson setup instead of a default Gson.
            gson = BillPayService.Companion.newGson();
        }

        return gson;
    }
}
