/*
 * Bundles the inputs of an IXPClient assignment request: context map, credentials,
 * AssignmentOptions, names of data providers to skip, override tuples and a transaction id. These
 * are collected by the nested fluent builder, through which Jackson also deserializes JSON using
 * the same-named methods. Two more flags, remoteAttributeFetchRequired and isFFRequest, are not
 * builder inputs; the first is changed through its setter and the second is only read. Every
 * reference is stored as given, so maps, sets and lists stay shared with whoever passed them in.
 * equals and hashCode cover all eight fields, while toBuilder carries over only the six builder
 * inputs.
 */
package com.intuit.identity.exptplatform.sdk.client;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.sdk.persistence.OptInTuple;
import com.intuit.identity.exptplatform.sdk.security.Credentials;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * <p>
 * Parameters for IXPClient assignment requests: context data, credentials,
 * {@link AssignmentOptions}, a set of DataProviders to skip, whitelist/blacklist
 * overrides and a transaction id.
 * </p>
 *
 * <p>
 * Defaults:
 * <table cellspacing="0" cellpadding="15">
 *   <caption><strong>Field Description</strong> </caption>
 *   <tr>
 *   	<th>Field</th> 	
 * 		<th>Description</th>
 *   </tr>
 *   <tr>
 *   	<td>assignmentOptions:AssignmentOptions</td>
 *   	<td>@null</td>
 *   </tr>
 *   <tr>
 *   	<td>dataProvidersToSkip:Set&lt;String&gt;</td>
 *   	<td>@null</td>
 *   </tr>
 *   <tr>
 *   	<td>assignmentOverrides:List&lt;OptInTuple&gt;</td>
 *   	<td>@null</td>
 *   </tr>
 *   <tr>
 *   	<td>transactionId:String</td>
 *   	<td>@null</td>
 *   </tr>
 * </table>
 * </p>
 *
 * @see AssignmentOptions
 * @see OptInTuple
 */
@JsonPropertyOrder({"contextMap", "dataProvidersToSkip",
		"assignmentOptions", "assignmentOverrides"})
@JsonDeserialize(builder=AssignmentParams.AssignmentParamsBuilder.class)
public class AssignmentParams {

    // Starts false, and neither the constructor nor the builder sets it; being protected, it can
    // be assigned by subclasses or same-package code, and isFFRequest() reads it.
    protected boolean isFFRequest;

	// Kept out of JSON output. It is false after build() and changes only through
	// setRemoteAttributeFetchRequired.
	@JsonIgnore
	protected boolean remoteAttributeFetchRequired;

	/**
	 * The map of context data used for assignment.
	 */
	protected Map<String, Object> contextMap; 

	/**
	 * The <code>Credentials</code> object used for assignment requests. 
	 */
	@JsonIgnore
	protected Credentials credentials; 

	/** 
	 * An object containing options that control the client behaviors.
	 */
	protected AssignmentOptions assignmentOptions;

	/**
	 * A <code>Set</code> of the names of DataProviders that should be skipped when resolving context attributes.
	 */
	protected Set<String> dataProvidersToSkip;

	/**
	 * A <code>List</code> of override objects used to adjust a user's assignment/eligibility.
	 */
	protected List<OptInTuple> assignmentOverrides;

	/**
	 * The transactionId to be used to correlate server calls
	 */
	@JsonIgnore
	protected String transactionId;

  // Stores each reference unchanged, with no copying and no null checks, so later changes to a
  // passed map, set or list show through. credentials and transactionId are marked @JsonIgnore,
  // which keeps them out of serialized JSON.
  protected AssignmentParams(final Map<String, Object> contextMap, final Credentials credentials,
		  final AssignmentOptions assignmentOptions, final Set<String> dataProvidersToSkip,
		  final List<OptInTuple> assignmentOverrides, final String transactionId) {
    this.contextMap = contextMap;
    this.credentials = credentials;
    this.assignmentOptions = assignmentOptions;
    this.dataProvidersToSkip = dataProvidersToSkip;
    this.assignmentOverrides = assignmentOverrides;
    this.transactionId = transactionId;
  }

