/*
 * Implements RemoteAssignmentService by wrapping each call to RemoteAssignmentHttpClient in a
 * Callable. The Callable runs either directly or through a Failsafe executor built from the
 * instance's retry policy and circuit breaker. The assignment and opt-in/opt-out methods rethrow
 * any failure as AssignmentException, and the four Boolean-returning calls share
 * getBooleanResponseAfterRetry. Feature-flag evaluation instead reports failures by returning
 * null. One circuit breaker serves all methods, so failures of one kind of call count toward
 * opening it for the others.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.entities.EntityID;
import com.intuit.identity.exptplatform.assignment.entities.FeatureFlagVariation;
import com.intuit.identity.exptplatform.assignment.entities.Treatment;
import com.intuit.identity.exptplatform.featureflag.FeatureFlagParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParamsWithFilter;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.persistence.OptInAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.persistence.OptOutAssignmentRequest;
import com.intuit.identity.exptplatform.sdk.security.Credentials;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

public class RemoteAssignmentServiceImpl implements RemoteAssignmentService {

    /**
     * A single HTTP client holds both the assignment and the feature-flag endpoints; every method
     * goes through it.
     */
    private HttpClient.RemoteAssignmentHttpClient remoteHttpClient;


    //Retry Properties
    private CircuitBreaker circuitBreaker;
    /**
     * Null together with circuitBreaker when retries are disabled; each method tests both fields
     * to pick the direct path.
     */
    private RetryPolicy retryPolicy;


    /**
     * @param remotePASURI URI of the remote assignment service
     * @param remoteFFURI URI of the remote feature flag service
     */
    RemoteAssignmentServiceImpl(ClientInfo clientInfo, URI remotePASURI, URI remoteFFURI, int cxTimeout,
                                int readTimeout, boolean isEnableRetryAndCB,
                                RetryProperties pasRetryProperties) {
        this.remoteHttpClient =
            new HttpClient.RemoteAssignmentHttpClient(clientInfo, remotePASURI, remoteFFURI, cxTimeout, readTimeout,
                4);
        //Setting retry Policy and Circuit Breaker
        if (isEnableRetryAndCB) {
            this.circuitBreaker = IXPFailsafe.getCircuitBreaker(clientInfo, pasRetryProperties,
                "RemoteAssignmentServiceImpl");
        }
        if (isEnableRetryAndCB) {
            this.retryPolicy = IXPFailsafe.getRetryPolicy(pasRetryProperties, AssignmentException.class);
        }
    }


    @Override
    public Treatment getRemoteAssignment(EntityID entityID, int experimentId, AssignmentParams params)
        throws AssignmentException {

        // A raw Callable is used, so the result is cast to Treatment after the call. A
        // ClassCastException from that cast is caught and wrapped like any other failure.
        Callable callable = () -> remoteHttpClient.getRemoteAssignment(entityID, experimentId, params);
        try {
            if (circuitBreaker == null && retryPolicy == null) {
                return (Treatment) callable.call();
            } else {
                return (Treatment) IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
            }
        } catch (Exception e) {
            // Unlike TagDataServiceImpl, this does not unwrap the Failsafe exception, so the cause
            // chain starts with whatever Failsafe threw.
            throw new AssignmentException(e.toString(), e);
        }
    }


    @Override
    public List<Treatment> getRemoteAssignments(EntityID entityID, String businessUnit,
                                                AssignmentParamsWithFilter params)
        throws AssignmentException {

        // Follows the same direct-or-Failsafe pattern as getRemoteAssignment and returns the
        // client's list cast to List<Treatment>.
        Callable callable = () -> remoteHttpClient.getRemoteAssignments(entityID, businessUnit, params);
        try {
            if (circuitBreaker == null && retryPolicy == null) {
                return (List<Treatment>) callable.call();
            } else {
                return (List<Treatment>) IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
            }
        } catch (Exception e) {
            throw new AssignmentException(e.toString(), e);
        }
    }


    /**
     * Never throws for remote failures. Any exception, including one from Failsafe, is printed to
     * standard error and null is returned, so callers must handle a null map.
     */
    @Override
    public Map<String, FeatureFlagVariation> evaluateFeatureFlags(EntityID evaluationContext,
                                                                  String segmentName,
                                                                  Collection<FeatureFlagVariation> defaults,
                                                                  FeatureFlagParams featureFlagParams) {

        Map<String, FeatureFlagVariation> featureFlagVariations = null;
        Callable callable = () -> remoteHttpClient.evaluateFeatureFlags(evaluationContext, segmentName, defaults, featureFlagParams);
        try {
            if (circuitBreaker == null && retryPolicy == null) {
                featureFlagVariations = (Map<String, FeatureFlagVariation>) callable.call();
            } else {
                featureFlagVariations = (Map<String, FeatureFlagVariation>) IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable);
            }
        } catch (Exception e) {
            // The AssignmentException is created and caught at once, only so that its stack trace,
            // with the original exception as cause, gets printed.
            try {
                throw new AssignmentException(e.toString(), e);
            } catch (AssignmentException e1) {
                e1.printStackTrace();
                featureFlagVariations = null;
            }
        }
        return featureFlagVariations;
    }


    @Override
    public Boolean optInAssignments(OptInAssignmentRequest optInAssignmentRequest,
                                    Credentials jwtCredentials, String transactionId) throws AssignmentException {
        // A null request fails fast with NullPointerException before any remote call; credentials
        // and transaction id are passed through unchecked.
        Objects.requireNonNull(optInAssignmentRequest);

        Callable<Boolean> callable = () -> remoteHttpClient.optInAssignments(optInAssignmentRequest, jwtCredentials, transactionId);
        return getBooleanResponseAfterRetry(callable);
    }


    @Override
    public Boolean deleteOptInAssignments(OptInAssignmentRequest assignmentRequest, Credentials jwtCredentials,
                                          String transactionId) throws AssignmentException {
        Objects.requireNonNull(assignmentRequest);
        long startTime = System.currentTimeMillis();

        Callable<Boolean> callable = () -> remoteHttpClient.deleteOptInAssignments(assignmentRequest, jwtCredentials,
            transactionId);
        // Delegates to the shared helper, which turns every failure into AssignmentException.
        return getBooleanResponseAfterRetry(callable);
    }


    @Override
    public Boolean optOutAssignments(OptOutAssignmentRequest optOutAssignmentRequest,
                                     Credentials jwtCredentials, String transactionId) throws AssignmentException {
        Objects.requireNonNull(optOutAssignmentRequest);
        long startTime = System.currentTimeMillis();

        Callable<Boolean> callable = () -> remoteHttpClient.optOutAssignments(optOutAssignmentRequest, jwtCredentials,
            transactionId);
        return getBooleanResponseAfterRetry(callable);
    }


    @Override
    public Boolean deleteOptOutAssignments(OptOutAssignmentRequest optOutAssignmentRequest,
                                           Credentials jwtCredentials,
                                           String transactionId) throws AssignmentException {
        Objects.requireNonNull(optOutAssignmentRequest);
        long startTime = System.currentTimeMillis();

        Callable<Boolean> callable = () -> remoteHttpClient.deleteOptOutAssignments(optOutAssignmentRequest, jwtCredentials,
            transactionId);
        return getBooleanResponseAfterRetry(callable);
    }


    /**
     * Runs the Boolean call directly or through Failsafe and unboxes the result inside the try. A
     * null Boolean from the client therefore becomes a NullPointerException that is rethrown as
     * AssignmentException, rather than being returned as null.
     */
    private Boolean getBooleanResponseAfterRetry(Callable<Boolean> callable) throws AssignmentException {
        Boolean response;
        try {
            if (circuitBreaker == null && retryPolicy == null) {
                response = callable.call().booleanValue();
            } else {
                response = IXPFailsafe.getFailSafeConfiguration(retryPolicy, circuitBreaker).get(callable).booleanValue();
            }
        } catch (Exception e) {
            throw new AssignmentException(e.toString(), e);
        }

        return response;
    }


    @Override
    public String toString() {
        // Returns a fixed name with no configuration details, so logging an instance shows no URIs
        // or timeouts.
        return "RemoteAssignmentServiceImpl";
    }
}
