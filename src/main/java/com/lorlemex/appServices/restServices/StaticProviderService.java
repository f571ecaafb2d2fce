/*
 * Loads static provider definitions, either by id under /static/providers or through a provider's
 * staticProviderRef metadata link. Every request may get a partnerAuth query parameter, which
 * addForceParameter chooses from the application context's channel flags.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.ApplicationContext;
import com.lorlemex.appServices.MetaDataUtils;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.appServices.models.StaticProvider;

/**
 * Service that loads static provider data
 *
 */
public class StaticProviderService extends BaseService {

    public StaticProviderService(Context context){
        super(context);
    }

    /**
     * Sends a GET to getUrl()/id, plus any partnerAuth parameter, and passes the parsed
     * StaticProvider to caller.
     */
    public void get(String id, ServiceCaller<StaticProvider> caller) {
        Uri.Builder builder = getUrl().buildUpon().appendPath(id);
        addForceParameter(builder);
        Request<StaticProvider> request = new Request<>(getContext(), Request.Method.GET,
                builder.build().toString(), null, caller, StaticProvider.class, gson);
        getRequestQueue(context).add(request);
    }

    /**
     * Prefers the staticProviderRef link. When metadata is absent or has no non-empty link, it
     * falls back to get(String) with provider.getStaticProviderRef().getId(), so the reference
     * must then be non-null.
     */
    public void get(Provider provider, ServiceCaller<StaticProvider> caller) {
        MetaData metaData = provider.getMetaData();
        boolean metaDataApplicable = metaData != null;
        if (metaDataApplicable) {
            String path = MetaDataUtils.getRelLink(metaData, "staticProviderRef");
            if (!TextUtils.isEmpty(path)) {
                Uri.Builder builder = Uri.parse(getHost() + path).buildUpon();
                addForceParameter(builder);

                Request<StaticProvider> request = new Request<>(getContext(), Request.Method.GET,
                        builder.build().toString(), null, caller, StaticProvider.class, gson);
                getRequestQueue(context).add(request);
                // Returning here keeps the id-based fallback from sending a second request.
                return;
            }
        }
        get(provider.getStaticProviderRef().getId(), caller);
    }

    /**
     * forceCredentialsChannel takes precedence over forceOauthChannel. When neither is set, no
     * partnerAuth parameter is sent. The application object must be a
     * com.lorlemex.appServices.ApplicationContext.
     */
    private void addForceParameter(Uri.Builder builder) {
        if (((ApplicationContext)getContext().getApplicationContext()).forceCredentialsChannel()) {
            // Example: with both flags true, only partnerAuth=false is appended.
            builder.appendQueryParameter("partnerAuth", Boolean.FALSE.toString());
        } else if (((ApplicationContext)getContext().getApplicationContext()).forceOauthChannel()) {
            builder.appendQueryParameter("partnerAuth", Boolean.TRUE.toString());
        }
    }

    @Override
    protected String getSubPath() {
        return "/static/providers";
    }

}
