/*
 * Fetches a user's bucket assignment for an experiment from the A/B testing server and caches it
 * per experiment name in the shared instance. get answers from the cache unless it is asked for a
 * new request or nothing is cached yet. In mocks mode get always fails. Each fetch builds a URL
 * ending in experimentName/users/userID, with the user taken from the stored "guid" preference.
 * replace sends an assignment to the base URL and leaves the cache untouched, so refresh or
 * clearCache is needed before get reflects the change.
 */
package com.lorlemex.wasabi.service;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.UserPreferences;
import com.lorlemex.wasabi.model.Assignment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service for accessing test assignments
 */
public class AssignmentService extends WasabiService {

    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads. The
     * singleton keeps only the application context, so it holds no activity.
     */
    private static volatile AssignmentService instance;

    /**
     * ConcurrentHashMap rejects null keys and values, so a null experiment name, or a null success
     * reply, throws instead of being stored.
     */
    private Map<String, Assignment> cache = new ConcurrentHashMap<>();

    protected AssignmentService(Context context) {
        super(context);
    }

    public static AssignmentService getInstance(Context context) {
        if (instance == null) {
            synchronized(AssignmentService.class) {
                if (instance == null) {
                    instance = new AssignmentService(context.getApplicationContext());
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
    protected String getServicePath() {
        return "/api/v1/assignments";
    }

    @Override
    protected String getSubPath() {
        return "/applications/mintAndroid/experiments/";
    }

    public void refresh(String ExperimentName, ServiceCaller<Assignment> listener) {
        get(ExperimentName, true, listener);
    }

    public void get(String experimentName, ServiceCaller<Assignment> listener) {
        get(experimentName, false, listener);
    }

    public void get(final String experimentName, boolean newRequest, final ServiceCaller<Assignment> serviceCaller) {
        Assignment cachedResult = cache.get(experimentName);
        // Mocks mode is checked before the cache, so get fails even when a value is cached.
        if (isMocksModeEnabled()) {
            callFailure(serviceCaller, new RuntimeException("no mock provided"));
        } else {
            // Request again when asked to, or when nothing is cached yet
            if (newRequest || cachedResult == null) {
                String userID = UserPreferences.getInstance(context).getString("guid");
                // The two named experiments use a fixed base under another application path, and
                // all others use getUrl(). For example, name "X" with guid "42" gives
                // ".../experiments/X/users/42".
                Uri getUrl = experimentName.equals(EXPERIMENT_NAME_PAYMENT_METHOD_LIST_TEST) || experimentName.equals(EXPERIMENT_PAYMENT_FLOW_ORDER) ?
                        Uri.parse("https://abtesting.example/api/v1/assignments/applications/MintApplication/experiments/") :
                        getUrl();
                sendNoAuthRequest(getUrl.buildUpon()
                        .appendPath(experimentName)
                        .appendPath("users")
                        .appendPath(userID)
                        .build(), 0, null, Assignment.class, new ServiceCaller<Assignment>() {
                    @Override
                    public void success(Assignment data) {
                        // Only successful replies are cached; a failure leaves any earlier entry
                        // in place.
                        cache.put(experimentName, data);
                        callSuccess(serviceCaller, data);
                    }

                    @Override
                    public void failure(Exception exception) {
                        callFailure(serviceCaller, exception);
                    }
                });
            } else {
                // The cached assignment is returned without any network request.
                callSuccess(serviceCaller, cachedResult);
            }
        }
    }

    /**
     * Returns null for an experiment that has never been fetched successfully or was cleared.
     */
    public Assignment getCachedData(String experimentName) {
        return cache.get(experimentName);
    }

    public void replace(Assignment data, ServiceCaller<Assignment> caller) {
        sendRequest(getUrl(), 2, data, Assignment.class, addUpdateAffectedCaller(caller));
    }

    @Override
    public void clearCache() {
        super.clearCache();
        cache.clear();
    }

}
