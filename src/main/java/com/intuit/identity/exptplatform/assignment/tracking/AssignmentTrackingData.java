/*
 * Carries one assignment-tracking record and turns it to and from JSON with short keys such as
 * txid, eid and qis. Jackson reads JSON through the nested Builder, whose with-methods match those
 * keys, and build passes everything to the protected constructor, which fills in a random
 * transaction id when none is given. Writing goes through the annotated getters via a shared
 * ObjectMapper in toString, while toStringWithoutJSONFormatting gives a colon-separated form.
 * Qualification infos are kept in a map keyed by experiment id but are written as a plain list of
 * its values.
 */
package com.intuit.identity.exptplatform.assignment.tracking;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Fixes the key order of the JSON written by toString, so schver comes first, then eid, ts, txid
 * and so on.
 */
@JsonPropertyOrder({ "schver", "eid", "ts", "txid", "ef",  "cntry", "app", "attr", "utd", "bu", "info", "bmod", "lb", "at", "qis" })
@JsonDeserialize(builder = AssignmentTrackingData.Builder.class)
public class AssignmentTrackingData implements TrackingData {

    // Builder.build always passes SCHEMA_VERSION here; only setSchemaVersion or the protected
    // constructor can store another value.
    @JsonProperty("schver")
    double schema_version;

    @JsonProperty("txid")
    String transactionId;

    @JsonProperty("info")
    String info;

    @JsonProperty("eid")
    EntityID id;

    @JsonProperty("bu")
    String businessUnit;


    @JsonProperty("ts")
    long timestamp;

    @JsonProperty("lb")
    String labelRegEx;

    @JsonProperty("at")
    String assignmentType;

    @JsonProperty("bmod")
    int baseModulo;

    @JsonProperty("ef")
    Collection<Integer> experimentFilter;

    @JsonProperty("cntry")
    Collection<String> countryFilter;

    @JsonProperty("app")
    Collection<String> appFilter;

    // Version stamped by Builder.build onto every record it makes, whatever withSchver was given.
    public final static double SCHEMA_VERSION = 4.0;

    // Keyed by experiment id; stays null unless withQis or setQualificationInfoMap provides a map,
    // and getQualificationInfos turns null into an empty list.
    Map<Integer,QualificationInfo> qinfoMap = null;
    private static ObjectMapper mapper_ = null;
    // Lazily creates one ObjectMapper on first call and hands the same one back after, including
    // to QualificationInfo.toString.
    public static ObjectMapper getMapperInstance(){
        if(mapper_ == null){
            mapper_ = new ObjectMapper();
        }
        return mapper_;
    }
    // Jackson does not call this directly, since the class-level annotation routes deserialization
    // through Builder; the qinfoMap parameter is stored as given, not copied.
    protected AssignmentTrackingData(@JsonProperty("schver") double sch_version,
                                     @JsonProperty("txid") String transactionId,
                                     @JsonProperty("eid") EntityID id,
                                     @JsonProperty("bu") String businessUnit,
                                     @JsonProperty("bmod") int baseModulo,
                                     @JsonProperty("ts") long timestamp,
                                     @JsonProperty("info") String info,
                                     @JsonProperty("lb") String labelRegEx,
                                     @JsonProperty("at") String assignmentType,
                                     Map<Integer, QualificationInfo> qinfoMap,
                                     @JsonProperty("ef") Collection<Integer> experimentFilter,
                                     @JsonProperty("cntry") Collection<String> countryFilter,
                                     @JsonProperty("app") Collection<String> appFilter) {
        this.schema_version = sch_version;
        // A null, empty or all-whitespace id is replaced by a fresh random UUID, so every record
        // built here carries a transaction id; JSON with no txid, or a txid of only spaces, gets a
        // new one on each read.
        if((transactionId == null) || transactionId.trim().isEmpty()) this.transactionId= UUID.randomUUID().toString();
        else this.transactionId = transactionId;
        this.info = info;
        this.id = id;
        this.businessUnit = businessUnit;
        this.timestamp = timestamp;
        this.labelRegEx = labelRegEx;
        this.assignmentType = assignmentType;
        this.baseModulo = baseModulo;
        this.qinfoMap = qinfoMap;
        this.experimentFilter = experimentFilter;
        this.countryFilter = countryFilter;
        this.appFilter = appFilter;
    }


