/*
 * Sends the three persistent-assignment requests over HttpClient, each wrapped in a Callable built
 * from the caller's entity, business unit and request data. When the persistence RetryProperties
 * enable neither retries nor a breaker, the Callable runs directly. Otherwise it runs through the
 * combined Failsafe executor. That executor's one circuit breaker is shared by all three
 * operations, so failures in any of them count toward opening it. Every failure reaches the caller
 * as an IXPPersistentAssignmentException.
 */
package com.intuit.identity.exptplatform.android.engine;

import com.intuit.identity.exptplatform.android.client.IXPConfig;
import com.intuit.identity.exptplatform.android.exceptions.IXPPersistentAssignmentException;
import com.intuit.identity.exptplatform.sdk.filters.AssignmentFilter;
import com.intuit.identity.exptplatform.android.persistence.AssignmentRequest;
import com.intuit.identity.exptplatform.android.persistence.AssignmentResponse;
import com.intuit.identity.exptplatform.android.persistence.ForcedAssignmentRequest;
import com.intuit.identity.exptplatform.assignment.entities.EntityID;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

/**
 * Service Wrapper for communicating with persistence service endpoints
 */
public class PersistenceAssignmentService {

    private HttpClient httpClient;
    private RetryPolicy retryPolicy;
    private CircuitBreaker circuitBreaker;

    /**
     * Package-private. The HTTP client uses the persistence service's connect and read timeouts
     * rather than the data service ones.
     */
    PersistenceAssignmentService(IXPConfig config) {
        httpClient = new HttpClient(
                config.getRemoteExperimentDataServiceURI(),
                config.getRemoteTrackingURI(),
                config.getRemoteEventTrackingURI(),
                config.getRemoteExperimentPersistenceServiceURI(),
                config.getRemoteCDNExperimentDataServiceURI(),
                config.getPersistentAsgmtSvcCXTimeout(),
                config.getPersistentAsgmtSvcReadTimeout());

        circuitBreaker = IXPFailsafe.getCircuitBreaker(config, config.getPersistenceServiceRetryProperties(), "PersistenceAssignmentService");
        // Within the persistence retry settings, a call is retried only when it fails with
        // IXPPersistentAssignmentException.
        retryPolicy = IXPFailsafe.getRetryPolicy(config, config.getPersistenceServiceRetryProperties(), IXPPersistentAssignmentException.class);
    }

    public List<AssignmentResponse> getAssignmentsAndStore(final EntityID entityID,
                                                           final String businessUnit,
                                                           final Map<String, Object> context,
                                                           final AssignmentFilter assignmentFilter) throws IXPPersistentAssignmentException {

        Callable<List<AssignmentResponse>> getAssignmentsAndStoreCallable = new Callable<List<AssignmentResponse>>() {
            @Override
            public List<AssignmentResponse> call() throws IXPPersistentAssignmentException {
                // Builds a request carrying the filter and context, then calls the
                // assign-and-store endpoint with the entity's ID.
                return httpClient.getAssignmentsAndStore(
                        entityID.getID(),
                        businessUnit,
                        AssignmentRequest.builder()
                                .assignmentFilter(assignmentFilter)
                                .context(context)
                                .build());
            }
        };

        try {
            // The direct call is needed because getFailSafeConfiguration returns null when both
            // are null. If either one is present, Failsafe applies retries and/or the breaker
            // around the Callable.
            return circuitBreaker == null && retryPolicy == null ? getAssignmentsAndStoreCallable.call()
                    : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(getAssignmentsAndStoreCallable);
        }
        catch (Exception e) {
            // Catches everything, including an IXPPersistentAssignmentException from the Callable
            // and Failsafe's own exceptions, without unwrapping. It wraps each in a new
            // IXPPersistentAssignmentException whose message is the original's toString, keeping
            // the original as the cause.
            throw new IXPPersistentAssignmentException(e.toString(), e);
        }
    }

    public List<AssignmentResponse> storeAssignments(final EntityID entityID,
                                                     final String businessUnit,
                                                     final ForcedAssignmentRequest forcedAssignmentRequest) throws IXPPersistentAssignmentException{

        Callable<List<AssignmentResponse>> storeAssignmentsCallable = new Callable<List<AssignmentResponse>>() {
            @Override
            public List<AssignmentResponse> call() throws Exception {
                // Forwards the forced-assignment request unchanged.
                return httpClient.storeAssignments(entityID.getID(), businessUnit, forcedAssignmentRequest);
            }
        };

        try {
            return circuitBreaker == null && retryPolicy == null ? storeAssignmentsCallable.call()
                    : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(storeAssignmentsCallable);
        }
        catch (Exception e) {
            throw new IXPPersistentAssignmentException(e.toString(), e);
        }
    }

    public List<AssignmentResponse> fetchStoredAssignments(final EntityID entityID, final String businessUnit, final Map<String, Object> context, final AssignmentFilter assignmentFilter) throws IXPPersistentAssignmentException {
        Callable<List<AssignmentResponse>> fetchStoredAssignmentsCallable = new Callable<List<AssignmentResponse>>() {
            @Override
            public List<AssignmentResponse> call() throws Exception {
                // Same request shape as getAssignmentsAndStore, but calls the endpoint that reads
                // assignments already stored.
                return httpClient.fetchStoredAssignments(
                        entityID.getID(),
                        businessUnit,
                        AssignmentRequest.builder()
                                .assignmentFilter(assignmentFilter)
                                .context(context)
                                .build());
            }
        };

        try {
            return circuitBreaker == null && retryPolicy == null ? fetchStoredAssignmentsCallable.call()
                    : IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(fetchStoredAssignmentsCallable);
        }
        catch (Exception e) {
            throw new IXPPersistentAssignmentException(e.toString(), e);
        }
    }
}
