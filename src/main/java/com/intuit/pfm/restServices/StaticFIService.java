/*
 * Looks up institutions through the static FI endpoint, either by a free-text search or by one
 * numeric ID. Each method builds its URL from getUrl and queues a request whose response is parsed
 * into Institution.Page or Institution. The parsed result goes to the caller's ServiceCaller
 * asynchronously rather than being returned.
 */
package com.intuit.pfm.restServices;

import android.content.Context;
import android.net.Uri;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.pfm.models.Institution;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;

public class StaticFIService extends BaseService {
    
    public StaticFIService(Context context) {
        super(context);
    }
    
    @Override
    protected String getSubPath() {
        return "/static/fis";
    }

    @Override
    protected String getServicePath() {
        return "/v1";
    }

    public void search(String q, ServiceCaller<Institution.Page> serviceCaller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        // Each call builds a fresh multimap, so the URL carries exactly one q parameter.
        params.put("q", q);
        getRequestQueue(context).add(new Request<>(getContext(),
            0, getUrl(params).toString(), null, serviceCaller, Institution.Page.class, gson));
    }
    
    public void getByCPFIID(long cpfiid, ServiceCaller<Institution> serviceCaller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put("idType", "cpId");
        Uri url = getUrl(params);
        // The ID becomes the last path segment, and the idType query added by getUrl is kept; for
        // example, 123 ends the path in /123.
        url = url.buildUpon().appendPath(String.valueOf(cpfiid)).build();
        getRequestQueue(context).add(new Request<>(getContext(), 0, url.toString(), null,
                serviceCaller, Institution.class, gson));
    }
    
}
