package com.intuit.identity.exptplatform.android.persistence;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * One stored assignment returned by the persistent assignment service: the experiment and the
 * treatment the entity holds in it.
 */
@Getter
@Setter
@ToString
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssignmentResponse {
    private int experimentId;
    private int treatmentId;
}
