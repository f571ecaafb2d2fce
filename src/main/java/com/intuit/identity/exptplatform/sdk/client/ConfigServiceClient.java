package com.intuit.identity.exptplatform.sdk.client;

import android.content.Context;

import com.intuit.identity.exptplatform.sdk.exceptions.ConfigServiceClientException;
import com.intuit.identity.exptplatform.sdk.metadata.SearchFilter;
import com.intuit.identity.exptplatform.sdk.metadata.entities.Experiment;
import com.intuit.identity.exptplatform.sdk.metadata.enums.TreatmentIncludeExcludeEnum;
import com.intuit.identity.exptplatform.sdk.security.Credentials;

import java.util.Map;
import java.util.Set;

/**
 * Client of the experiment config service: reads experiments and edits the include and exclude
 * lists of their treatments.
 */
public interface ConfigServiceClient {

    void init(IXPConfig config, Context appContext);

    /**
     * The experiments matching the filter, keyed by experiment id.
     */
    Map<Integer, Experiment> getExperiments(Credentials credentials, SearchFilter searchFilter)
            throws ConfigServiceClientException;

    Experiment getExperiment(Credentials credentials, int expId, int version) throws ConfigServiceClientException;

    Boolean updateIncludeExcludeList(Credentials credentials, int expId, int treatmentId,
            TreatmentIncludeExcludeEnum includeExcludeListType, Set<String> affectedXids)
            throws ConfigServiceClientException;
}
