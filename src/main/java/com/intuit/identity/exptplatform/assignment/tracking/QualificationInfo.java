/*
 * Holds one experiment's qualification result, keyed in JSON as xid, tid, mod, ev, flags, aid,
 * akey and xtype. Jackson reads it through the nested Builder, whose with-methods match those
 * keys, and writes it through the annotated getters using the ObjectMapper shared with
 * AssignmentTrackingData. The flags int is a bit set that addFlag grows by OR and that the
 * QualificationFlags helpers can test.
 */
package com.intuit.identity.exptplatform.assignment.tracking;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;

/**
 * Fixes the JSON key order, starting with xid and tid and ending with xtype.
 */
@JsonPropertyOrder({"xid", "tid", "mod", "ev", "flags", "aid", "akey", "xtype"})
@JsonDeserialize(builder = QualificationInfo.Builder.class)
public class QualificationInfo {

    @JsonProperty("xid")
    int experimentId;

    @JsonProperty("tid")
    int treatmentId;

    @JsonProperty("mod")
    int modulo;

    @JsonProperty("ev")
    int version;

    @JsonProperty("flags")
    int flags;

    @JsonProperty("aid")
    String assignmentId;

    @JsonProperty("akey")
    String audienceKey;

    @JsonProperty("xtype")
    ExperimentTypeEnum experimentType;

    @JsonProperty("xid")
    public int getExperimentId() {
        return experimentId;
    }

    @JsonProperty("tid")
    public int getTreatmentId() {
        return treatmentId;
    }

    @JsonProperty("mod")
    public int getModulo() {
        return modulo;
    }

    @JsonProperty("ev")
    public int getVersion() {
        return version;
    }

    @JsonProperty("flags")
    public int getFlags() {
        return flags;
    }

    @JsonProperty("xid")
    public void setExperimentId(int experimentId) { this.experimentId = experimentId; }

    @JsonProperty("tid")
    public void setTreatmentId(int treatmentId) { this.treatmentId = treatmentId; }

    @JsonProperty("mod")
    public void setModulo(int modulo) {this.modulo = modulo;}

    @JsonProperty("ev")
    public void setVersion(int version) {this.version = version;}

    // Replaces all bits at once, unlike addFlag, which keeps the existing ones.
    @JsonProperty("flags")
    public void setFlags(int flags) {
        this.flags  = flags;
    }

    // ORs the bit into flags, so adding 1 then 32 gives 33 and adding a bit twice changes nothing;
    // if flags holds NO_FLAGS (-1), every bit is already set and it stays -1.
    public void addFlag(int flag){
        if(this.flags == 0) this.flags = flag;
        this.flags = (flag | this.flags);
    }

    @JsonProperty("aid")
    public String getAssignmentId() { return assignmentId; }

    @JsonProperty("aid")
    public void setAssignmentIdEnum(String assignmentId) {this.assignmentId = assignmentId;}

    @JsonProperty("akey")
    public String getAudienceKey() { return audienceKey; }

    @JsonProperty("akey")
    public void setAudienceKey(String audienceKey) {this.audienceKey = audienceKey;}

    @JsonProperty("xtype")
    public ExperimentTypeEnum getExperimentType() { return experimentType; }

    @JsonProperty("xtype")
    public void setExperimentType(ExperimentTypeEnum experimentType) {this.experimentType = experimentType;}

    // Stores each value as given with no checks; Builder.build is the public way in.
    protected QualificationInfo(@JsonProperty("xid") int experimentId,
                             @JsonProperty("tid") int treatmentId,
                             @JsonProperty("mod") int modulo,
                             @JsonProperty("ev") int version,
                             @JsonProperty("flags") int flags,
                             @JsonProperty("aid") String aid,
                             @JsonProperty("akey") String akey,
                             @JsonProperty("xtype") ExperimentTypeEnum experimentType) {
        this.experimentId  = experimentId;
        this.treatmentId      = treatmentId;
        this.modulo    = modulo;
        this.version   = version;
        this.flags     = flags;
        this.assignmentId = aid;
        this.audienceKey = akey;
        this.experimentType = experimentType;
    }

    // Serializes with the mapper shared with AssignmentTrackingData, so both kinds of record use
    // one ObjectMapper; an error prints the stack trace and yields an empty string.
    public String toString() {
        try {
            return AssignmentTrackingData.getMapperInstance().writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return "";
        }
    }


    // Jackson's default with prefix links keys to methods, lowercasing leading capitals, so aid
    // maps to withAId and akey to withAKey.
    @JsonPOJOBuilder
    public static class Builder {

        int experimentId;
        int treatmentId;
        /**
         * Defaults to -1 while the other ints default to 0, so an unset modulo, including one
         * missing from JSON, can be told apart from a modulo of 0.
         */
        int modulo = -1;
        int version;
        int flags;
        String assignmentId;
        String audienceKey;
        ExperimentTypeEnum experimentType;

        public Builder withXid(int eid){
            this.experimentId = eid;
            return this;
        }

        public Builder withEv(int version){
            this.version = version;
            return this;
        }

        public Builder withTid(int treatmentId) {
            this.treatmentId = treatmentId;
            return this;
        }

        public Builder withFlags(int flags){
            this.flags = flags;
            return this;
        }

        public Builder withMod(int modulo) {
            this.modulo = modulo;
            return this;
        }

        public Builder withAId(String assignmentId) {
            this.assignmentId = assignmentId;
            return this;
        }

        public Builder withAKey(String audienceKey) {
            this.audienceKey = audienceKey;
            return this;
        }

        public Builder withXtype(ExperimentTypeEnum experimentType){
            this.experimentType = experimentType;
            return this;
        }

        /**
         * Creates a new instance each call from the current fields, so one Builder can make
         * several infos that differ only in what was set between calls.
         */
        public QualificationInfo build() {
            return new QualificationInfo(this.experimentId,this.treatmentId,this.modulo,this.version,this.flags, this.assignmentId, this.audienceKey, this.experimentType);
        }
    }
}
