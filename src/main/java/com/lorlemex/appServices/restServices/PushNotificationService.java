/*
 * Stores push-notification alert rules on the server through one shared service instance. replace
 * PUTs the whole options object to the collection URL and, on success, caches the object that was
 * sent.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.NotificationOptions;

/**
 * Push Notification services : handle push notification prefs on MINT
 */
public class PushNotificationService extends BaseService<NotificationOptions> {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile PushNotificationService instance = null;

    private PushNotificationService(Context context) {
        super(context);
    }

    /**
     * Only the first call's context is used, and context must be non-null.
     */
    public static PushNotificationService getInstance(Context context) {
        if (instance == null) {
            synchronized (PushNotificationService.class) {
                if (instance == null) {
                    final Context appContext = context.getApplicationContext();
                    instance = new PushNotificationService(appContext);
                }
            }
        }
        return instance;
    }

    /**
     * replace the alert rules with new notifications prefs
     */
    public void replace(final NotificationOptions notification, final ServiceCaller<NotificationOptions> serviceCaller) {
        ServiceCaller<NotificationOptions> caller = new ServiceCaller<NotificationOptions>() {
            @Override
            public void success(NotificationOptions result) {
                // The caller is told before caching, and the cached value is the submitted
                // notification, not result.
                serviceCaller.success(result);
                cache(notification, true);
            }

            @Override
            public void failure(Exception exception) {
                serviceCaller.failure(exception);
            }
        };
        Request<NotificationOptions> request = new Request<>(getContext(), Request.Method.PUT, getUrl().toString(),
                gson.toJson(notification), caller, NotificationOptions.class, gson);
        getRequestQueue(context).add(request);

    }

    /**
     * Overrides the base service path as well as the sub-path below.
     */
    @Override
    protected String getServicePath() {
        return "/v1/notifications";
    }

    @Override
    protected String getSubPath() {
        return "/alertrules";
    }

    @Override
    protected Class<NotificationOptions> getResourceClass() {
        return NotificationOptions.class;
    }
}
