/*
 * Describes one experiment arm: its id, name, allocation share with optional bounds, traffic
 * samples, tagged IDs, include and exclude user sets, and per-arm flags. The class has no setters,
 * so values come from the constructor or from the nested builder, which Jackson also uses to read
 * JSON. toBuilder copies an instance's fields into a new builder for edited copies, and Jackson
 * leaves null fields out when writing JSON.
 */
package com.intuit.identity.exptplatform.sdk.metadata.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.List;
import java.util.Set;

/**
 * Null-valued properties are dropped on serialization, so an absent allocation, flag object or
 * user set never appears as an explicit null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = Treatment.TreatmentBuilder.class)
public class Treatment {
    /**
     * Primitive, so a treatment built without an id gets 0 rather than null.
     */
    private int id;
    private String name;
    /**
     * Boxed, so null can mean no share was given. The min and max bounds are optional too, and
     * nothing here checks the share against them.
     */
    private Double allocationPercent;
    private List<TrafficSample> trafficSamples;
    /**
     * Boxed Boolean with three states: null, true and false. Unboxing it without a null check
     * throws when it is null.
     */
    private Boolean control;
    private List<TaggedIds> taggedIds;
    private Set<String> whitelistedUsers;
    private Set<String> blacklistedUsers;
    private TreatmentFlags treatmentFlags;
    private Double minAllocationPercent;
    private Double maxAllocationPercent;

    /**
     * Stores every argument as given, with no copying or validation. Lists, sets and the flags
     * object stay shared with the caller, and the min and max bounds are never compared.
     */
    public Treatment(int id, String name, Double allocationPercent, List<TrafficSample> trafficSamples, Boolean control,
                        List<TaggedIds> taggedIds, Set<String> whitelistedUsers, Set<String> blacklistedUsers,
                        TreatmentFlags treatmentFlags, Double minAllocationPercent, Double maxAllocationPercent) {
        this.id = id;
        this.name = name;
        this.allocationPercent = allocationPercent;
        this.trafficSamples = trafficSamples;
        this.control = control;
        this.taggedIds = taggedIds;
        this.whitelistedUsers = whitelistedUsers;
        this.blacklistedUsers = blacklistedUsers;
        this.treatmentFlags = treatmentFlags;
        this.minAllocationPercent = minAllocationPercent;
        this.maxAllocationPercent = maxAllocationPercent;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getAllocationPercent() {
        return allocationPercent;
    }

    public List<TrafficSample> getTrafficSamples() {
        return trafficSamples;
    }

    public Boolean getControl() {
        return control;
    }

    public List<TaggedIds> getTaggedIds() {
        return taggedIds;
    }

    public Set<String> getWhitelistedUsers() {
        return whitelistedUsers;
    }

    public Set<String> getBlacklistedUsers() {
        return blacklistedUsers;
    }

    public TreatmentFlags getTreatmentFlags() {
        return treatmentFlags;
    }

    public Double getMinAllocationPercent() {
        return minAllocationPercent;
    }

    public Double getMaxAllocationPercent() {
        return maxAllocationPercent;
    }

    public static TreatmentBuilder builder() {
        return new TreatmentBuilder();
    }

    /**
     * Copies field values into a fresh builder. Collections and the flags object are passed by
     * reference, so mutating them through the builder or the new treatment also changes this one.
     */
    public TreatmentBuilder toBuilder() {
        return new TreatmentBuilder()
            .id(id)
            .name(name)
            .allocationPercent(allocationPercent)
            .trafficSamples(trafficSamples)
            .control(control)
            .taggedIds(taggedIds)
            .whitelistedUsers(whitelistedUsers)
            .blacklistedUsers(blacklistedUsers)
            .treatmentFlags(treatmentFlags)
            .minAllocationPercent(minAllocationPercent)
            .maxAllocationPercent(maxAllocationPercent);
    }

    /**
     * Unknown JSON properties are ignored. With the empty prefix, each key, such as
     * allocationPercent, is bound to the builder method of the same name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class TreatmentBuilder {
        /**
         * Stays 0 when the JSON has no id key, because id(...) is then never called.
         */
        private int id;
        private String name;
        private Double allocationPercent;
        private List<TrafficSample> trafficSamples;
        private Boolean control;
        private List<TaggedIds> taggedIds;
        private Set<String> whitelistedUsers;
        private Set<String> blacklistedUsers;
        private TreatmentFlags treatmentFlags;
        private Double minAllocationPercent;
        private Double maxAllocationPercent;

        /**
         * Protected, so code outside the package and subclasses obtains builders via
         * Treatment.builder() or toBuilder().
         */
        protected TreatmentBuilder () {
            // No Op
        }

        public TreatmentBuilder id(int id) {
            this.id = id;
            return this;
        }

        public TreatmentBuilder name(String name) {
            this.name = name;
            return this;
        }

        public TreatmentBuilder allocationPercent(Double allocationPercent) {
            this.allocationPercent = allocationPercent;
            return this;
        }

        public TreatmentBuilder trafficSamples(List<TrafficSample> trafficSamples) {
            this.trafficSamples = trafficSamples;
            return this;
        }

        public TreatmentBuilder control(Boolean control) {
            this.control = control;
            return this;
        }

        public TreatmentBuilder taggedIds(List<TaggedIds> taggedIds) {
            this.taggedIds = taggedIds;
            return this;
        }

        public TreatmentBuilder whitelistedUsers(Set<String> whitelistedUsers) {
            this.whitelistedUsers = whitelistedUsers;
            return this;
        }

        public TreatmentBuilder blacklistedUsers(Set<String> blacklistedUsers) {
            this.blacklistedUsers = blacklistedUsers;
            return this;
        }

        public TreatmentBuilder treatmentFlags(TreatmentFlags treatmentFlags) {
            this.treatmentFlags = treatmentFlags;
            return this;
        }

        public TreatmentBuilder minAllocationPercent(Double minAllocationPercent) {
            this.minAllocationPercent = minAllocationPercent;
            return this;
        }

        public TreatmentBuilder maxAllocationPercent(Double maxAllocationPercent) {
            this.maxAllocationPercent = maxAllocationPercent;
            return this;
        }

        /**
         * Passes every collected value to the constructor. Fields never set stay null, or 0 for
         * id, and no field is validated.
         */
        public Treatment build() {
            return new Treatment(this.id, this.name, this.allocationPercent, this.trafficSamples, this.control,
                                 this.taggedIds, this.whitelistedUsers, this.blacklistedUsers, this.treatmentFlags,
                                 this.minAllocationPercent, this.maxAllocationPercent);
        }
    }
}
