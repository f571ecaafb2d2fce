/*
 * REST client for the user properties endpoint under the service path plus the sub path. It is a
 * process-wide singleton built on the application context. Each call builds a request whose JSON
 * reply is bound to UserProperties by the shared Gson and delivered to the given ServiceCaller.
 * The request is then queued rather than sent inline. create sends one property as a JSON body.
 * getProperty asks for one key through a query parameter.
 */
package com.intuit.pfm.restServices;

import android.content.Context;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.pfm.models.UserProperties;
import com.lorlemex.shared.cache.UserProperty;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class UserPropertiesService extends BaseService<UserProperties> {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile UserPropertiesService instance;
    public static final String MANUAL_BILL_SYNC = "manual.bill.reminders.sync";

    public UserPropertiesService(Context context) {
        super(context);
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    @Override
    protected String getSubPath() {
        return "/user/properties";
    }

    /**
     * The first caller's context decides the instance. The application context is kept so that no
     * activity stays referenced. Later calls ignore their context argument.
     */
    public static UserPropertiesService getInstance(Context context) {
        if (instance == null) {
            synchronized (UserPropertiesService.class) {
                if (instance == null) {
                    instance = new UserPropertiesService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Serializes the single property to JSON with the shared Gson and sends it as the body, with
     * request method code 1.
     */
    public void create(UserProperty userProperty, ServiceCaller<UserProperties> caller) {
        Request request = new Request<>(
                getContext(),
                1,
                getUrl().toString(),
                gson.toJson(userProperty),
                caller,
                UserProperties.class,
                gson);
        getRequestQueue(context).add(request);        
    }

    /**
     * Sends no body. The key travels as the "property" query parameter built from the multimap,
     * with method code 0.
     */
    public void getProperty(String key, ServiceCaller<UserProperties> caller) {

        Multimap<String, Object> map = ArrayListMultimap.create();
        map.put("property", key);

        Request request = new Request<>(
                getContext(),
                0,
                getUrl(map).toString(),
                null,
                caller,
                UserProperties.class,
                gson);
        getRequestQueue(context).add(request);
    }
}
