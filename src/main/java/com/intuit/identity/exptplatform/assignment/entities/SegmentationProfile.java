/*
 * Immutable holder of an experiment's profile id and its targeting rule text, created either by
 * code through the builder or by Jackson, which deserializes JSON through the same builder. The
 * builder's setters can be called in any order, and build takes whatever they hold at that moment,
 * so an unset id stays 0 and unset rules stay null.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.io.Serializable;

/**
 * The targeting rule of an experiment. A null or blank rule lets every entity qualify.
 */
@JsonDeserialize(builder = SegmentationProfile.SegmentationProfileBuilder.class)
public class SegmentationProfile implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String rules;

    /**
     * Private, so instances come only from the builder, which is also the path Jackson uses.
     */
    private SegmentationProfile(int id, String rules) {
        this.id = id;
        this.rules = rules;
    }

    public int getId() {
        return id;
    }

    public String getRules() {
        return rules;
    }

    public static SegmentationProfileBuilder builder() {
        return new SegmentationProfileBuilder();
    }

    /**
     * An empty prefix makes Jackson match the JSON names id and rules directly to the setter
     * names, and ignoreUnknown lets extra fields in the data pass without failing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class SegmentationProfileBuilder {
        private int id;
        private String rules;

        SegmentationProfileBuilder() {
        }

        public SegmentationProfileBuilder id(int id) {
            this.id = id;
            return this;
        }

        public SegmentationProfileBuilder rules(String rules) {
            this.rules = rules;
            return this;
        }

        public SegmentationProfile build() {
            return new SegmentationProfile(id, rules);
        }
    }

    @Override
    public String toString() {
        return "SegmentationProfile [id=" + id + ", rules=" + rules + "]";
    }
}
