/*
 * Fetches, refreshes and bulk-updates the application configuration from a remote endpoint, with
 * ApplicationConfig as the response type of the inherited service machinery. getInstance hands out
 * one shared instance bound to the application context. get and getRefreshRequest build requests
 * against the inherited URL, wrap the caller with addCacheCaller and add a country-code header.
 * update instead sends a plugin list as a JSON body to a separate bulk-update path on the same
 * host, which is chosen per environment read from the application context.
 */
package com.lorlemex.data.service.configuration;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ApplicationContext;
import com.intuit.service.IntuitService;
import com.intuit.service.Log;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.api.EndPoint;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.model.PluginConfig;

import java.util.List;

public class ApplicationConfigService extends IntuitService<ApplicationConfig>
{
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ApplicationConfigService instance; //Singleton

    public ApplicationConfigService(Context context) {
        super(context);
    }

    public static ApplicationConfigService getInstance(Context context) { //Singleton
        if (instance == null) {
            // Keeps the application context rather than the caller's context, so the shared
            // instance does not hold a short-lived context; the context passed to later calls is
            // ignored.
            instance = new ApplicationConfigService(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached data.
     * 
     * @return The cached data.
     */
    @Override
    public ApplicationConfig getCachedData() {
        Log.d(ApplicationConfigService.class.getSimpleName(), "Accessing cached data");
        return super.getCachedData();
    }

    @Override
    protected String getHost() {
        // The host depends on the environment the application context reports; the cast requires
        // the application context to be that ApplicationContext type, or it throws
        // ClassCastException.
        return EndPoint.INSTANCE.get(((ApplicationContext) getContext().getApplicationContext()).getEnvironment(), 12);
    }

    @Override
    protected String getServicePath() {
        return "/v2/config";
    }

    @Override
    protected String getSubPath() {
        // Empty, so no extra segment follows the service path.
        return "";
    }

    /**
     * Requests the plugin information for the given intent.
     * 
     * @param intent
     *            The intent to ask the server.
     */
    public void get(String intent, ServiceCaller<ApplicationConfig> serviceCaller) {
        Log.d(ApplicationConfigService.class.getSimpleName(), "Submitting intent " + intent);
        // Adds the intent as a URL-encoded "intent" query parameter to the inherited URL; the
        // caller is wrapped by addCacheCaller before the request is built.
        Request req = new Request<ApplicationConfig>(getContext(), 0, getUrl().buildUpon().appendQueryParameter("intent", intent).toString(), null,
                addCacheCaller(serviceCaller), getResourceClass(), gson);
        req.setRetry(true);
        // This cast needs com.lorlemex.data.ApplicationContext, which is a different type from the one
        // used in getHost.
        req.putHeader("intuit_country", ((com.lorlemex.data.ApplicationContext) context.getApplicationContext()).getCountryCode());
        getRequestQueue(context).add(req);
    }

    @Override
    protected Request<ApplicationConfig> getRefreshRequest(ServiceCaller<ApplicationConfig> serviceCaller) {
        Log.d(ApplicationConfigService.class.getSimpleName(), "Building refresh request");
        // Same request as get but without the intent parameter; it is returned rather than queued,
        // so the inherited refresh logic decides when it is sent.
        Request req = new Request<ApplicationConfig>(getContext(), 0, getUrl().toString(), null, addCacheCaller(serviceCaller), getResourceClass(), gson);
        req.setRetry(true);
        req.putHeader("intuit_country", ((com.lorlemex.data.ApplicationContext) context.getApplicationContext()).getCountryCode());
        return req;
    }

	public void update(List<PluginConfig> plugins, ServiceCaller<ApplicationConfig> addCacheCaller) {
		// Must use different path for bulkUpdate
        Log.d(ApplicationConfigService.class.getSimpleName(), "Bulk update");
        // Uri path() replaces any path the host string carries, so this request goes to the
        // bulk-update path at the host root rather than under getUrl().
        String baseUrl = Uri.parse(getHost()).buildUpon().path("/v2/config/bulkUpdate").build().toString();
        ApplicationConfig request = new ApplicationConfig();
        request.setFeatures(plugins);
        // The plugin list becomes the features of a fresh ApplicationConfig, which is serialised
        // to JSON as the request body.
        String requestBody = getGson().toJson(request);
        // Unlike get, the caller is passed as given and no retry flag or country header is set.
        getRequestQueue(getContext()).add(new Request<ApplicationConfig>(getContext(), 7, baseUrl, requestBody, addCacheCaller, ApplicationConfig.class, gson));
	}
}
