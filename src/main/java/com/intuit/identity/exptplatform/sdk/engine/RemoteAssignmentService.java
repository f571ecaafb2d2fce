/*
 * Declares the calls the engine makes to remote services: treatment assignment for one experiment
 * or a filtered business unit, remote feature-flag evaluation, and creating or deleting opt-in and
 * opt-out assignments. RemoteAssignmentServiceImpl in this package implements them over HTTP,
 * optionally with retries and a circuit breaker.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.persistence.OptInAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.persistence.OptOutAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.security.Credentials;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface RemoteAssignmentService {


    /**
     * Fetches the treatment the remote service assigns to the entity for one experiment; failures
     * surface as AssignmentException.
     */
    public Treatment getRemoteAssignment(EntityID entityID, int experimentId, AssignmentParams params)
        throws AssignmentException;

    /**
     * Fetches the entity's treatments across a business unit, narrowed by the filter carried in
     * params.
     */
    public List<Treatment> getRemoteAssignments(EntityID entityID, String businessUnit,
                                                AssignmentParamsWithFilter params)
        throws AssignmentException;

    /**
     * Evaluates feature flags remotely for the given entity.
     *
     * @return map of evaluated feature flag variations
     */

    public Map<String, FeatureFlagVariation> evaluateFeatureFlags(EntityID evaluationContext, String featureFlagName,
                                                                  Collection<FeatureFlagVariation> collection,
                                                                  FeatureFlagParams featureFlagParams);


    /**
     * Records opt-in assignments using the caller's credentials and transaction id; the Boolean
     * carries the remote outcome.
     */
    public Boolean optInAssignments(OptInAssignmentRequest optInAssignmentRequest,
                                    Credentials jwtCredentials, String transactionId) throws AssignmentException;

    /**
     * Removes previously recorded opt-in assignments described by the request, with the same
     * credentials and transaction id handling.
     */
    public Boolean deleteOptInAssignments(OptInAssignmentRequest assignmentRequest,
                                          Credentials jwtCredentials,
                                          String transactionId) throws AssignmentException;

    /**
     * Records opt-out assignments using the given credentials and transaction id.
     */
    public Boolean optOutAssignments(OptOutAssignmentRequest optOutAssignmentRequest,
                                     Credentials jwtCredentials, String transactionId) throws AssignmentException;

    /**
     * Removes previously recorded opt-out assignments described by the request.
     */
    public Boolean deleteOptOutAssignments(OptOutAssignmentRequest optOutAssignmentRequest,
                                           Credentials jwtCredentials,
                                           String transactionId) throws AssignmentException;

}
