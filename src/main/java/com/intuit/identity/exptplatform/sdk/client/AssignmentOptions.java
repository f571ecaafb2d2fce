/*
 * Holds six boolean flags that steer IXPClient assignment, created through the nested fluent
 * builder whose field initializers supply the defaults: five flags start false and
 * runningPersistentExptsOnly starts true. Jackson deserializes JSON by passing each key to the
 * builder method of the same name and then calling build(), so absent keys keep those defaults and
 * unknown keys are ignored. A built instance can still be changed through chainable setters that
 * return this. toBuilder() copies all six flags back into a fresh builder, equals compares all
 * six, and hashCode hashes four of them.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Objects;

/**
 * Contains flags that will modify IXPClient assignment behavior. 
 * To create a builder with default values, call {@link #builder() AssignmentOptions.builder()}.
 * By default, remote assignments are not allowed.
 * 
 * <code>
 * AssignmentOptions options = AssignmentOptions.builder()
 * 		.allowRemoteAssgmnts(true) // Sets the builder's "allowRemoteAssgmnts" property to true
 * 		.build();
 * </code>
 * The property defaults are set in {@link com.intuit.identity.exptplatform.sdk.client.AssignmentOptions.AssignmentOptionsBuilder AssignmentOptionsBuilder}
 * and listed in the table below.
 * <br><br>
 * <table cellspacing="0" cellpadding="15">
 *   <caption><strong>Field Description</strong> </caption>
 *   <tr>
 *   	<th>Field</th>
 *      <th>Default</th>
 *      <th>Setter Method</th>
 *   </tr>
 *   <tr>
 *   	<td>allowRemoteAssgmnts</td>
 *   	<td>false</td>
 *   	<td>allowRemoteAssgmnts(boolean allowRemoteAssignments)</td>
 *   </tr>
 *   <tr>
 *   	<td>allowDynamicWLBL</td>
 *   	<td>false</td>
 *   	<td>allowDynamicWLBL(boolean allowWLBLOverride)</td>
 *   </tr>
 *   <tr>
 *   	<td>existingPersistentAssgmntsOnly</td>
 *   	<td>false</td>
 *   	<td>existingPersistentAssgmntsOnly(boolean existingAssignmentsOnly)</td>
 *   </tr>
 *   <tr>
 *   	<td>runningPersistentExptsOnly</td>
 *   	<td>true</td>
 *   	<td>runningPersistentExptsOnly(boolean allowActivePAEsOnly)</td>
 *   </tr>
 *   <tr>
 *   	<td>includeRemoteTaggedIds</td>
 *   	<td>false</td>
 *   	<td>includeRemoteTaggedIds(boolean allowTaggedIds)</td>
 *   </tr>
 *   <tr>
 *   	<td>includePersistentAssgmnts</td>
 *   	<td>false</td>
 *   	<td>includePersistentAssgmnts(boolean includePersistAssgmts)</td>
 *   </tr>
 * </table>
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "allowRemoteAssgmnts", "allowDynamicWLBL", "includeRemoteTaggedIds", "includePersistentAssgmnts",
		"existingPersistentAssgmntsOnly", "runningPersistentExptsOnly" })
@JsonDeserialize(builder = AssignmentOptions.AssignmentOptionsBuilder.class)
public class AssignmentOptions {
	/**
	 * Specifies whether calls may fall back to remote assignment.
	 */
	private boolean allowRemoteAssgmnts;

	/**
	 * Specifies whether provided WL/BL overrides should be considered during assignment.
	 */
	private boolean allowDynamicWLBL;

	/**
	 * Restricts persistent assignment to existing persistent assignments.
	*/
	private boolean existingPersistentAssgmntsOnly;
	
	/** 
	 * Used to toggle the retrieval of running experiments only, default value is true.
	 */
    private boolean runningPersistentExptsOnly;
    /** 
     * Specifies whether persistent assignments are included.
    */
	private boolean includePersistentAssgmnts;

	/**
	 * Specifies whether assignment overrides on remotely tagged ids are included.
	 */
	private boolean includeRemoteTaggedIds;

	// Arguments are positional and differ from the JSON property order (remote, WL/BL,
	// existing-only, running-only, include persistent, include tagged ids), so build() must pass
	// them in exactly this order; swapping two booleans still compiles and silently mixes up
	// flags.
	AssignmentOptions(final boolean remoteAssignments, final boolean wlBLOverride, 
			final boolean existingPersistentAssgmt, final boolean activePersistentExperimentsOnly, final boolean includePersistentAssgmts,final boolean includeRemoteTaggedIds) {
		this.allowRemoteAssgmnts = remoteAssignments;
		this.allowDynamicWLBL = wlBLOverride;
		this.existingPersistentAssgmntsOnly = existingPersistentAssgmt;
		this.runningPersistentExptsOnly= activePersistentExperimentsOnly;
		this.includePersistentAssgmnts = includePersistentAssgmts;
		this.includeRemoteTaggedIds = includeRemoteTaggedIds;
	}

  // The getter name does not follow the bean pattern for this field, so the annotation is what
  // puts the value out under the key "allowRemoteAssgmnts".
  @JsonProperty("allowRemoteAssgmnts")
  public boolean areRemoteAssignmentsAllowed() {
    return this.allowRemoteAssgmnts;
  }

  // Stores the argument directly as allowRemoteAssgmnts, so true permits remote assignment. It
  // returns this for chaining and changes this instance in place, which affects every holder of
  // the same reference.
  @JsonSetter("allowRemoteAssgmnts")
  public AssignmentOptions allowRemoteAssignment(boolean localAssgmtsOnly) {
    this.allowRemoteAssgmnts = localAssgmtsOnly;
    return this;
  }

	// Ties the output key to the field name, because the getter's own name would give a different
	// key.
	@JsonProperty("allowDynamicWLBL")
  public boolean isDynamicWLBLAllowed() {
    return this.allowDynamicWLBL;
  }

  @JsonSetter("allowDynamicWLBL")
  public AssignmentOptions allowDynamicWLBL(boolean allowDynamicWLBL) {
    this.allowDynamicWLBL = allowDynamicWLBL;
    return this;
  }

    // Serialized as "includeRemoteTaggedIds", matching the builder method that reads the same key.
    @JsonProperty("includeRemoteTaggedIds")
	public boolean isIncludeRemoteTaggedIdAssignments() {
		return includeRemoteTaggedIds;
	}

	@JsonSetter("includeRemoteTaggedIds")
	public AssignmentOptions includeRemoteTaggedIdAssignments(boolean includedTaggedIds) {
		this.includeRemoteTaggedIds = includedTaggedIds;
		return this;
	}

	@JsonProperty("includePersistentAssgmnts")
	public boolean isIncludePersistentAssignments() {
		return includePersistentAssgmnts;
	}

	// Like the other setters, this changes the instance in place and returns it, so calls can be
	// chained after build().
	@JsonSetter("includePersistentAssgmnts")
	public AssignmentOptions includePersistentAssignments(boolean includePAs) {
		this.includePersistentAssgmnts = includePAs;
		return this;
	}
	
	// The setter's name is spelled differently from the field and the JSON key; the annotation
	// keeps the key "existingPersistentAssgmntsOnly".
	@JsonSetter("existingPersistentAssgmntsOnly")
	public AssignmentOptions existingPersistentAssgnmntsOnly(boolean existingAssignmentsOnly)
	{ 
		this.existingPersistentAssgmntsOnly = existingAssignmentsOnly;
		return this;
	}
	
	@JsonProperty("existingPersistentAssgmntsOnly")
	public boolean isExistingPersistentAssgnmntsOnly() {
		return existingPersistentAssgmntsOnly;
	}
	
	// Only this flag defaults to true, so an instance from builder() or from JSON without this key
	// reports true here.
	@JsonProperty("runningPersistentExptsOnly")
	public boolean isRunningPersistentExperimentsOnly() {
		return runningPersistentExptsOnly;
	}

	@JsonSetter("runningPersistentExptsOnly")
	public AssignmentOptions runningPersistentExperimentsOnly(boolean activePersistentExptsOnly)
	{
		this.runningPersistentExptsOnly = activePersistentExptsOnly;
		return this;
	}
	
	// Each call returns a new builder holding the defaults: five false flags and
	// runningPersistentExptsOnly true.
	public static AssignmentOptionsBuilder builder() {
		return new AssignmentOptionsBuilder();
	}
	
	// Copies every flag, so calling build() on the result without changes gives an instance equal
	// to this one. For example, an instance with runningPersistentExptsOnly false yields a builder
	// holding false, not the default true.
	public AssignmentOptionsBuilder toBuilder() {
		return (new AssignmentOptionsBuilder())
			.allowRemoteAssgmnts(this.allowRemoteAssgmnts)
			.allowDynamicWLBL(this.allowDynamicWLBL)
			.existingPersistentAssgmntsOnly(this.existingPersistentAssgmntsOnly)
			.runningPersistentExptsOnly(this.runningPersistentExptsOnly)
			.includePersistentAssgmnts(this.includePersistentAssgmnts)
			.includeRemoteTaggedIds(this.includeRemoteTaggedIds);
	}
	
	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if (!(o instanceof AssignmentOptions))  return false;
		
		final AssignmentOptions options = (AssignmentOptions) o;		
		// The ternary yields false as soon as any flag differs. For example, two default instances
		// that differ only in includeRemoteTaggedIds compare unequal.
		return this.allowRemoteAssgmnts != options.allowRemoteAssgmnts || this.allowDynamicWLBL != options.allowDynamicWLBL 
				|| this.existingPersistentAssgmntsOnly != options.existingPersistentAssgmntsOnly 
				|| this.runningPersistentExptsOnly != options.runningPersistentExptsOnly
				|| this.includePersistentAssgmnts != options.includePersistentAssgmnts
				|| this.includeRemoteTaggedIds != options.includeRemoteTaggedIds
				? false : true;
	}
	
	// Hashes four flags; instances that differ only in includePersistentAssgmnts or
	// includeRemoteTaggedIds share a hash, but equals still tells them apart. Equal instances
	// agree on all four hashed flags, so they hash alike.
	@Override
	public int hashCode() {
		return Objects.hash(this.allowRemoteAssgmnts, this.allowDynamicWLBL, this.existingPersistentAssgmntsOnly
				, this.runningPersistentExptsOnly
				);
	}
	
	// Lists all six flags, under the labels written here rather than the JSON keys.
	@Override
	public String toString() {
		return "AssignmentOptions(" + "allowRemoteAssignments=" + this.allowRemoteAssgmnts
				+ ", allowDynamicWLBL=" + this.allowDynamicWLBL + ", existingPersistentAssgnmntsOnly=" + this.existingPersistentAssgmntsOnly  
				+ ", runningPersistentExptsOnly=" + this.runningPersistentExptsOnly + ", includePersistentAssgmnts="+ this.includePersistentAssgmnts + ", includeRemoteTaggedIds="+ this.includeRemoteTaggedIds+ ")";
	}
	

	/**
	 * @see AssignmentOptions
	 *
	 */
	@JsonIgnoreProperties(ignoreUnknown=true)
	@JsonPOJOBuilder(withPrefix = "")
	public static class AssignmentOptionsBuilder {

		/**
		 * These initializers are the only place the defaults come from, for builder() and for JSON
		 * deserialization alike.
		 */
		private boolean allowRemoteAssgmnts = false;
		private boolean allowDynamicWLBL = false;
		private boolean includeRemoteTaggedIds = false;
		private boolean includePersistentAssgmnts = false;
		private boolean existingPersistentAssgmntsOnly = false;
		/**
		 * The single default that is true. A JSON object without "runningPersistentExptsOnly"
		 * therefore builds an instance with this flag set.
		 */
		private boolean runningPersistentExptsOnly=true;

		/**
		 * Outside the package and its subclasses, a builder is obtained through builder() or
		 * toBuilder().
		 */
		protected AssignmentOptionsBuilder() {}

		/**
		 * With withPrefix set to empty, Jackson matches each JSON key to a method of exactly that
		 * name, so renaming one of these methods changes which key it reads.
		 */
		public AssignmentOptionsBuilder allowRemoteAssgmnts(boolean allowRemoteAssignments) {
			this.allowRemoteAssgmnts = allowRemoteAssignments;
			return this;
		}
		
		public AssignmentOptionsBuilder allowDynamicWLBL(boolean allowWLBLOverride) {
			this.allowDynamicWLBL = allowWLBLOverride;
			return this;
		}
		
		public AssignmentOptionsBuilder existingPersistentAssgmntsOnly(boolean existingAssignmentsOnly)
		{
			this.existingPersistentAssgmntsOnly = existingAssignmentsOnly;
			return this;
		}
		
		public AssignmentOptionsBuilder runningPersistentExptsOnly(boolean allowActivePAEsOnly)
		{
			this.runningPersistentExptsOnly = allowActivePAEsOnly;
			return this;
		}
		public AssignmentOptionsBuilder includeRemoteTaggedIds(boolean allowTaggedIds) {
			this.includeRemoteTaggedIds = allowTaggedIds;
			return this;
		}

		public AssignmentOptionsBuilder includePersistentAssgmnts(boolean includePersistAssgmts) {
			this.includePersistentAssgmnts = includePersistAssgmts;
			return this;
		}
		
		/**
		 * Creates a new instance on each call and keeps no reference to it, so the same builder
		 * can produce several independent instances.
		 */
		public AssignmentOptions build() {
			return new AssignmentOptions(this.allowRemoteAssgmnts
					, this.allowDynamicWLBL, this.existingPersistentAssgmntsOnly,  this.runningPersistentExptsOnly, includePersistentAssgmnts, includeRemoteTaggedIds);
		}
		
		/**
		 * Prints four of the six flags.
		 */
		@Override
		public String toString() {
			return "AssignmentOptions.AssignmentOptionsBuilder(allowRemoteAssignments="
					+ this.allowRemoteAssgmnts + ", allowDynamicWLBL=" + this.allowDynamicWLBL
					+ "existingPersistentAssgnmntsOnly="+ this.existingPersistentAssgmntsOnly
					+ ", runningPersistentExptsOnly=" + this.runningPersistentExptsOnly+ ")";
		}
	}
}
