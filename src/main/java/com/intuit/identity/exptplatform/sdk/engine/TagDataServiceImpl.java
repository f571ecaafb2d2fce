/*
 * Fetches the tag ids attached to an entity for a given tag type from a remote tag-data endpoint
 * through TaggedIdHttpClient. Calls run directly when retries are disabled, and otherwise through
 * a Failsafe executor that combines the "GetTags" circuit breaker with a retry policy. Any failure
 * is unwrapped from Failsafe, logged with the client info and rethrown as AssignmentException.
 */
package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.assignment.TagDataService;
import com.intuit.identity.exptplatform.assignment.enums.TagTypeEnum;
import com.intuit.identity.exptplatform.sdk.client.RetryProperties;
import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;
import com.intuit.identity.exptplatform.sdk.tracking.ClientInfo;

import java.net.URI;
import java.util.Set;
import java.util.concurrent.Callable;

import net.jodah.failsafe.CircuitBreaker;
import net.jodah.failsafe.RetryPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagDataServiceImpl implements TagDataService {

    private static final Logger logger = LoggerFactory.getLogger(TagDataServiceImpl.class);
    private ClientInfo clientInfo;
    private HttpClient.TaggedIdHttpClient taggedIdHttpClient;

    private CircuitBreaker getTagsCB;
    private RetryPolicy getTagsRetryPolicy;


    public TagDataServiceImpl(ClientInfo clientInfo, URI remoteTagDataURI, int cxTimeout, int readTimeout,
                              boolean isEnableRetryAndCB, RetryProperties getTagsRetryProperties) {

        this.clientInfo = clientInfo;

        //Set retry policy specific for this service
        this.taggedIdHttpClient = new HttpClient.TaggedIdHttpClient(clientInfo, remoteTagDataURI, cxTimeout, readTimeout, 4);
        // One flag drives both guards, so the circuit breaker and the retry policy are either both
        // set or both null.
        if (isEnableRetryAndCB) {
            this.getTagsCB = IXPFailsafe.getCircuitBreaker(clientInfo, getTagsRetryProperties, "GetTags");
        }
        if (isEnableRetryAndCB) {
            this.getTagsRetryPolicy = IXPFailsafe.getRetryPolicy(getTagsRetryProperties, AssignmentException.class);
        }
    }


    /**
     *
     * @param entityID ID of the entity for which tags are being queried
     * @param tagTypeEnum type of the tags to fetch
     *
     * @return Set of tagIds
     */
    @Override
    public Set<Integer> getTreatmentTagsForId(String entityID, TagTypeEnum tagTypeEnum)
        throws AssignmentException {

        Callable<Set<Integer>> callable = new Callable<Set<Integer>>() {
            @Override
            public Set<Integer> call() throws AssignmentException {
                // The enum's toString value is sent as the tag type. A null tagTypeEnum raises
                // NullPointerException inside call, which ends up wrapped in AssignmentException
                // below.
                return taggedIdHttpClient.getTags(tagTypeEnum.toString(), entityID);
            }
        };

        try {
            // Both null means retries are disabled, so the HTTP call happens once with no circuit
            // breaker.
            if (getTagsCB == null && getTagsRetryPolicy == null) {
                return callable.call();
            } else {
                return IXPFailsafe.getFailSafeConfiguration(getTagsRetryPolicy, getTagsCB).get(callable);
            }
        } catch (Exception e) {
            //If the retry was configured, a FailsafeException will be thrown after a
            // Connection error. Hence extracting the actual cause
            Exception exception = IXPFailsafe.extractFailsafeExceptionCause(e);
            // Logged before rethrowing, so each failed lookup leaves an error entry even if the
            // caller handles the exception.
            logger.error("event=GET_ASSIGNMENT, message=GET_TAGS_FAILED, clientInfo={}, exception={}", clientInfo,
                AssignmentException.getStackTrace(exception));
            // Wraps the unwrapped cause, so callers see the underlying connection or service error
            // instead of the Failsafe wrapper.
            throw new AssignmentException(exception.toString(), exception);
        }
    }


}
