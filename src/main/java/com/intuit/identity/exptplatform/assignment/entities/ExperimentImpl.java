/*
 * Holds one experiment's configuration and its treatments, built through ExperimentBuilder either
 * in code or by Jackson, which fills the builder by property name and then calls build(). build()
 * hands every value to the private constructor, which rejects nulls in the required fields and
 * derives the AssignmentIdTypeDetail from id and assignment id name. It then stamps each treatment
 * with the experiment's name, version, type and assignment id detail. Treatments are kept both as
 * a list and as an id-keyed map: setTreatmentList and the builder rebuild the map at once, and
 * getTreatmentMap builds it lazily when none was given. Several boolean settings live as bits of
 * one int, and equality and hashing use the id alone.
 */
package com.intuit.identity.exptplatform.assignment.entities;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentStatusEnum;
import com.intuit.identity.exptplatform.assignment.enums.ExperimentTypeEnum;
import com.intuit.identity.exptplatform.assignment.enums.VariationTypeEnum;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Null fields are left out when serializing; deserializing goes through ExperimentBuilder instead
 * of the setters, so a JSON name must match a builder method or its JsonProperty name.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonDeserialize(builder = ExperimentImpl.ExperimentBuilder.class)
public class ExperimentImpl implements Experiment {
	
	// experiment id 
	private int id;
		
	// experiment name
	private String name;
	
	// used to generate the assignment hash
	private String hashingConstant;
	
	// name of software that experiment is meant to impact
	private String application;
	
	// the business unit that owns the experiment
	private String businessUnit;
	
	// start time of experiment
	private Date startTime;
	
	// finish time of experiment
	private Date endTime;
	
	// source url of the experiment
	private String sourceUrl;
	
	// the country that the experiment covers
	private String country;
	
	// the version of the experiment
	private int version;
	
	// experiment label
	private String label;
	
	// list of treatments
	private List<Treatment> treatmentList;
	
	// treatment map based on ids
	@JsonIgnore
	private Map<Integer, Treatment> treatmentMap;

	// traffic manager
	private TrafficManager trafficManager;
	
	// id of spectrum carve
	private int spectrumCarveId;
	
	// segmentation profile
	private SegmentationProfile segmentationProfile;
	
	// experiment dependencies
	private String dependencySpec;
		
	// experiment status
	private ExperimentStatusEnum experimentStatus;
	
	// experiment type
	private ExperimentTypeEnum experimentType;
	
	// experiment flags 
	private int experimentFlags;

	// external experiment key
	private String key;
	
	// sub environment type
	private String subEnvironment;
	
	/**
	 * Name of the assignment id; the constructor, setAssignmentId and setAssignmentIdName each
	 * keep it in step with assignmentIdTypeDetail.
	 */
	private String assignmentIdName;
	
	// detail of the assignment id that this experiment buckets on
	@JsonIgnore
	private AssignmentIdTypeDetail assignmentIdTypeDetail;
	
	// feature flag variation type 
	private VariationTypeEnum variationType;
	
	// default treatment id
	private int defaultFFTreatmentId;
	
	// default targeting off treatment id
	private int trgtOffTID;
	
	// targeting met treatment id
	private int trgtMetTID;

	/**
	 * Nullable and unchecked; read and written in JSON under the name audienceKey.
	 */
	private String audienceKey;
	
