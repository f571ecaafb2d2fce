/*
 * Holds experiment-level flags as three nullable values and decodes them from one packed integer.
 * The static helpers read bit 0 as persist-assignments and bit 1 as dynamic WLBL.
 * getDecodedTestFlags strips both of those bits to leave the remaining test bits. Jackson builds
 * instances through the nested builder and omits null fields when writing.
 */
package com.intuit.identity.exptplatform.sdk.metadata.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = ExperimentFlags.ExperimentFlagsBuilder.class)
public class ExperimentFlags {
	public static final int PERSISTASSIGNMENTS = 1;
	public static final int DYNAMICWLBL = 2;
	/**
	 * Mask of both feature bits: 1 + 2 = 3, binary 11. The bits don't overlap, so the sum equals
	 * their OR.
	 */
	public static final int DEFAULTFLAGS = PERSISTASSIGNMENTS + DYNAMICWLBL;	
	/**
	 * Equals 4, the lowest bit value above the two feature bits.
	 */
	public static final int ALLOWEDFLAGVALUE = DEFAULTFLAGS + 1;
	
	private Boolean persistAssignments;
	private Boolean dynamicWLBL;
	private Integer testFlags;
	
	public ExperimentFlags(Boolean persistAssignments, Boolean dynamicWLBL, Integer testFlags) {
		this.persistAssignments = persistAssignments;
		this.dynamicWLBL = dynamicWLBL;
		this.testFlags = testFlags;
	}
	
	public static Boolean isPersistAssignmentEnabled(int dbFlags) {
		// Returns a boxed result. Any value with bit 0 set, for example 5, gives true.
		return (dbFlags & PERSISTASSIGNMENTS) != 0;
	}
	
	public static Boolean isDynamicWLBLEnabled(int dbFlags) {
		return (dbFlags & DYNAMICWLBL) != 0;
	}	
	
	public Boolean getPersistAssignments() {
		return persistAssignments;
	}

	public Boolean getDynamicWLBL() {
		return dynamicWLBL;
	}
	
	public Integer getTestFlags() {
		return testFlags;
	}

	public static ExperimentFlagsBuilder builder() {
		 return new ExperimentFlagsBuilder();
	}
	
	/**
	 * Copies all three fields into a new builder, so one value can be changed without touching
	 * this instance.
	 */
	public ExperimentFlagsBuilder toBuilder() {
		 return new ExperimentFlagsBuilder()
            .persistAssignments(persistAssignments)
            .dynamicWLBL(dynamicWLBL)
            .testFlags(testFlags);
	}
	
	public static int getDecodedTestFlags(int dbFlags) {
		// Clears the two feature bits and keeps every other bit: 7 (binary 111) & ~3 gives 4.
		return dbFlags & ~DEFAULTFLAGS;
	}
	
    /**
     * Unknown JSON fields are skipped. The empty prefix binds each JSON name directly to the
     * builder method of the same name.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class ExperimentFlagsBuilder {
    	private Boolean persistAssignments;
    	private Boolean dynamicWLBL;
    	private Integer testFlags;
    	
        protected ExperimentFlagsBuilder() {
        	// No Op
        }
        
		public ExperimentFlagsBuilder persistAssignments(Boolean persistAssignments) {
			this.persistAssignments = persistAssignments;
			return this;
		}

		public ExperimentFlagsBuilder dynamicWLBL(Boolean dynamicWLBL) {
			this.dynamicWLBL = dynamicWLBL;
			return this;
		}

		public ExperimentFlagsBuilder testFlags(Integer testFlags) {
			this.testFlags = testFlags;
			return this;
		}

		public ExperimentFlags build() {
			return new ExperimentFlags(this.persistAssignments, this.dynamicWLBL, this.testFlags);  
        }    	
    }

}
