/*
 * Deletes provider suggestions through a lazily created singleton. The delete URL is read from the
 * suggestion's deleteProviderSuggestion metadata link. When one is found, the DELETE goes through
 * sendRequest with its caller wrapped by addUpdateAffectedCaller.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.net.Uri;

import com.intuit.service.ApplicationContext;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.Link;
import com.lorlemex.appServices.models.MetaData;
import com.lorlemex.appServices.models.Suggestion;
import com.lorlemex.appServices.models.Suggestions;

public class SuggesstionService extends BaseService<Suggestions> {
    private static SuggesstionService instance;

    private SuggesstionService(Context context) {
        super(context);

        // Mock mode comes from the application context, which must be the imported
        // ApplicationContext type.
        if (context != null && context.getApplicationContext() != null) {
            //noinspection deprecation
            setMocksModeNeeded(((ApplicationContext)context.getApplicationContext()).shouldUseMocks());
        }
    }

    public static SuggesstionService getInstance(Context context) {
        if (instance == null) {
            synchronized (SuggesstionService.class) {
                if (instance == null) {
                    instance = new SuggesstionService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    /**
     * With no delete link, nothing is sent and serviceCaller is never called.
     */
    public void delete(Suggestion suggestion, ServiceCaller serviceCaller) {
        Uri uri = getDeleteUri(suggestion);
        if(uri != null) {
            sendRequest(uri, Request.Method.DELETE, null, Suggestions.class, addUpdateAffectedCaller(serviceCaller));
        }
    }

    /**
     * Returns getHost() plus the href of the last deleteProviderSuggestion link, or null when
     * there is no metadata or no such link. Each link's rel must be non-null, since equals is
     * called on it.
     */
    private Uri getDeleteUri(Suggestion suggestion) {
        MetaData metaData = suggestion.getMetaData();
        String path = null;
        Uri uri = null;
        if(metaData != null) {
            if(metaData.getLink() != null) {
                final Iterable<Link> links = metaData.getLink();
                for (Link link : links) {
                    if ((link.getRel()).equals("deleteProviderSuggestion")) {
                        path = link.getHref();
                    }
                }
            }
            if (path != null) {
                uri = Uri.parse(getHost() + path);
            }
        }
        return uri;
    }

    @Override
    protected String getSubPath() {
        return "/suggestions/providers";
    }

    @Override
    protected Class<Suggestions> getResourceClass() {
        return Suggestions.class;
    }
}