    @Override
    @JsonProperty("schver")
    public double getSchemaVersion() {
        return schema_version;
    }

    public void setSchemaVersion(double ver){
        this.schema_version = ver;
    }

    @Override
    @JsonProperty("lb")
    public String getLabelRegEx() {
        return this.labelRegEx;
    }

    public void setLabelRegex(String regex){
        this.labelRegEx = regex;
    }
    @Override
    @JsonProperty("txid")
    public String getTransactionID() {
        return this.transactionId;
    }

    public void setTxid(String txid){
        this.transactionId = txid;
    }


    @Override
    @JsonProperty("eid")
    public EntityID getID() { return this.id; }

    @JsonProperty("eid")
    public void setId(EntityID id){
        this.id =id;
    }

    @Override
    @JsonProperty("bu")
    public String getBusinessUnit() {
        return this.businessUnit;
    }

    public void setBusinessUnit(String bu){
        this.businessUnit = bu;
    }

    @Override
    @JsonProperty("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long ts){
        this.timestamp =ts;
    }

    @Override
    @JsonProperty("bmod")
    public int getBaseModulo() {
        return baseModulo;
    }
    @Override
    public void setBaseModulo(int basePlaneModulo) {
        this.baseModulo = basePlaneModulo;
    }

    @Override
    @JsonProperty("at")
    public String getAssignmentType() {
        return this.assignmentType;
    }

    public void setAssignmentType(String assignmentType){
        this.assignmentType = assignmentType;
    }

    @Override
    @JsonProperty("info")
    public String getVersionInfo() { return this.info; }

    public void setVersionInfo(String versionInfo){ this.info = versionInfo; }


    // Exposes the map's values as the qis list, so their order follows the map's iteration order
    // rather than experiment id; a null map is written as an empty list rather than null.
    @Override
    @JsonProperty("qis")
    public Collection<QualificationInfo> getQualificationInfos() {
        if(this.qinfoMap != null){
            return this.qinfoMap.values();
        }else{
            return Collections.emptyList();
        }
    }

    @Override
    @JsonProperty("ef")
    public Collection<Integer> getExperimentFilter() {
        return this.experimentFilter;
    }

    @Override
    public void setExperimentFilter(Collection<Integer> filter) {
        this.experimentFilter = filter;
    }

    @Override
    @JsonProperty("cntry")
    public Collection<String> getCountryFilter() {
        return this.countryFilter;
    }

    @Override
    public void setCountryFilter(Collection<String> filter) {
        this.countryFilter = filter;
    }

    @Override
    @JsonProperty("app")
    public Collection<String> getApplicationFilter() {
        return this.appFilter;
    }

    @Override
    public void setApplicationFilter(Collection<String> filter) {
        this.appFilter = filter;
    }

    // Joins the fields with colons in a fixed order, with a literal {} between txid and bu and
    // each collection in square brackets; an experiment filter of 3 and 7 prints [3,7], an empty
    // one [] and a null one [NULL].
    public String toStringWithoutJSONFormatting() {
        // A null id prints as NULL; other values go through StringBuilder.append, so a null
        // business unit or label regex prints as null.
        return new StringBuilder()
                .append(this.getSchemaVersion())
                .append(":")
                .append(this.getID()==null? "NULL":this.getID())
                .append(":")
                .append(this.getTimestamp())
                .append(":")
                .append(this.getTransactionID())
                .append(":")
                .append("{")
                .append("}")
                .append(":")
                .append(this.getBusinessUnit())
                .append(":")
                .append(this.getVersionInfo())
                .append(":")
                .append(this.getBaseModulo())
                .append(":")
                .append(this.getLabelRegEx())
                .append(":")
                .append(this.getAssignmentType())
                .append(":")
                .append("[")
                .append(this.getQualificationInfos()==null? "NULL":this.getQualificationInfos().isEmpty()?"":this.getQualificationInfos().stream().map(Objects::toString).collect(Collectors.joining(",")))
                .append("]")
                .append(":")
                .append("[")
                .append(this.getExperimentFilter()==null? "NULL":this.getExperimentFilter().isEmpty()?"":this.experimentFilter.stream().map(Objects::toString).collect(Collectors.joining(",")))
                .append("]")
                .append(":")
                .append("[")
                .append(this.getCountryFilter()==null? "NULL":this.getCountryFilter().isEmpty()?"":this.countryFilter.stream().collect(Collectors.joining(",")))
                .append("]")
                .append(":")
                .append("[")
                .append(this.getApplicationFilter()==null? "NULL":this.getApplicationFilter().isEmpty()?"":this.appFilter.stream().collect(Collectors.joining(",")))
                .append("]")
                .toString();
    }



