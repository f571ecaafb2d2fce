package com.intuit.identity.exptplatform.assignment;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Experiment;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.assignment.entities.TreatmentImpl;
import com.intuit.identity.exptplatform.assignment.tracking.TrackingData;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * This class provides access to all the getAssignment Methods
 *
 */
public interface ExperimentAssignment {
	/**
	 * An entity may not be in any experiment
	 */
	public static final int NOT_IN_EXPT_TRTMNT_ID = -9999;

	/**
	 * Name paired with NOT_IN_EXPT_TRTMNT_ID. It marks an entity that is outside the experiment,
	 * as opposed to one that could not be assigned.
	 */
	public static final String NOT_IN_EXPT_TRTMNT_NAME = "NOT_IN_EXPT";

	/**
	 * Same value (-9999) as NOT_IN_EXPT_TRTMNT_ID. A treatment id alone therefore cannot tell "not
	 * in experiment" from "no assignment possible"; compare the treatment name to tell them apart.
	 */
	public static final int NO_ASSGMT_POSSIBLE_TREATMENT_ID = -9999;

	/**
	 * Used as the experiment id of NO_ASSIGNMENT_POSSIBLE_TRTMT. That treatment is one static
	 * instance returned for every experiment, so its experiment id and name never identify the
	 * experiment that was asked for.
	 */
	public static final int NO_ASSGMT_POSSIBLE_EXPERIMENT_ID = -9999;

	/**
	 * This value can be returned when no assignment can be made at this time.
	 */
	public static final String NO_ASSIGNMENT_POSSIBLE_TRTMT_NAME = "NO_ASSIGNMENT_POSSIBLE";

	/**
	 * Constant used to denote an assignment not possible treatment.  These
	 * Treatment objects will have their treatment payload set to empty string.
	 */
	public static final Treatment NO_ASSIGNMENT_POSSIBLE_TRTMT =
			TreatmentImpl.builder()
			.experimentId(NO_ASSGMT_POSSIBLE_EXPERIMENT_ID)
			.treatmentName(NO_ASSIGNMENT_POSSIBLE_TRTMT_NAME)
			.experimentName("NA")
			.id(NO_ASSGMT_POSSIBLE_TREATMENT_ID)
			.payload("")
			.build();

	/**
	 * Method to get the experiment assignment based on the entity
	 * the experiment Id and the list of attributes.
	 *
	 * @param entity The entity based on which the assignment needs to be made
	 * @param experimentId The experiment Id for which assignment needs to be made.
	 * @param attributes Object map of extra attributes needed for segmentation
	 * @param trackingData Tracking data information. The value can be null
	 * @param persistAssignments In order to persist the assignments turn on this field
	 * @param experimentSegmentMap Explicitly specify the segments to associate with the experiment during the assignment call
	 * @return The Treatment object assigned to this entity for the specific experiment else NO_ASSIGNMENT_POSSIBLE_TRTMT if no assignment can be made at this time
	 * @throws AssignmentException to handle all the excpetions
	 */
	public Treatment getAssignment(EntityID entity, int experimentId,
			Map<String, Object> attributes, TrackingData trackingData, boolean persistAssignments,
			Map<Integer, Integer> experimentSegmentMap) throws AssignmentException;

	/**
	 * Method to get the experiment assignments based on the entity
	 * the experiments and the list of attributes and the list of segments.
	 *
	 * @param entity The entity based on which the assignment for all the experiments need to be made
	 * @param experimentIdList The experiments for which assignment needs to be made.
	 * @param attributes Object map of extra attributes needed for segmentation
	 * @param trackingData Tracking data information. The value can be null
	 * @param persistAssignments In order to persist the assignments turn on this field
	 * @param experimentSegmentMap Explicitly specify the segments to associate with the experiment during the assignment call
	 * @return The Treatment objects assigned to this entity for the experiments
	 * @throws AssignmentException to handle all the excpetions
	 */
	public List<Treatment> getAssignment(EntityID entity, List<Experiment> experimentIdList,
			Map<String, Object> attributes, TrackingData trackingData, boolean persistAssignments,
			Map<Integer, Integer> experimentSegmentMap) throws AssignmentException;

	/**
	 * Method to get the feature flag evaluations based on the entity
	 * the experiment Id and the list of attributes.
	 *
	 * @param entity The entity based on which the evaluation needs to be made
	 * @param experimentId The experiment Id for which the evaluation needs to be made.
	 * @param attributes Object map of extra attributes needed for segmentation
	 * @param trackingData Tracking data information. The value can be null
	 * @param persistAssignments In order to persist the assignments turn on this field
	 * @param experimentSegmentMap Explicitly specify the segments to associate with the experiment during the flag evaluation
	 * @return The Treatment object assigned to this entity for the specific experiment else NO_ASSIGNMENT_POSSIBLE_TRTMT if no assignment can be made at this time
	 * @throws AssignmentException to handle all the excpetions
	 */
	public Treatment evaluateFeatureFlag(EntityID entity, int experimentId,
			Map<String, Object> attributes, TrackingData trackingData, boolean persistAssignments,
			Map<Integer, Integer> experimentSegmentMap) throws AssignmentException;

	/**
	 * Method to get the feature flag evaluations based on the entity
	 * the experiments and the list of attributes.
	 * 
	 * @param entity The entity based on which the evaluation for all the experiments need to be made
	 * @param experimentIds The experiments for which the evaluation needs to be made.
	 * @param attributes Object map of extra attributes needed for segmentation
	 * @param trackingData Tracking data information. The value can be null
	 * @param persistAssignments In order to persist the assignments turn on this field
	 * @param experimentSegmentMap Explicitly specify the segments to associate with the experiment during the flag evaluation
	 * @return The Treatment objects assigned to this entity for the experiments
	 * @throws AssignmentException to handle all the exceptions
	 */
	public Collection<Treatment> evaluateFeatureFlags(EntityID entity, List<Experiment> experimentIds,
			Map<String, Object> attributes, TrackingData trackingData, boolean persistAssignments,
			Map<Integer, Integer> experimentSegmentMap) throws AssignmentException;
}
