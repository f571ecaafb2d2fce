package com.intuit.identity.exptplatform.assignment.tracking;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;

import java.util.Collection;
import java.util.Map;

/**
 * What an assignment call records for tracking: who asked (entity, business unit, transaction,
 * time), how the assignment was made, and the qualification of each experiment considered, keyed by
 * experiment id. The filters narrow which experiments, countries and applications are recorded.
 */
public interface TrackingData {
    double getSchemaVersion();

    String getLabelRegEx();

    String getTransactionID();

    EntityID getID();

    String getBusinessUnit();

    long getTimestamp();

    int getBaseModulo();

    void setBaseModulo(int basePlaneModulo);

    String getAssignmentType();

    String getVersionInfo();

    Collection<QualificationInfo> getQualificationInfos();

    Collection<Integer> getExperimentFilter();

    void setExperimentFilter(Collection<Integer> filter);

    Collection<String> getCountryFilter();

    void setCountryFilter(Collection<String> filter);

    Collection<String> getApplicationFilter();

    void setApplicationFilter(Collection<String> filter);

    Map<Integer, QualificationInfo> getQualificationInfoMap();

    void setQualificationInfoMap(Map<Integer, QualificationInfo> map);
}
