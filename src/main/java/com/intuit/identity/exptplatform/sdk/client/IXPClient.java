package com.intuit.identity.exptplatform.sdk.client;

import android.content.Context;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.exceptions.IXPClientInitializationException;
import com.intuit.identity.exptplatform.sdk.persistence.OptInTuple;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.Event;

import java.util.List;

public interface IXPClient {

    void init(final IXPConfig config, final CacheStateChangeListener listener, final Context context) throws Exception;

    void shutdown();

    /**
     * traceId is varargs, so callers may pass none, one or several ids. Implementations must allow
     * for an empty array.
     */
    boolean optInUserToTreatmentsWL(final EntityID userData, final Credentials credentials, final List<OptInTuple> items, final String... traceId) throws IllegalArgumentException, AssignmentException;

    boolean optOutUserFromExperimentsByBL(final EntityID userData, final Credentials credentials, final List<Integer> experimentIds, final String... traceId) throws IllegalArgumentException, AssignmentException;

    boolean removeUserFromExperimentsBL(final EntityID userData, final Credentials credentials,final List<Integer> experimentIds, final String... traceId)throws IllegalArgumentException, AssignmentException;

    /**
     * The ids passed here mean the same as the traceId arguments of the other whitelist/blacklist
     * calls.
     */
    boolean removeFromTreatmentsWL(final EntityID userData, final Credentials credentials,final List<OptInTuple> items, final String... tids)throws IllegalArgumentException, AssignmentException;

	/**
	 * Retrieves an assignment for the given experimentId, entityId and assignmentParams.
	 * 
	 * @param experimentId	The unique identifier for the experiment
	 * @param entityId 		An object containing data that identifies the entity
	 * @param assignmentParams An object containing contextual data and options for the assignment.
	 * @throws Exception Defined by implementing class.
	 * @return The {@link Treatment} associated with the given entityId and experimentId.
	 */
    Treatment getAssignment(final int experimentId, final EntityID entityId, final AssignmentParams assignmentParams)throws Exception;

    /**
     * Lookup by name takes AssignmentParamsWithFilter and returns a list. Lookup by int id takes
     * AssignmentParams and returns one Treatment.
     */
    List<Treatment> getAssignment(final String name, final EntityID entityId, final AssignmentParamsWithFilter assignmentParms) throws Exception;

	/**
	 * Retrieves an assignment asynchronously for the given experimentId and userData and reports it to the listener.
	 *
	 * @param experimentId The unique identifier for the experiment
	 * @param userData An object containing data that identifies the user against whom the experiment evaluation should occur
	 * @param assignmentParms An object containing contextual data and options for the assignment.
	 * @param listener The listener that receives the result.
	 * @throws Exception Defined by implementing class.
	 */
	void getAssignment(final int experimentId, final EntityID userData, final AssignmentParams assignmentParms, final CallbackListener listener) throws Exception;

	/**
	 * Returns nothing; the outcome reaches only the listener. Exceptions thrown before the call is
	 * dispatched still reach the caller.
	 */
	void getAssignment(final String experimentName, final EntityID userData, final AssignmentParamsWithFilter assignmentParams, final CallbackListener listener) throws Exception;

    void flush();

    void goOnline(final Context context) throws IXPClientInitializationException;

    void goOffline();

    boolean isOnline();

    boolean isInitialized();

    void trackEvents(List<Event> events);

	/**
	 * The experiment id is an int while the treatment id is a long. Passing them in the wrong
	 * order cannot compile silently unless the caller widens an int treatment id.
	 */
	void trackExperiencedExperiment(final EntityID userData, final int exptId, final long treatmentId);
}
