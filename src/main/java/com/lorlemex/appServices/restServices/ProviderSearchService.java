/*
 * Builds GET requests for the "/search/providers" path and queues them, delivering a
 * StaticProviderSearchResult to the given caller. Each search form fills a multimap of query
 * parameters (search term, limit, domain, country) and adds the user's postal code when one is
 * known, and getUrl(params) turns the map into the URL. StaticProvider objects can also be
 * converted to and from JSON with the service's Gson instance.
 */
package com.lorlemex.appServices.restServices;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.intuit.service.Request;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.models.ProviderCategory;
import com.lorlemex.appServices.models.StaticProvider;
import com.lorlemex.appServices.models.StaticProviderSearchResult;
import com.lorlemex.data.util.MintSharedPreferences;

public class ProviderSearchService extends BaseService {
    /**
     * Query parameter names; getUrl(params) appends each map entry under these keys.
     */
    public static final String PARAM_SEARCH_TERM = "searchQuery";
    public static final String PARAM_ZIPCODE = "zipCode";
    public static final String PARAM_COUNTRY = "country";
    public static final String PARAM_LIMIT = "limit";
    public static final String PARAM_DOMAIN = "domain";

    public ProviderSearchService(Context context) {
        super(context);
    }

    @Override
    protected String getSubPath() {
        return "/search/providers";
    }

    /**
     * Adds zipCode only when the user's postal code is neither null nor empty; otherwise the
     * parameter is left out.
     */
    private void addPostalCode(Multimap<String, Object> params) {
        String postalCode = getApplicationContext().getUserPostalCode();
        if (!TextUtils.isEmpty(postalCode))
            params.put(PARAM_ZIPCODE, postalCode);
    }

    /**
     * Free-text search capped at 100 results, with a 10-second timeout and no retries.
     */
    public void search(boolean PFMOnly, String searchTerm, ServiceCaller<StaticProviderSearchResult> caller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put(PARAM_SEARCH_TERM, searchTerm);
        addPostalCode(params);
        params.put(PARAM_LIMIT, 100);
        if (PFMOnly) {
            params.put(PARAM_DOMAIN, Domain.PFM);
        }
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(10000,
                0,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        Request<StaticProviderSearchResult> request = new Request<>(getContext(), Request.Method.GET, getUrl(params).toString(),
                null, caller, StaticProviderSearchResult.class, gson);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue(context).add(request);
    }

    /**
     * Uses the category's name as the search term. Unlike the other forms it keeps the default
     * retry policy.
     */
    public void search(boolean PFMOnly, ProviderCategory pc, ServiceCaller<StaticProviderSearchResult> caller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put(PARAM_SEARCH_TERM, pc.getName());
        addPostalCode(params);
        params.put(PARAM_LIMIT, 100);
        if (PFMOnly) {
            params.put(PARAM_DOMAIN, Domain.PFM);
        }
        Request<StaticProviderSearchResult> request = new Request<>(getContext(), Request.Method.GET, getUrl(params).toString(),
                null, caller, StaticProviderSearchResult.class, gson);
        getRequestQueue(context).add(request);
    }

    /**
     * Sends no search term, only the caller's limit, the postal code and, optionally, the domain.
     */
    public void search(boolean PFMOnly, int limit, ServiceCaller<StaticProviderSearchResult> caller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put(PARAM_LIMIT, limit);
        addPostalCode(params);
        if (PFMOnly) {
            params.put(PARAM_DOMAIN, Domain.PFM);
        }
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(10000,
                0,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        Request<StaticProviderSearchResult> request = new Request<>(getContext(), Request.Method.GET, getUrl(params).toString(),
                null, caller, StaticProviderSearchResult.class, gson);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue(context).add(request);
    }


    /**
     * Always sends limit 3, domain PFM and the stored country code, with the same 10-second,
     * no-retry policy.
     */
    public void top3(ServiceCaller<StaticProviderSearchResult> caller) {
        Multimap<String, Object> params = ArrayListMultimap.create();
        params.put(PARAM_LIMIT, 3);
        params.put(PARAM_DOMAIN, Domain.PFM);
        params.put(PARAM_COUNTRY, MintSharedPreferences.getCountryCode());
        addPostalCode(params);
        com.android.volley.DefaultRetryPolicy retryPolicy = new com.android.volley.DefaultRetryPolicy(10000,
                0,
                com.android.volley.DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        Request<StaticProviderSearchResult> request = new Request<>(getContext(), Request.Method.GET, getUrl(params).toString(),
                null, caller, StaticProviderSearchResult.class, gson);
        request.setRetryPolicy(retryPolicy);
        getRequestQueue(context).add(request);
    }

    /**
     * Uses the same Gson instance as the requests, so JSON made by toJSON() reads back with the
     * same configuration.
     */
    public StaticProvider fromJSON(String json) {
        return gson.fromJson(json, StaticProvider.class);
    }

    public String toJSON(StaticProvider p) {
        return gson.toJson(p);
    }
}
