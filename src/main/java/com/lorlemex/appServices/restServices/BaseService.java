/*
 * Base for the REST services here. It resolves the host from the app's environment, fixes the
 * service path at /v1 and builds the Gson used to read and write resources. Subclasses supply the
 * resource type and the sub path.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.intuit.service.ApplicationContext;
import com.intuit.service.DateDeserializer;
import com.intuit.service.IntuitService;
import com.lorlemex.api.EndPoint;
import com.lorlemex.appServices.StringObjectGsonAdapter;
import com.lorlemex.appServices.models.StringObject;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Defines appServices base url and access to preconfigured gson object
 */
public abstract class BaseService<T> extends IntuitService<T> {

    enum Domain {
        PFM, BPS
    }

    public BaseService(Context context) {
        super(context);
    }

    @Override
    protected String getHost() {
        // The application context must be this ApplicationContext type, or the cast throws; the
        // environment it reports picks the host.
        return EndPoint.INSTANCE.get(((ApplicationContext)getContext().getApplicationContext()).getEnvironment(),
                5);
    }

    @Override
    protected Gson getGson() {
        // Builds a new Gson on every call, with a StringObject adapter and Date handling
        // registered.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(StringObject.class, new StringObjectGsonAdapter());
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        // This adapter only defines writing: each Date becomes a yyyy-MM-dd string formatted in
        // the US locale, so the time of day is dropped.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            @Override
            public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
                return new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(src));
            }
        });
        return gsonBuilder.create();
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

}
