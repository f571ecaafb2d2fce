/*
 * Reads and replaces the current user's assignment for a named experiment. The request address
 * joins the host, the service path and a sub-path built from the stored experiment name and the
 * user id taken from the application object. get stores the name before sending, while replace
 * reuses whichever name was stored last, so get or setExperimentName must run first. Because there
 * is one shared instance, that stored name is shared by every caller.
 */
package com.lorlemex.core.settings.wasabi;

import android.content.Context;
import android.net.Uri;

import com.google.common.collect.Multimap;
import com.intuit.service.IntuitService;
import com.intuit.service.ServiceCaller;
import com.nordeLio.ApplicationContext;

public class UserBacketService extends IntuitService<CurrentBacket> {

    private static UserBacketService instance = null;

    private String experimentName;

    /**
     * @param context Current Context
     */
    protected UserBacketService(Context context) {
        super(context);

    }

    public static UserBacketService getInstance(Context context) {
        if (instance == null)
            synchronized (UserBacketService.class) {
                if (instance == null) {
                    // Holding the application context rather than the caller's context keeps this
                    // long-lived singleton from pinning an Activity.
                    instance = new UserBacketService(context.getApplicationContext());
                }
            }
        return instance;
    }

    @Override
    protected String getServicePath() {
        return "/api/v1/assignments/applications/MintApplication";
    }

    @Override
    protected String getSubPath() {
        return "/experiments/" + getExperimentName() + "/users/" + getUDID();
    }

    @Override
    protected String getHost() {
        return "https://abtesting.example";
    }

    public String getExperimentName() {
        return experimentName;
    }

    public String getUDID() {
        // The app's Application class must be ApplicationContext, or this cast throws
        // ClassCastException.
        final ApplicationContext applicationContext = (ApplicationContext) context.getApplicationContext();
        return applicationContext.getUserID();
    }

    public void get(String experimentName, ServiceCaller<CurrentBacket> responseListener) {
        setExperimentName(experimentName);
        sendRequest(getUrl(), 0, null, CurrentBacket.class, responseListener);
    }

    @Override
    protected Uri getUrl(Multimap<String, Object> params) {
        // The params argument is ignored, so the URL carries no query string.
        String host = getHost();
        Uri.Builder builder = Uri.parse(host + getServicePath() + getSubPath()).buildUpon();
        return builder.build();
    }

    public void replace(CurrentBacket currentBacket, ServiceCaller<CurrentBacket> responseListener) {
        sendRequest(getUrl(), 2, currentBacket, CurrentBacket.class, addUpdateAffectedCaller(responseListener));
    }

    public void setExperimentName(String id) {
        this.experimentName = id;
    }

}
