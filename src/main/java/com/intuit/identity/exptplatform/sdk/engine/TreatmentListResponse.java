package com.intuit.identity.exptplatform.sdk.engine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashSet;
import java.util.Set;

/**
 * The tagged-id service's answer: the ids of the treatments an id is tagged into. A missing list
 * reads as empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TreatmentListResponse {
    private Set<Integer> treatmentIds = new HashSet<>();

    public Set<Integer> getTreatmentIds() {
        return treatmentIds;
    }

    public void setTreatmentIds(Set<Integer> treatmentIds) {
        this.treatmentIds = treatmentIds == null ? new HashSet<Integer>() : treatmentIds;
    }
}
