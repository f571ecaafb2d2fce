package com.intuit.identity.exptplatform.sdk.engine;

import com.intuit.identity.exptplatform.sdk.client.AssignmentOptions;
import com.intuit.identity.exptplatform.sdk.client.AssignmentParams;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.UUID;

import org.slf4j.MDC;

/**
 * This is a wrapper class over AssignmentParams class so we do not add extra functions on top of it which are meant for internal use by SDK only.
 */
public class AssignmentParamsInternal extends AssignmentParams {

    /**
     * If users did not give assignment options then we will use default values.
     */
    public static final AssignmentOptions DEFAULT_ASSGMT_OPTIONS = AssignmentOptions.builder().build();

    /**
     * Constructor for this internal class which takes a {@link AssignmentParams} object as a parameter.
     * Copies the user's parameters and fills in defaults and the transaction id.
     * @param userAssignmentParams {@link AssignmentParams}
     */
    public AssignmentParamsInternal(final AssignmentParams userAssignmentParams) {
        // The superclass receives the caller's collection references; the steps below swap them
        // for copies owned by this instance.
        super(userAssignmentParams.getContextMap(), userAssignmentParams.getCredentials(),
                userAssignmentParams.getAssignmentOptions(), userAssignmentParams.getDataProvidersToSkip(),
                userAssignmentParams.getAssignmentOverrides(), userAssignmentParams.getTransactionId());

        if ((userAssignmentParams.getDataProvidersToSkip() != null) && !userAssignmentParams.getDataProvidersToSkip().isEmpty()) {
            dataProvidersToSkip = new HashSet<String>(userAssignmentParams.getDataProvidersToSkip());
        }

        if ((userAssignmentParams.getContextMap() != null) && !userAssignmentParams.getContextMap().isEmpty()) {
            contextMap = new HashMap<String, Object>(userAssignmentParams.getContextMap());
        }

        // After this step contextMap is never null: a null user map becomes a new empty map, and a
        // non-null one is copied again.
        if (userAssignmentParams.getContextMap() != null) {
            this.contextMap = new HashMap<String, Object>(userAssignmentParams.getContextMap());
        } else {
            this.contextMap = new HashMap<String, Object>();
        }

        // A null options object is replaced by one shared default instance, so every caller
        // without options gets the same object.
        if (userAssignmentParams.getAssignmentOptions() == null) {
            this.assignmentOptions = DEFAULT_ASSGMT_OPTIONS;
        }

        this.isFFRequest = userAssignmentParams.isFFRequest();
        // Resolved last so the MDC entry matches the id stored on this instance.
        this.transactionId = extractOrGenerateTransId(userAssignmentParams);
    }

    /**
     * Precedence: a non-empty id from the params, then a non-empty "intuit_tid" already in the
     * MDC, then a new random id. The first and third cases also write the id into the MDC, which
     * is per thread.
     */
    public static String extractOrGenerateTransId(final AssignmentParams assignmentParams) {
        String currTransactionId = assignmentParams.getTransactionId();
        if ((currTransactionId != null) && !currTransactionId.isEmpty()) {
            MDC.put("intuit_tid", currTransactionId);
            return currTransactionId;
        }

        if ((MDC.get("intuit_tid") == null) || MDC.get("intuit_tid").isEmpty()) {
            final Random random = new Random();
            // The version and variant bits are not set, so this is 128 random bits in UUID text
            // form.
            final UUID uniqueId = new UUID(random.nextLong(), random.nextLong());
            currTransactionId = uniqueId.toString();
            MDC.put("intuit_tid", currTransactionId);
        } else {
            currTransactionId = MDC.get("intuit_tid");
        }

        return currTransactionId;
    }

    /**
     * Marks whether this is a feature flag request.
     *
     * @param isFFRequest boolean indicating if it is feature flag request
     */
    public void setFFRequest(final boolean isFFRequest) {
        this.isFFRequest = isFFRequest;
    }
}
