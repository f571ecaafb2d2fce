/*
 * Fetches the active experiments from a CDN file whose name is derived from the cache scope of the
 * client configuration. The constructor builds that name once from the business units, application
 * names and countries and keeps it in datafile. getActiveExperiments hands the name to the
 * inherited CDN lookup and turns a malformed URL into an initialization failure.
 */
package com.intuit.identity.exptplatform.android.engine;

import android.text.TextUtils;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.intuit.identity.exptplatform.sdk.client.CacheStateChangeListener;
import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.filters.CacheScope;
import com.intuit.identity.exptplatform.assignment.entities.CachePrimingObject;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

public class CDNExperimentDataService extends DefaultExperimentDataService {

    private String datafile;

    public CDNExperimentDataService(IXPConfig config, CacheStateChangeListener cacheStateChangeListener) {
        super(config, cacheStateChangeListener);
        // Computed once here, so a cache scope changed after construction does not change the file
        // that is fetched.
        this.datafile = createDatafile(config.getCacheScope());
    }

    @Override
    public CachePrimingObject getActiveExperiments() throws IXPClientInitializationException {

        try {
            return getActiveExperimentsInternalWithCDN(datafile);
        }
        catch (MalformedURLException e) {
            // Callers only need to handle the initialization exception; the URL error stays
            // attached as its cause.
            throw new IXPClientInitializationException("Failure in getting ActiveExperiments", e);
        }
    }

    private String createDatafile(CacheScope cacheScope) {

        // file name: business units, application names and countries, each joined by "_", empty parts skipped

        Collection<String> configCombination = new ArrayList<>();

        // Each group is copied into a new list, with null treated as empty, so the sort in
        // concatList never reorders the scope's own collections.
        List<String> businessUnitList = cacheScope.getBusinessUnits() != null ? new ArrayList<>(cacheScope.getBusinessUnits())
                                                : new ArrayList<>();
        List<String> clientList = cacheScope.getApplicationNames() != null ? new ArrayList<>(cacheScope.getApplicationNames())
                : new ArrayList<>();
        List<String> countryList = cacheScope.getCountries() != null ? new ArrayList<>(cacheScope.getCountries()) : new ArrayList<>();

        configCombination.add(concatList(businessUnitList));
        configCombination.add(concatList(clientList));
        configCombination.add(concatList(countryList));

        // A group with no entries joins to an empty string and is dropped here, so it adds no
        // extra separator. Business units b and a, application x and no countries give a_b, x and
        // an empty string, which become a_b_x.data; with every group empty the name is just .data.
        Collection<String> filteredConfigCombination =
                Collections2.filter(configCombination, new Predicate<String>() {
                    @Override
                    public boolean apply(@Nullable String input) {
                        return !input.equals("");
                    }
                });

        String finalFile = TextUtils.join("_", filteredConfigCombination);
        return finalFile+".data";
    }

    private String concatList(List<String> combinations) {

        // sort in ascending order so the same entries always join in the same order

        Collections.sort(combinations);
        return TextUtils.join("_", combinations);
    }
}
