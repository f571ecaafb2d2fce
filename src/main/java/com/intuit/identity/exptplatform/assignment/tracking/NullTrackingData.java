/*
 * A TrackingData that carries no request details: its identifying getters return null or 0. The
 * base modulo, the three filters and the qualification map are plain fields, which the setters
 * replace and the getters return. Each instance starts with empty, mutable collections, so an
 * assignment can add to them without setting them first.
 */
package com.intuit.identity.exptplatform.assignment.tracking;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in when a caller passes no tracking data: it holds what the assignment writes into it for
 * the length of the call, and nothing of it is sent anywhere.
 */
public class NullTrackingData implements TrackingData {
    /**
     * Stays 0 until setBaseModulo is called.
     */
    private int baseModulo;
    private Collection<Integer> experimentFilter = new ArrayList<>();
    private Collection<String> countryFilter = new ArrayList<>();
    private Collection<String> applicationFilter = new ArrayList<>();
    /**
     * getQualificationInfos returns this map's values view, so the view reflects later puts into
     * the map. After setQualificationInfoMap, only a fresh call sees the new map.
     */
    private Map<Integer, QualificationInfo> qualificationInfoMap = new HashMap<>();

    @Override
    public double getSchemaVersion() {
        return 0;
    }

    @Override
    public String getLabelRegEx() {
        return null;
    }

    @Override
    public String getTransactionID() {
        return null;
    }

    @Override
    public EntityID getID() {
        return null;
    }

    @Override
    public String getBusinessUnit() {
        return null;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }

    @Override
    public int getBaseModulo() {
        return baseModulo;
    }

    @Override
    public void setBaseModulo(int basePlaneModulo) {
        this.baseModulo = basePlaneModulo;
    }

    @Override
    public String getAssignmentType() {
        return null;
    }

    @Override
    public String getVersionInfo() {
        return null;
    }

    @Override
    public Collection<QualificationInfo> getQualificationInfos() {
        return qualificationInfoMap.values();
    }

    @Override
    public Collection<Integer> getExperimentFilter() {
        return experimentFilter;
    }

    @Override
    public void setExperimentFilter(Collection<Integer> filter) {
        // The given collection is stored as is; passing null makes getExperimentFilter return null
        // instead of an empty list.
        this.experimentFilter = filter;
    }

    @Override
    public Collection<String> getCountryFilter() {
        return countryFilter;
    }

    @Override
    public void setCountryFilter(Collection<String> filter) {
        this.countryFilter = filter;
    }

    @Override
    public Collection<String> getApplicationFilter() {
        return applicationFilter;
    }

    @Override
    public void setApplicationFilter(Collection<String> filter) {
        this.applicationFilter = filter;
    }

    @Override
    public Map<Integer, QualificationInfo> getQualificationInfoMap() {
        return qualificationInfoMap;
    }

    @Override
    public void setQualificationInfoMap(Map<Integer, QualificationInfo> map) {
        // Stored as given; a null map makes the next getQualificationInfos call throw a
        // NullPointerException when it calls values().
        this.qualificationInfoMap = map;
    }
}