  public AssignmentOptions getAssignmentOptions() {
		return assignmentOptions;
	}

	public void setAssignmentOptions(AssignmentOptions assignmentOptions) {
		this.assignmentOptions = assignmentOptions;
	}

	public Map<String, Object> getContextMap() {
		return contextMap;
	}

	// Replaces the map reference rather than merging entries, so keys set earlier are gone unless
	// the new map holds them.
	public void setContextMap(Map<String, Object> context) {
		this.contextMap = context;
	}

	public Credentials getCredentials() {
		return credentials;
	}

	public void setCredentials(Credentials credentials) {
		this.credentials = credentials;
	}

	public Set<String> getDataProvidersToSkip() {
		return dataProvidersToSkip;
	}

	public void setDataProvidersToSkip(Set<String> dataProvidersToSkip) {
		this.dataProvidersToSkip = dataProvidersToSkip;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String value) {
		this.transactionId = value;
	}

	public boolean isRemoteAttributeFetchRequired() {
		return remoteAttributeFetchRequired;
	}

	// Can be called at any time after build(); since the flag takes part in equals and hashCode,
	// changing it on an instance stored in a hash set or map key makes that entry unreachable by
	// lookup.
	public void setRemoteAttributeFetchRequired(boolean value) {
		this.remoteAttributeFetchRequired = value;
	}

	public List<OptInTuple> getAssignmentOverrides() {
		return assignmentOverrides;
	}

	public void setAssignmentOverrides(List<OptInTuple> assignmentOverrides) {
		this.assignmentOverrides = assignmentOverrides;
	}

	public boolean isFFRequest() {
		return this.isFFRequest;
	}

	// Credentials are shown as "Null Credentials" or as the Credentials class name, never through
	// the object's own toString, so credential contents never appear in the string.
	@Override
  public String toString()
  {
    return "AssignmentParams{ contextMap=" + contextMap
            + ", credentials=" + (credentials == null ? "Null Credentials" : Credentials.class.getName())
            + ", assignmentOptions=" + assignmentOptions
            + ", dataProvidersToSkip=" + dataProvidersToSkip
            + ", assignmentOverrides=" + assignmentOverrides
            + ", transactionId='" + transactionId
            + "', remoteAttributeFetchRequired=" + remoteAttributeFetchRequired
            + ", isFFRequest=" + isFFRequest + "}";
  }

