/*
 * Defines the read-only view of an experiment record. Jackson builds instances through
 * ExperimentImpl.ExperimentBuilder instead of a constructor or setters. When an experiment is
 * written back to json, any property whose value is null is dropped. The int and boolean getters
 * can never return null, so they are always written, except for the two that are marked to be
 * ignored.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;

import java.util.Date;
import java.util.List;

/**
 * An experiment, deserialized from its json form.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = ExperimentImpl.ExperimentBuilder.class)
public interface Experiment {
    public String getApplication();
    public int getVersion();
    public String getSourceUrl();
    public String getCountry();
    public String getDependencySpec();
    public int getId();
    public List<Treatment> getTreatmentList();
    public String getName();
    public String getKey();
    public String getLabel();
    public Date getStartTime();
    public Date getEndTime();
    public String getAudienceKey();
    public ExperimentTypeEnum getExperimentType();
    public ExperimentStatusEnum getExperimentStatus();
    public int getSpectrumCarveId();
    public TrafficManager getTrafficManager();
    public String getBusinessUnit();
    public AssignmentIdTypeDetail getAssignmentIdTypeDetail();
    public String getSubEnvironment();
    public String getHashingConstant();
    public VariationTypeEnum getVariationType();
    public SegmentationProfile getSegmentationProfile();
    public boolean isTaggedIdsUploaded();
    public boolean isPersistentAssignmentExperiment();
    /**
     * Jackson leaves this property out when serializing an experiment, whatever its value, so json
     * output never carries the percentage rollout setting.
     */
    @JsonIgnore
    public boolean isPercentageRolloutEnabled();
    /**
     * Like the rollout flag above, this value is excluded from serialized json.
     */
    @JsonIgnore
    public boolean isTargetingEnabled();
    public boolean isRemoteEvalNeeded();
    public boolean isSDKEvalNeeded();
    public boolean isTrackingEnabled();
    public boolean isApiWLBLEnabled();
}
