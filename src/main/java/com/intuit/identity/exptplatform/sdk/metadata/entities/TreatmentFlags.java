/*
 * Wraps an optional integer of per-treatment test flags. Instances are built through the nested
 * builder, which Jackson uses for JSON input, and a null value is omitted on output.
 */
package com.intuit.identity.exptplatform.sdk.metadata.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = TreatmentFlags.TreatmentFlagsBuilder.class)
public class TreatmentFlags {
	/**
	 * No named bits are reserved at treatment level, so DEFAULTFLAGS is 0 and ALLOWEDFLAGVALUE is
	 * 1.
	 */
	public static int DEFAULTFLAGS = 0;
	public static int ALLOWEDFLAGVALUE = DEFAULTFLAGS + 1;
	private Integer testFlags;
	
	public TreatmentFlags(Integer testFlags) {
		this.testFlags = testFlags;
	}
	
	public Integer getTestFlags() {
		return testFlags;
	}

	public static TreatmentFlagsBuilder builder() {
		 return new TreatmentFlagsBuilder();
	}
	
	/**
	 * Carries the current testFlags value into a new builder for making a modified copy.
	 */
	public TreatmentFlagsBuilder toBuilder() {
		 return new TreatmentFlagsBuilder().testFlags(testFlags);
	}

    /**
     * Skips unknown JSON properties and binds the testFlags key directly to the same-named builder
     * method.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "")
    public static class TreatmentFlagsBuilder {
    	private Integer testFlags;
    	
        protected TreatmentFlagsBuilder() {
        	// No Op
        }

		public TreatmentFlagsBuilder testFlags(Integer testFlags) {
			this.testFlags = testFlags;
			return this;
		}

		public TreatmentFlags build() {
			return new TreatmentFlags(this.testFlags);  
        }    	
    }
}