	/**
	 * Private, so instances come from ExperimentBuilder.build(). Throws NullPointerException if
	 * name, hashingConstant, application, businessUnit, startTime, endTime, country,
	 * trafficManager, experimentStatus or experimentType is null; every other argument may be
	 * null. The treatmentMap argument is stored as given and is not rebuilt from treatmentList
	 * here.
	 */
	private ExperimentImpl(int id, String name, String key, String hashingConstant, String application,
			String businessUnit, Date startTime, Date endTime, String sourceUrl, String country, int version,
			String label, List<Treatment> treatmentList, Map<Integer, Treatment> treatmentMap, TrafficManager trafficManager,
			int spectrumCarveId, SegmentationProfile segmentationProfile, String dependencySpec,
			ExperimentStatusEnum experimentStatus, ExperimentTypeEnum experimentType, int experimentFlags, String assignmentIdName, 
			String subEnvironment, int defaultFFTreatmentId, int trgtOffTID, int trgtMetTID, VariationTypeEnum variationType, String audienceKey) {
		super();
		
		this.id = id;
		this.name = Objects.requireNonNull(name);
		this.hashingConstant = Objects.requireNonNull(hashingConstant);
		this.application = Objects.requireNonNull(application);
		this.businessUnit = Objects.requireNonNull(businessUnit);
		this.startTime = Objects.requireNonNull(startTime);
		this.endTime = Objects.requireNonNull(endTime);
		this.sourceUrl = sourceUrl; 
		this.country = Objects.requireNonNull(country);
		this.version = version;
		this.label = label;
		this.treatmentList = treatmentList;
		this.treatmentMap = treatmentMap;
		this.trafficManager = Objects.requireNonNull(trafficManager);
		this.spectrumCarveId = spectrumCarveId;
		this.segmentationProfile = segmentationProfile;
		this.dependencySpec = dependencySpec;
		this.experimentStatus = Objects.requireNonNull(experimentStatus);
		this.experimentType = Objects.requireNonNull(experimentType);
		this.experimentFlags = experimentFlags;  
		this.key = key;
		this.subEnvironment = subEnvironment;
		this.assignmentIdName = assignmentIdName;
		// Built from the id as it stands now; a later setId leaves this detail holding the old id
		// until setAssignmentIdName or setAssignmentId replaces it.
		this.assignmentIdTypeDetail = new AssignmentIdTypeDetail(id, assignmentIdName);
		this.defaultFFTreatmentId = defaultFFTreatmentId;
		this.trgtMetTID = trgtMetTID;
		this.trgtOffTID = trgtOffTID;
		this.variationType = variationType;
		this.audienceKey = audienceKey;
	}

