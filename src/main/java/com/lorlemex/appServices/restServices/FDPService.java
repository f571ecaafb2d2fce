/*
 * Sends provider refresh and delete requests as plain POST and DELETE calls, outside the inherited
 * resource flow. refreshAll takes its target from the refreshAllProviders link in the metadata.
 * delete takes its target from an href that is either relative to the host or absolute. Both fail
 * the listener before any request is made when the target is missing. getHeader stamps origin,
 * app, country, locale and domain headers onto a request, and adds the interactive mode header
 * only for refresh.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.intuit.service.Log;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.Correlations;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.util.DataUtils;
import com.nordeLio.ApplicationContext;

import java.util.Locale;

public class FDPService extends BaseService<Correlations> {

    /**
     * Singleton
     */
    private static FDPService instance = null;

    /**
     * A null context is accepted and stored as null; whichever context arrives first is the one
     * kept.
     */
    public static FDPService getInstance(Context context) {
        if (instance == null) {
            synchronized (ProvidersService.class) {
                if (instance == null) {
                    instance = new FDPService(context == null ? null : context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public FDPService(Context context) {
        super(context);
    }

    /**
     * Reports a triggered event tagged auto or forced from runFromBackground, POSTs an empty JSON
     * object and forwards the Correlations result. A failure is reported with its message before
     * it reaches the caller's listener.
     */
    public void refreshAll(MetaData metadata, final ServiceCaller<Correlations> serviceCaller, final boolean runFromBackground) {
        Log.d("FDPFlow", "refreshAllTriggered from background=" + runFromBackground);

        Uri refreshAllRefURL;
        String refreshAllURl = MetaDataUtils.getRelLink(metadata, "refreshAllProviders");
        if (!TextUtils.isEmpty(refreshAllURl)){
            refreshAllRefURL = Uri.parse(refreshAllURl);
        } else {
            refreshAllRefURL = null;
        }

        final Reporter reporter = Reporter.getInstance(null);
        // A missing link and a link without a host are both rejected; a bare path such as /refresh
        // parses with a null host.
        if (refreshAllRefURL == null || refreshAllRefURL .getHost() == null) {
            reporter.reportEvent(new Event("FDPRefreshAllFPOSError")
                    .addProp("refreshType", runFromBackground ? "auto" : "forced")
                    .addProp("errorMessage", "fdp_refresh_no_host " + refreshAllURl));
            serviceCaller.failure(new IllegalStateException("FDP refresh all URI does not exist"));
            return;
        }

        if (reporter != null) {
            reporter.reportEvent(new Event("FDPRefreshAllTriggered")
                    .addProp("refreshType", runFromBackground ? "auto" : "forced")
                    .addProp("host", refreshAllRefURL.toString()));
        }

        JsonObject bodyObject = new JsonObject();
        // method 1: POST
        Request<Correlations> request = new Request<Correlations>(getContext(),
                1, refreshAllRefURL.toString(), gson.toJson(bodyObject),
                new ServiceCaller<Correlations>() {
                    @Override
                    public void success(Correlations correlations) {
                        serviceCaller.success(correlations);
                    }

                    @Override
                    public void failure(Exception e) {
                        reporter.reportEvent(new Event("FDPProviderRefreshError")
                                .addProp("refreshType", runFromBackground ? "auto" : "forced")
                                .addProp("errorMessage", e.getMessage()));
                        serviceCaller.failure(e);
                    }
                }, Correlations.class, gson);
        // Refresh always goes out with the interactive header set.
        getRequestQueue(context).add(getHeader(request, true));
    }

    /**
     * No sub path is given; both calls here use URLs built from the link or the href.
     */
    @Override
    protected String getSubPath() {
        return null;
    }

    public void delete(String fdpHref, final ServiceCaller serviceCaller, boolean isRelative) {
        Uri url;
        if(!TextUtils.isEmpty(fdpHref)){
            if (isRelative) {
                // The href replaces the whole path of the host URI, so any path the host string
                // carries is dropped.
                url = Uri.parse(getHost()).buildUpon().path(fdpHref).build();
            } else {
                url = Uri.parse(fdpHref);
            }
        } else {
            url = null;
        }

        if (url == null) {
            serviceCaller.failure(new IllegalStateException("FDP delete URI does not exist"));
            return;
        }

        // method 3: DELETE
        Request<Object> request = new Request<Object>(getContext(),
                3, url.toString(), gson.toJson(new JsonObject()),
                new ServiceCaller<Object>() {
                    @Override
                    public void success(Object object) {
                        // The response is discarded, and the caller receives an empty string.
                        serviceCaller.success("");
                    }
                    @Override
                    public void failure(Exception e) {
                        serviceCaller.failure(e);
                    }
                }, Object.class, gson);

            // Absolute targets get the headers without interactive mode; relative ones go out as
            // built.
            getRequestQueue(context).add(isRelative
                    ? request
                    : getHeader(request, false));
    }

    /**
     * Mutates and returns the same request. Country and locale follow DataUtils.isUSUser and fall
     * back to Canada. The locale header carries the country's display name in the device's default
     * language, for example United States in English. The application context must be this
     * ApplicationContext type to supply the domain ID.
     */
    private Request getHeader(Request request, boolean isInteractive) {
        ApplicationContext appContext = (ApplicationContext) context.getApplicationContext();
        request.putHeader("intuit_originatingip", "127.0.0.1");
        request.putHeader("intuit_offeringid", "app.example");
        request.putHeader("intuit_appid", "YOUR_APP_ID");
        request.putHeader("intuit_country", DataUtils.isUSUser() ? Locale.US : Locale.CANADA);
        request.putHeader("intuit_locale", (DataUtils.isUSUser() ? Locale.US : Locale.CANADA).getDisplayCountry());
        request.putHeader("intuit_idDomain", appContext.getIntuitDomainId());

        if (isInteractive){
            request.putHeader("fdp_acquire_mode", "interactive");
        }

        return request;
    }
}