  // The instanceof test lets a subclass instance compare equal to a base instance with the same
  // field values.
  @Override
  public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AssignmentParams)) return false;

		final AssignmentParams assignmentParams = (AssignmentParams) o;

		// Objects.equals treats two nulls as equal, so params built with no skip set and no
		// overrides still match. AssignmentOptions is compared through its flag-by-flag equals,
		// and the two boolean flags take part as well.
		return Objects.equals(this.dataProvidersToSkip, assignmentParams.dataProvidersToSkip)
				&& Objects.equals(this.assignmentOverrides, assignmentParams.assignmentOverrides)
				&& (this.remoteAttributeFetchRequired == assignmentParams.remoteAttributeFetchRequired)
				&& (this.isFFRequest == assignmentParams.isFFRequest)
				&& Objects.equals(this.getContextMap(), assignmentParams.getContextMap())
				&& Objects.equals(this.getCredentials(), assignmentParams.getCredentials())
				&& Objects.equals(this.getAssignmentOptions(), assignmentParams.getAssignmentOptions())
				&& Objects.equals(this.getTransactionId(), assignmentParams.getTransactionId());
	}

  // Hashes the same eight values that equals compares, so equal instances hash alike.
  @Override
	public int hashCode() {
		return Objects.hash(this.getContextMap(), this.getCredentials(), this.getAssignmentOptions()
				, this.getDataProvidersToSkip(), this.getAssignmentOverrides(), this.getTransactionId()
				, this.isRemoteAttributeFetchRequired(), this.isFFRequest());
	}

    // Every builder field starts null, so an unconfigured build() gives params whose six reference
    // fields are all null.
    public static AssignmentParamsBuilder builder() {
  	return new AssignmentParamsBuilder();
    }

    // Copies the six references but not the two flags, so the rebuilt params have
    // remoteAttributeFetchRequired and isFFRequest false even when this instance had them true.
    // The copied collections and options are the same objects, not copies.
    public AssignmentParamsBuilder toBuilder() {
    	return (new AssignmentParamsBuilder())
    			.contextMap(this.contextMap)
    			.dataProvidersToSkip(this.dataProvidersToSkip)
    			.credentials(this.credentials)
    			.transactionId(this.transactionId)
    			.assignmentOverrides(this.assignmentOverrides)
    			.assignmentOptions(this.assignmentOptions);
    }

	// Jackson reads JSON through this builder: each key goes to the method of the same name, and
	// unknown keys are ignored.
	@JsonIgnoreProperties(ignoreUnknown=true)
	@JsonPOJOBuilder(withPrefix = "")
  public static class AssignmentParamsBuilder {

		/**
		 * Package-private and null until set; build() passes them on as they are.
		 */
		AssignmentOptions assignmentOptions;
		Map<String, Object> contextMap;
		Credentials credentials;
		Set<String> dataProvidersToSkip;
		List<OptInTuple> assignmentOverrides;
		String transactionId;

		public AssignmentParamsBuilder contextMap(Map<String, Object> contextMap) {
			this.contextMap = contextMap;
			return this;
		}

		public AssignmentParamsBuilder credentials(Credentials credentials) {
			this.credentials = credentials;
			return this;
		}

		public AssignmentParamsBuilder dataProvidersToSkip(Set<String> dataProvidersToSkip) {
			this.dataProvidersToSkip = dataProvidersToSkip;
			return this;
		}

		public AssignmentParamsBuilder transactionId(String transactionId) {
			this.transactionId = transactionId;
			return this;
		}

		public AssignmentParamsBuilder assignmentOptions(AssignmentOptions options) {
			this.assignmentOptions = options;
			return this;
		}

		public AssignmentParamsBuilder assignmentOverrides(List<OptInTuple> assignmentOverrides) {
			this.assignmentOverrides = assignmentOverrides;
			return this;
		}

		/**
		 * Can be called repeatedly; each result is a new AssignmentParams, but all of them share
		 * the builder's current map, set, list and options objects.
		 */
		public AssignmentParams build() {
			return new AssignmentParams(contextMap, credentials, assignmentOptions, dataProvidersToSkip, assignmentOverrides, transactionId);
		}

	    /**
	     * Leaves out credentials, so credential data does not reach log output from this string.
	     */
	    @Override
		public String toString() {
			return "AssignmentParamsByIdBuilder{"
					+ "assignmentOptions=" + assignmentOptions
					+ ", contextMap=" + contextMap
					+ ", dataProvidersToSkip=" + dataProvidersToSkip
					+ ", assignmentOverrides=" + assignmentOverrides
					+ ", transactionId='" + transactionId + '\''
					+ '}';
		}

		/**
		 * Compares all six inputs, including credentials, which the builder's toString leaves out.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (!(o instanceof AssignmentParamsBuilder)) return false;

			final AssignmentParamsBuilder assignmentParams = (AssignmentParamsBuilder) o;

			return Objects.equals(this.dataProvidersToSkip, assignmentParams.dataProvidersToSkip)
					&& Objects.equals(this.assignmentOverrides, assignmentParams.assignmentOverrides)
					&& Objects.equals(this.assignmentOptions, assignmentParams.assignmentOptions)
					&& Objects.equals(this.contextMap, assignmentParams.contextMap)
					&& Objects.equals(this.credentials, assignmentParams.credentials)
					&& Objects.equals(this.transactionId, assignmentParams.transactionId);
		}

		/**
		 * Hashes the same six fields that the builder's equals compares, keeping the two
		 * consistent.
		 */
		@Override
		public int hashCode() {
			return Objects.hash(this.assignmentOptions, this.contextMap, this.credentials
					, this.dataProvidersToSkip, this.assignmentOverrides, this.transactionId);
		}
	}
}