    // Writes JSON through the shared mapper using the annotated getters; on a serialization error
    // it prints the stack trace and returns an empty string instead of throwing.
    @Override
    public String toString() {
        try {
            return getMapperInstance().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }

    // Marked JsonIgnore so the map is not written next to the qis list built from the same values.
    @Override
    @JsonIgnore
    public Map<Integer, QualificationInfo> getQualificationInfoMap(){
        return this.qinfoMap;
    }

    // Replaces the map outright; getQualificationInfos reads it on each call, so later changes to
    // the passed map show up there.
    @Override
    public void setQualificationInfoMap(Map<Integer, QualificationInfo> map){
        this.qinfoMap = map;
    }

    // Jackson's default with prefix maps each JSON key to a method, such as schver to withSchver
    // and qis to withQis, and then calls build.
    @JsonPOJOBuilder
    public static class Builder {

        double schema_version;
        String transactionId;
        String info;
        EntityID id;
        String businessUnit;

        Map<String, Object> contextMap;
        int baseModulo;
        String labelRegEx;
        String assignmentType;
        /**
         * Null until withQis is called; build passes it on as is.
         */
        Map<Integer, QualificationInfo> qinfoMap = null;
        long timestamp;
        Collection<Integer> experimentFilter;
        Collection<String> countryFilter;
        Collection<String> appFilter;

        public Builder withSchver(double version){
            this.schema_version = version;
            return this;
        }
        public Builder withTxid(String value){
            this.transactionId = value;
            return this;
        }

        public Builder withEid(EntityID value){
            this.id = value;
            return this;
        }

        public Builder withBu(String val){
            this.businessUnit = val;
            return this;
        }

        public Builder withBmod(int val){
            this.baseModulo = val;
            return this;
        }

        public Builder withTs(long timestamp){
            this.timestamp = timestamp;
            return this;
        }
        public Builder withInfo(String ver){
            this.info = ver;
            return this;
        }
        public Builder withLb(String v){
            this.labelRegEx = v;
            return this;
        }
        public Builder withAt(String v){
            this.assignmentType = v;
            return this;
        }
        public Builder withAttr(Map<String,Object> v){
            this.contextMap = v;
            return this;
        }

        /**
         * Each call makes a fresh HashMap keyed by experiment id, so a null or empty list yields
         * an empty map, not null; with infos for experiments 5, 9 and 5 the map holds two entries
         * and the later 5 wins.
         */
        public Builder withQis(Collection<QualificationInfo> qis){
            this.qinfoMap = new HashMap<>();
            if(qis != null && !qis.isEmpty()) {
                qis.stream().iterator().forEachRemaining(e -> {
                    this.qinfoMap.put(e.getExperimentId(), e);
                });
            }
            return this;
        }
        public Builder withEf(Collection<Integer> filter){
            this.experimentFilter = filter;
            return this;
        }
        public Builder withCntry(Collection<String> filter){
            this.countryFilter = filter;
            return this;
        }
        public Builder withApp(Collection<String> filter){
            this.appFilter = filter;
            return this;
        }
        /**
         * Hands the builder's fields, including the qinfoMap instance itself, to the constructor;
         * since withQis always makes a new map, records built before a later withQis call keep
         * their own map.
         */
        public AssignmentTrackingData build() {
            // Any value given to withSchver, including schver read from JSON, is replaced here, so
            // a parsed record always reports the current schema version.
            double schemaVersion = SCHEMA_VERSION;
            return new AssignmentTrackingData(schemaVersion,
                    this.transactionId,
                    this.id,
                    this.businessUnit,
                    this.baseModulo,
                    this.timestamp,
                    this.info,
                    this.labelRegEx,
                    this.assignmentType,
                    this.qinfoMap,
                    this.experimentFilter,
                    this.countryFilter,
                    this.appFilter);
        }
    }

}