	@Override
	public int getId() {
		return id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	/**
	 * Written as experimentKey, the same name the builder's key method reads, so the key survives
	 * a round trip.
	 */
	@JsonProperty("experimentKey")
	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getHashingConstant() {
		return hashingConstant;
	}

	@Override
	public String getApplication() {
		return application;
	}

	@Override
	public String getBusinessUnit() {
		return businessUnit;
	}

	@Override
	public Date getStartTime() {
		return startTime;
	}

	@Override
	public Date getEndTime() {
		return endTime;
	}

	@Override
	public String getSourceUrl() {
		return sourceUrl;
	}

	@Override
	public String getCountry() {
		return country;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * A null list is replaced by an empty one cached in the field, so later calls skip this
	 * branch; otherwise callers get a read-only view and cannot add or remove treatments through
	 * it.
	 */
	@Override
	public List<Treatment> getTreatmentList() {
		if (treatmentList == null) {
			treatmentList = Collections.emptyList();
			return treatmentList;
		}
		return Collections.unmodifiableList(treatmentList);
	}
	
	/**
	 * Built on first use when no map was supplied: a null list gives an empty immutable map,
	 * otherwise each treatment is keyed by getId(), and a later treatment with the same id
	 * replaces the earlier one. Example: treatments with ids 3, 5 and 3 give a map of two entries,
	 * the second id 3 winning. The field itself is returned, not a copy.
	 */
	public Map<Integer, Treatment> getTreatmentMap() {
		if (treatmentMap == null) {
			// null for treatmentList implies empty treatment list and thus empty map
			if (treatmentList == null) {
				treatmentMap = Collections.emptyMap();
			} else {
				treatmentMap = new HashMap<Integer, Treatment>();
				for (Treatment treatment : treatmentList) {
					treatmentMap.put(treatment.getId(), treatment);
				}
			}
		}
		return treatmentMap;
	}

	public TrafficManager getTrafficManager() {
		return trafficManager;
	}

	@Override
	public int getSpectrumCarveId() {
		return spectrumCarveId;
	}

	@Override
	public SegmentationProfile getSegmentationProfile() {
		return segmentationProfile;
	}

	@Override
	public String getDependencySpec() {
		return dependencySpec;
	}

	@Override
	public ExperimentStatusEnum getExperimentStatus() {
		return experimentStatus;
	}
	
	@Override
	public ExperimentTypeEnum getExperimentType() {
		return experimentType;
	}
	
	/**
	 * Bit value 1 of experimentFlags; the other is... methods test the values 2, 4, 8 up to 128
	 * the same way. Example: flags 5 (binary 101) make this and isTrackingEnabled true and every
	 * other flag false.
	 */
	@Override
	@JsonIgnore
	public boolean isPersistentAssignmentExperiment() {
		return (experimentFlags & 1) == 1;
	}
	
	
	/**
	 * The raw bit set; only this is serialized, since Jackson ignores the derived is... methods.
	 */
	public int getExperimentFlags() {
		return experimentFlags;
	}

	@Override
	@JsonIgnore
	public boolean isApiWLBLEnabled() {
		return (experimentFlags & 2) == 2;
	}
	
	@Override
	@JsonIgnore
	public boolean isTaggedIdsUploaded() {
		return (experimentFlags & 8) == 8;
	}

	@Override
	@JsonIgnore
	public boolean isTrackingEnabled() {
		return (experimentFlags & 4) == 4;
	}
	
	@Override
	@JsonIgnore
	public boolean isTargetingEnabled() {
		// 0x10 and 16 are the same value, so this tests one bit; the hex masks below pair with
		// their decimal values the same way.
		return (experimentFlags & 0x10) == 16;
	}

	@Override
	@JsonIgnore
	public boolean isPercentageRolloutEnabled() {
		return (experimentFlags & 0x20) == 32;
	}

	@Override
	@JsonIgnore
	public boolean isSDKEvalNeeded() {
		return (experimentFlags & 0x40) == 64;
	}

	@Override
	@JsonIgnore
	public boolean isRemoteEvalNeeded() {
		return (experimentFlags & 0x80) == 128;
	}

	/**
	 * Not serialized; the JSON carries only the assignmentId name, and the builder rebuilds this
	 * detail from it.
	 */
	@Override
	@JsonIgnore
	public AssignmentIdTypeDetail getAssignmentIdTypeDetail() {
		return assignmentIdTypeDetail;
	}
	
	/**
	 * Written as featureFlagSubEnvironment, the name the builder's subEnvironment method reads.
	 */
	@JsonProperty("featureFlagSubEnvironment")
	@Override
	public String getSubEnvironment() {
		return this.subEnvironment;
	}
	
	public int getDefaultFFTreatmentId() {
		return defaultFFTreatmentId;
	}
	
	/**
	 * Reads through getTreatmentMap(). Returns null when no treatment has this id.
	 */
	@JsonIgnore
	public Treatment getDefaultFFTreatment() {
		return getTreatmentMap().get(defaultFFTreatmentId);
	}
	
	/**
	 * Serialized under the bean name targetingOffTreatmentId, which the builder accepts as an
	 * alias of trgtOffTID.
	 */
	public int getTargetingOffTreatmentId() {
		return trgtOffTID;
	}
	
	/**
	 * Same lookup as getDefaultFFTreatment, keyed by trgtOffTID; null when no treatment has that
	 * id.
	 */
	@JsonIgnore
	public Treatment getTargetingOffTreatment() {
		return getTreatmentMap().get(trgtOffTID);
	}

	/**
	 * Serialized as targetingMetTreatmentId, which the builder accepts as an alias of trgtMetTID,
	 * so round trips keep the value.
	 */
	public int getTargetingMetTreatmentId() {
		return trgtMetTID;
	}

	@JsonIgnore
	public Treatment getTargetingMetTreatment() {
		return getTreatmentMap().get(trgtMetTID);
	}

	@JsonProperty("assignmentId")
	public String getAssignmentIdName() {
		return assignmentIdName;
	}
	
	@JsonProperty("ffVariationType")
	@Override
	public VariationTypeEnum getVariationType() {
		return this.variationType;
	}
	
	@JsonProperty("audienceKey")
	@Override
	public String getAudienceKey() {
		return this.audienceKey;
	}


	/**
	 * Takes the name from the detail so both fields agree. A null argument sets the detail field
	 * to null and then throws NullPointerException from getName().
	 */
	public void setAssignmentId(AssignmentIdTypeDetail assignmentIdTypeDetail) {
		this.assignmentIdTypeDetail = assignmentIdTypeDetail;
		this.assignmentIdName = assignmentIdTypeDetail.getName();
	}

	public void setId(int id) {
		this.id = id;
	}
	
	@JsonProperty("experimentKey")
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Setters for fields the constructor requires keep the same rule: a null throws
	 * NullPointerException before assignment, so the old value stays.
	 */
	public void setName(String name) {
		this.name = Objects.requireNonNull(name);
	}

	public void setHashingConstant(String hashingConstant) {
		this.hashingConstant = Objects.requireNonNull(hashingConstant);
	}

	public void setApplication(String application) {
		this.application = Objects.requireNonNull(application);
	}

	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = Objects.requireNonNull(businessUnit);
	}

	public void setStartTime(Date startTime) {
		this.startTime = Objects.requireNonNull(startTime);
	}

	public void setEndTime(Date endTime) {
		this.endTime = Objects.requireNonNull(endTime);
	}

	public void setSourceUrl(String sourceUrl) {
		this.sourceUrl = sourceUrl;
	}

	public void setCountry(String country) {
		this.country = Objects.requireNonNull(country);
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setTrafficManager(TrafficManager trafficManager) {
		this.trafficManager = Objects.requireNonNull(trafficManager);
	}

	public void setSpectrumCarveId(int spectrumCarveId) {
		this.spectrumCarveId = spectrumCarveId;
	}

	public void setSegmentationProfile(SegmentationProfile segmentationProfile) {
		this.segmentationProfile = segmentationProfile;
	}

	public void setDependencySpec(String dependencySpec) {
		this.dependencySpec = dependencySpec;
	}

	public void setExperimentStatus(ExperimentStatusEnum experimentStatus) {
		this.experimentStatus = Objects.requireNonNull(experimentStatus);
	}

	public void setExperimentType(ExperimentTypeEnum experimentType) {
		this.experimentType = Objects.requireNonNull(experimentType);
	}
	
	/**
	 * Rebuilds the id map right away, so list and map match after this call; null gives an empty
	 * immutable map. Unlike build(), it does not set experiment name, version, type or assignment
	 * id on the new treatments.
	 */
	public void setTreatmentList(List<Treatment> treatmentList) {
		this.treatmentList = treatmentList;
		if (treatmentList != null) {
			this.treatmentMap = new HashMap<Integer, Treatment>();
			for (Treatment treatment : treatmentList) {
				treatmentMap.put(treatment.getId(), treatment);
			}
		} else {
			this.treatmentMap = Collections.emptyMap();
		}
	}
	
	public void setExperimentFlags(int experimentFlags) {
		this.experimentFlags = experimentFlags;
	}

	/**
	 * Sets or clears bit value 1 and leaves the other bits as they are. Example: flags 6 become 7
	 * when true, and 7 becomes 6 when false.
	 */
	public void setIsExperimentPAE(boolean isPAEExperiment) {
		if (isPAEExperiment) {
			if (this.experimentFlags == 0) {
				this.experimentFlags = 1;
			} else {
				this.experimentFlags = this.experimentFlags | 1;
			}
		} else {
			if (this.experimentFlags != 0) {
				this.experimentFlags = this.experimentFlags & ~1;
			}
		}
	}
	
	/**
	 * Same pattern for bit value 2: flags 1 become 3 when true, and 3 become 1 when false.
	 */
	public void setAPIWLBL(boolean apiwlbl) {
		if (apiwlbl) {
			if (this.experimentFlags == 0) {
				this.experimentFlags = 2;
			} else {
				this.experimentFlags = this.experimentFlags | 2;
			}
		} else {
			if (this.experimentFlags != 0) {
				this.experimentFlags = this.experimentFlags & ~2;
			}
		}
	}
	
	/**
	 * Rebuilds the detail from the current id, so when both change, call setId first.
	 */
	@JsonProperty("assignmentId")
	public void setAssignmentIdName(String name) {
		this.assignmentIdName = name;
		this.assignmentIdTypeDetail = new AssignmentIdTypeDetail(this.id, name);
	}
	
	
	/**
	 * Rejects null, while the builder's variationType method accepts it.
	 */
	@JsonProperty("ffVariationType")
	public void setVariationType(VariationTypeEnum variation) {
		this.variationType = Objects.requireNonNull(variation);
	}
	
	@JsonProperty("audienceKey")
	public void setAudienceKey(String audienceKey) {
		this.audienceKey = audienceKey;
	}
	
	/**
	 * Stores the id first, then throws NullPointerException if no treatment in getTreatmentMap()
	 * has it; the new id stays in the field even when it throws, so set the treatments before
	 * calling this.
	 */
	public void setTargetingMetTreatmentId(int treatmentId) {
		this.trgtMetTID = treatmentId;
		Objects.requireNonNull(getTreatmentMap().get(this.trgtMetTID));
	}

	/**
	 * No check against the treatments; getDefaultFFTreatment returns null for an id no treatment
	 * has.
	 */
	public void setDefaultFFTreatmentId(int defaultFFTreatmentId) {
		this.defaultFFTreatmentId = defaultFFTreatmentId;
	}

	public static ExperimentBuilder builder() {
		return new ExperimentBuilder();
	}
	
	
	/**
	 * Copies every field into a new builder; the treatment list is passed by reference, so a
	 * build() from it re-stamps the same treatment objects. The assignment id name is read through
	 * assignmentIdTypeDetail, so a null detail throws NullPointerException. trgtMetTID goes in
	 * through targetingNotMetTreatmentId, which build() passes back to the constructor's
	 * trgtMetTID slot.
	 */
	public ExperimentBuilder toBuilder() {
		return new ExperimentBuilder()
				.id(this.id)
				.name(this.name)
				.key(this.key)
				.hashingConstant(this.hashingConstant)
				.application(this.application)
				.businessUnit(this.businessUnit)
				.startTime(this.startTime)
				.endTime(this.endTime)
				.sourceUrl(this.sourceUrl)
				.country(this.country)
				.version(this.version)
				.label(this.label)
				.treatmentList(this.treatmentList)
				.trafficManager(this.trafficManager)
				.spectrumCarveId(this.spectrumCarveId)
				.segmentationProfile(this.segmentationProfile)
				.dependencySpec(this.dependencySpec)
				.experimentStatus(this.experimentStatus)
				.experimentType(this.experimentType)
				.experimentFlags(this.experimentFlags)
				.assignmentIdName(this.assignmentIdTypeDetail.getName())
				.subEnvironment(this.subEnvironment)
				.defaultFFTreatmentId(this.defaultFFTreatmentId)
				.targetingOffDefaultTreatmentId(this.trgtOffTID)
				.targetingNotMetTreatmentId(this.trgtMetTID)
				.variationType(this.variationType)
				.audienceKey(this.audienceKey);
	}
	
	/**
	 * Identity is the id alone: two experiments with id 7 but different versions or treatments are
	 * equal, so sets and map keys hold one experiment per id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ExperimentImpl other = (ExperimentImpl) obj;
		if (this.id != other.id)
			return false;
		return true;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Agrees with equals by hashing only the id; for id 7 the result is 31 * 1 + 7 = 38.
		result = prime * result + id;
		return result;
	}
	
	/**
	 * Calls getName() on assignmentIdTypeDetail, so it needs a non-null detail; name and country
	 * are not part of the text.
	 */
	@Override
	public String toString() {
		return "Experiment [id=" + this.id + ", key = " + this.key + ", hashingConstant=" + this.hashingConstant + ", application=" + this.application
				+ ", businessUnit=" + this.businessUnit + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", sourceUrl="
				+ this.sourceUrl + ", version=" + this.version + ", label=" + this.label + ", treatmentList=" + this.treatmentList + ", trafficManager=" + this.trafficManager
				+ ", spectrumCarveId=" + this.spectrumCarveId + ", segmentationProfile=" + this.segmentationProfile + ", dependencySpec=" + this.dependencySpec + ", experimentStatus="
				+ this.experimentStatus + ", experimentType=" + this.experimentType + ", experimentFlags=" + this.experimentFlags + ", assignmentId=" + this.assignmentIdTypeDetail.getName() 
				+ ", subEnvironment=" + this.subEnvironment + ", defaultFFTreatmentId=" + this.defaultFFTreatmentId + ", targetingOffTreatmentId=" 
				+ this.trgtOffTID + ", targetingMetTreatmentId=" + this.trgtMetTID
				+ ", variationType=" + this.variationType
				+ ", audienceKey=" + this.audienceKey + "]";
	}


	/**
	 * JSON properties with no matching builder method are skipped instead of failing, and the
	 * empty prefix makes each method name the property name.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonPOJOBuilder(withPrefix = "")
	public static class ExperimentBuilder {
		private String application;

		private String assignmentIdName;

		private String audienceKey;

		private String businessUnit;

		private String country;

		private int defaultFFTreatmentId;

		private String dependencySpec;

		private Date endTime;

		private int experimentFlags;

		private ExperimentStatusEnum experimentStatus;

		private ExperimentTypeEnum experimentType;

		private String hashingConstant;

		private int id;

		private String key;

		private String label;

		private String name;

		private SegmentationProfile segmentationProfile;

		private String sourceUrl;

		private int spectrumCarveId;

		private Date startTime;

		private String subEnvironment;

		/**
		 * Becomes the experiment's trgtMetTID when build() runs.
		 */
		private int targetingNotMetTreatmentId;

		private int targetingOffDefaultTreatmentId;

		private TrafficManager trafficManager;

		private List<Treatment> treatmentList;
		
		/**
		 * Filled only by treatmentList(); if that is never called it stays null and the built
		 * experiment builds its map lazily.
		 */
		private Map<Integer, Treatment> treatmentMap;
		
		private VariationTypeEnum variationType;

		private int version;
		
		/**
		 * Takes a boxed Integer so a null argument fails here with NullPointerException; the value
		 * is then unboxed into the int field.
		 */
		public ExperimentBuilder id(Integer id) {
			this.id = Objects.requireNonNull(id);
			return this;
		}

		/**
		 * Rebuilds the map on every call: a null list gives an empty immutable map, otherwise
		 * treatments are keyed by getId() with the last duplicate winning.
		 */
		public ExperimentBuilder treatmentList(List<Treatment> treatmentList) {
			this.treatmentList = treatmentList;
			
			if (treatmentList == null) {
				this.treatmentMap = Collections.emptyMap();
				return this;				
			}
			
			treatmentMap = new HashMap<>();
			for (Treatment treatment : treatmentList) {
				treatmentMap.put(treatment.getId(), treatment);
			}
			return this;
		}		
		
		@JsonProperty("experimentKey")
		public ExperimentBuilder key(String key) {
			this.key = key;
			return this;
		}
		
		@JsonProperty("featureFlagSubEnvironment")
		public ExperimentBuilder subEnvironment(String subEnvironment) {
			this.subEnvironment = subEnvironment;
			return this;
		}
		
		@JsonProperty("assignmentId")
		public ExperimentBuilder assignmentIdName(String assignmentId) {
			this.assignmentIdName = assignmentId;
			return this;
		}
		
		/**
		 * A missing required field throws NullPointerException from the constructor here. Each
		 * treatment is then cast to TreatmentImpl, so another Treatment type throws
		 * ClassCastException, and is given name and version from the builder and type name and
		 * assignment id detail from the new experiment.
		 */
		public ExperimentImpl build() {
			ExperimentImpl experiment = new ExperimentImpl(
					id,
					name,
					key,
					hashingConstant,
					application,
					businessUnit,
					startTime,
					endTime,
					sourceUrl,
					country,
					version,
					label,
					treatmentList,
					treatmentMap,
					trafficManager,
					spectrumCarveId,
					segmentationProfile,
					dependencySpec,
					experimentStatus,
					experimentType,
					experimentFlags,
					assignmentIdName,
					subEnvironment,
					defaultFFTreatmentId,
					targetingOffDefaultTreatmentId,
					targetingNotMetTreatmentId,
					variationType,
					audienceKey);
			
			if (treatmentList != null) {
				for (Treatment treatment : treatmentList) {
					TreatmentImpl treatmentImpl = (TreatmentImpl) treatment;
					treatmentImpl.setExperimentName(this.name);		
					treatmentImpl.setExperimentVersion(this.version);		
					treatmentImpl.setExperimentType(experiment.getExperimentType().name());
					treatmentImpl.setExperimentAssignmentID(experiment.getAssignmentIdTypeDetail());
				}
			}
			return experiment;
		}
		
		/**
		 * Outside this package and subclasses, builders come from ExperimentImpl.builder() or
		 * toBuilder().
		 */
		protected ExperimentBuilder() {
		}

		@Override
		public String toString() {
			return "Experiment.ExperimentBuilder(id=" + this.id + ", name=" + this.name + ", hashingConstant="
					+ this.hashingConstant + ", key=" + this.key + ", sub-environment=" + this.subEnvironment 
					+ ", application=" + this.application + ", businessUnit=" + this.businessUnit + ", startTime="
					+ this.startTime + ", endTime=" + this.endTime + ", sourceUrl=" + this.sourceUrl + ", country="
					+ this.country + ", version=" + this.version + ", label=" + this.label + ", treatmentMap=" + this.treatmentMap + ", treatmentList=" + this.treatmentList + ", trafficManager="
					+ this.trafficManager + ", spectrumCarveId=" + this.spectrumCarveId + ", segmentationProfile="
					+ this.segmentationProfile + ", dependencySpec=" + this.dependencySpec + ", experimentStatus="
					+ this.experimentStatus + ", experimentType=" + this.experimentType + ", experimentFlags="
					+ this.experimentFlags + ", assignmentId=" + this.assignmentIdName + ", defaultFFTreatmentId" + this.defaultFFTreatmentId 
					+ ", targetingOffDefaultTreatmentId" + this.targetingOffDefaultTreatmentId + ", targetingMetTreatmentId" + this.targetingNotMetTreatmentId
					+ ", variationType" + this.variationType + ", audienceKey" + this.audienceKey + ")";
		}

		/**
		 * These setters store values unchecked; nulls in required fields surface only when build()
		 * runs the constructor.
		 */
		public ExperimentBuilder name(String name) {
			this.name = name;
			return this;
		}

		public ExperimentBuilder hashingConstant(String hashingConstant) {
			this.hashingConstant = hashingConstant;
			return this;
		}

		public ExperimentBuilder application(String application) {
			this.application = application;
			return this;
		}

		public ExperimentBuilder businessUnit(String businessUnit) {
			this.businessUnit = businessUnit;
			return this;
		}

		public ExperimentBuilder startTime(Date startTime) {
			this.startTime = startTime;
			return this;
		}

		public ExperimentBuilder endTime(Date endTime) {
			this.endTime = endTime;
			return this;
		}

		public ExperimentBuilder sourceUrl(String sourceUrl) {
			this.sourceUrl = sourceUrl;
			return this;
		}

		public ExperimentBuilder country(String country) {
			this.country = country;
			return this;
		}

		public ExperimentBuilder version(int version) {
			this.version = version;
			return this;
		}

		public ExperimentBuilder label(String label) {
			this.label = label;
			return this;
		}

		public ExperimentBuilder trafficManager(TrafficManager trafficManager) {
			this.trafficManager = trafficManager;
			return this;
		}

		public ExperimentBuilder spectrumCarveId(int spectrumCarveId) {
			this.spectrumCarveId = spectrumCarveId;
			return this;
		}

		public ExperimentBuilder segmentationProfile(SegmentationProfile segmentationProfile) {
			this.segmentationProfile = segmentationProfile;
			return this;
		}

		public ExperimentBuilder dependencySpec(String dependencySpec) {
			this.dependencySpec = dependencySpec;
			return this;
		}

		public ExperimentBuilder experimentStatus(ExperimentStatusEnum experimentStatus) {
			this.experimentStatus = experimentStatus;
			return this;
		}

		public ExperimentBuilder experimentType(ExperimentTypeEnum experimentType) {
			this.experimentType = experimentType;
			return this;
		}

		public ExperimentBuilder experimentFlags(int experimentFlags) {
			this.experimentFlags = experimentFlags;
			return this;
		}
		
		public ExperimentBuilder defaultFFTreatmentId(int defaultFFTreatmentId) {
			this.defaultFFTreatmentId = defaultFFTreatmentId;
			return this;
		}
		
		/**
		 * Reads trgtOffTID, or targetingOffTreatmentId as ExperimentImpl writes it, so serialized
		 * experiments read back.
		 */
		@JsonProperty("trgtOffTID")
		@JsonAlias("targetingOffTreatmentId")
		public ExperimentBuilder targetingOffDefaultTreatmentId(int targetingOffDefaultTreatmentId) {
			this.targetingOffDefaultTreatmentId = targetingOffDefaultTreatmentId;
			return this;
		}
		
		/**
		 * Reads trgtMetTID, or targetingMetTreatmentId as ExperimentImpl writes it; the value
		 * becomes the experiment's trgtMetTID.
		 */
		@JsonProperty("trgtMetTID")
		@JsonAlias("targetingMetTreatmentId")
		public ExperimentBuilder targetingNotMetTreatmentId(int targetingNotMetTreatmentId) {
			this.targetingNotMetTreatmentId = targetingNotMetTreatmentId;
			return this;
		}
		
		
		/**
		 * Null is accepted here and stored, unlike ExperimentImpl.setVariationType.
		 */
		@JsonProperty("ffVariationType")
		public ExperimentBuilder variationType(VariationTypeEnum variationType) {
			this.variationType = variationType;
			return this;
		}
		
		@JsonProperty("audienceKey")
		public ExperimentBuilder audienceKey(String audienceKey) {
			this.audienceKey = audienceKey;
			return this;
		}
		
	}
}
