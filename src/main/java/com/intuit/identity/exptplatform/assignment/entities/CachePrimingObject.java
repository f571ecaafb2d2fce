/*
 * Immutable holder of one snapshot from the config service, built through its builder either by
 * code or by Jackson from JSON. Jackson fills the builder's three setters by property name and
 * calls build, and the private constructor keeps build as the only way in. Any list missing from
 * the input stays null, so readers must handle null lists.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;

/**
 * What the config service returns on init and on each refresh: the active experiments with the
 * hash configs and spectrum carves they are assigned against.
 */
@JsonDeserialize(builder = CachePrimingObject.CachePrimingObjectBuilder.class)
public class CachePrimingObject {
    /**
     * The constructor keeps the lists it was given as they are, so later changes to a caller's
     * list show through the getters.
     */
    private final List<Experiment> activeExperiments;
    private final List<HashConfig> hashConfigs;
    private final List<SpectrumCarve> spectrumCarves;

    private CachePrimingObject(List<Experiment> activeExperiments, List<HashConfig> hashConfigs, List<SpectrumCarve> spectrumCarves) {
        this.activeExperiments = activeExperiments;
        this.hashConfigs = hashConfigs;
        this.spectrumCarves = spectrumCarves;
    }

    public List<Experiment> getActiveExperiments() {
        return activeExperiments;
    }

    public List<HashConfig> getHashConfigs() {
        return hashConfigs;
    }

    public List<SpectrumCarve> getSpectrumCarves() {
        return spectrumCarves;
    }

    public static CachePrimingObjectBuilder builder() {
        return new CachePrimingObjectBuilder();
    }

    /**
     * Unknown JSON properties are skipped instead of failing the read, and the empty prefix maps a
     * property such as "hashConfigs" to the method hashConfigs(...).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class CachePrimingObjectBuilder {
        private List<Experiment> activeExperiments;
        private List<HashConfig> hashConfigs;
        private List<SpectrumCarve> spectrumCarves;

        CachePrimingObjectBuilder() {
        }

        public CachePrimingObjectBuilder activeExperiments(List<Experiment> activeExperiments) {
            this.activeExperiments = activeExperiments;
            return this;
        }

        public CachePrimingObjectBuilder hashConfigs(List<HashConfig> hashConfigs) {
            this.hashConfigs = hashConfigs;
            return this;
        }

        public CachePrimingObjectBuilder spectrumCarves(List<SpectrumCarve> spectrumCarves) {
            this.spectrumCarves = spectrumCarves;
            return this;
        }

        /**
         * Properties never set stay null; no empty lists are put in their place.
         */
        public CachePrimingObject build() {
            return new CachePrimingObject(activeExperiments, hashConfigs, spectrumCarves);
        }
    }

    @Override
    public String toString() {
        // Prints counts instead of contents, with a null list counted as 0, e.g. three experiments
        // and no hash configs give "activeExperiments=3, hashConfigs=0".
        return "CachePrimingObject [activeExperiments=" + (activeExperiments == null ? 0 : activeExperiments.size())
                + ", hashConfigs=" + (hashConfigs == null ? 0 : hashConfigs.size())
                + ", spectrumCarves=" + (spectrumCarves == null ? 0 : spectrumCarves.size()) + "]";
    }
}
