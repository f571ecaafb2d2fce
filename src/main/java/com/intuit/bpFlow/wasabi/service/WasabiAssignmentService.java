/*
 * Fetches per-user experiment assignments from an A/B testing HTTP service and keeps the last
 * response for each experiment in an in-memory map. Reads go through the get overloads, which
 * return the cached assignment unless a refresh is forced or nothing is cached yet. Otherwise they
 * send an unauthenticated GET to getUrl() plus /{experiment}/users/{user id} and store the
 * response before reporting it. The user id is the stored "guid" preference unless an override is
 * passed. replace sends a PUT through the authenticated request path, and clearCache empties both
 * the base cache and the map.
 */
package com.intuit.bpFlow.wasabi.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.wasabi.model.Assignment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WasabiAssignmentService extends IntuitService<Assignment> {

    public static final String NEW_ASSIGNMENT = "NEW_ASSIGNMENT";
    public static final String EXISTING_ASSIGNMENT = "EXISTING_ASSIGNMENT";
    public static final String EXPERIMENT_EXPIRED = "EXPERIMENT_EXPIRED";
    public static final String EXPERIMENT_PAUSED = "EXPERIMENT_PAUSED";
    
    private static WasabiAssignmentService instance;
    /**
     * Keyed by experiment name alone, so both get flows share entries: an assignment fetched for
     * an overridden user id is later returned from cache to a guid-based get for the same
     * experiment, and vice versa.
     */
    private Map<String, Assignment> cache = new ConcurrentHashMap<>();

    protected WasabiAssignmentService(Context context) {
        super(context);
    }

    public static WasabiAssignmentService getInstance(Context context) {

        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (WasabiAssignmentService.class) {
                if (instance == null) {
                    // The application context is stored so the singleton does not hold on to the
                    // Activity that first asked for it.
                    instance = new WasabiAssignmentService(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    protected Class<Assignment> getResourceClass() {
        return Assignment.class;
    }

    @Override
    protected String getHost() {
        return "https://abtesting.example";
    }

    @Override
    protected String getServicePath() {
        return "/api/v1/assignments";
    }

    @Override
    protected String getSubPath() {
        return "/applications/MintApplication/experiments/";
    }

    /**
     * Always goes to the network, even when an assignment for this experiment is cached.
     */
    public void refresh(final String experimentName, final ServiceCaller<Assignment> serviceCaller) {
        get(experimentName, true, serviceCaller);
    }

    public void get(final String experimentName, final ServiceCaller<Assignment> serviceCaller) {
        get(experimentName, false, serviceCaller);
    }
    
    public void get(final String experimentName, final boolean forceRefresh, final ServiceCaller<Assignment> serviceCaller) {
        // In mocks mode every call fails, even when an entry is already cached.
        final Assignment data = cache.get(experimentName);
        if (isMocksModeEnabled()) {
            callFailure(serviceCaller, new RuntimeException("no mock provided"));
        } else if (forceRefresh || data == null) {
            String guid = UserPreferences.getInstance(context).getString("guid");
            Uri url = getUrl().buildUpon()
                    .appendPath(experimentName)
                    .appendPath("users")
                    .appendPath(guid)
                    .build();

            sendNoAuthRequest(url, com.android.volley.Request.Method.GET, null, Assignment.class, new ServiceCaller<Assignment>() {
                @Override
                public void success(final Assignment response) {
                    // The cache is written before the caller is notified, so getCachedData inside
                    // the caller's success handler already sees the new assignment.
                    cache.put(experimentName, response);
                    WasabiAssignmentService.this.callSuccess(serviceCaller, response);
                }

                @Override
                public void failure(final Exception e) {
                    // A failed request leaves any earlier cache entry for this experiment in
                    // place.
                    WasabiAssignmentService.this.callFailure(serviceCaller, e);
                }
            });
        } else {
            callSuccess(serviceCaller, data);
        }
    }

    public void get(final String experimentName, final String overriddenUserId, final ServiceCaller<Assignment> serviceCaller) {
        get(experimentName, overriddenUserId, false, serviceCaller);
    }

    /**
     * Same flow as the guid version, but the user path segment is overriddenUserId; the result is
     * still cached under the experiment name only.
     */
    public void get(final String experimentName, final String overriddenUserId, final boolean forceRefresh, final ServiceCaller<Assignment> serviceCaller) {
        final Assignment data = cache.get(experimentName);
        if (isMocksModeEnabled()) {
            callFailure(serviceCaller, new RuntimeException("no mock provided"));
        } else if (forceRefresh || data == null) {
            Uri url = getUrl().buildUpon()
                    .appendPath(experimentName)
                    .appendPath("users")
                    .appendPath(overriddenUserId)
                    .build();

            sendNoAuthRequest(url, com.android.volley.Request.Method.GET, null, Assignment.class, new ServiceCaller<Assignment>() {
                @Override
                public void success(final Assignment response) {
                    cache.put(experimentName, response);
                    WasabiAssignmentService.this.callSuccess(serviceCaller, response);
                }

                @Override
                public void failure(final Exception e) {
                    WasabiAssignmentService.this.callFailure(serviceCaller, e);
                }
            });
        } else {
            callSuccess(serviceCaller, data);
        }
    }

    public void replace(final String experimentName, final Assignment assignment, final ServiceCaller<Assignment> serviceCaller) {
        String guid = UserPreferences.getInstance(context).getString("guid");
        Uri url = getUrl().buildUpon()
                .appendPath(experimentName)
                .appendPath("users")
                .appendPath(guid)
                .build();

        // The caller is wrapped by addUpdateAffectedCaller, and the local map is not touched, so
        // getCachedData keeps returning the earlier assignment until a forced get refetches it.
        this.sendRequest(url, com.android.volley.Request.Method.PUT, assignment, Assignment.class, addUpdateAffectedCaller(serviceCaller));
    }

    public Assignment getCachedData(final String key) {
        // Never triggers a request; returns null for an experiment that has not been fetched yet
        // or after clearCache.
        return cache.get(key);
    }

    @Override
    public void clearCache() {
        // Clears the base class cache first, then this class's own assignment map.
        super.clearCache();
        this.cache.clear();
    }
}
