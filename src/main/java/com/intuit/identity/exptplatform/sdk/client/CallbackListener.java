package com.intuit.identity.exptplatform.sdk.client;

import com.intuit.identity.exptplatform.sdk.exceptions.AssignmentException;

/**
 * Receives the answer of an assignment call made on the client's own threads.
 *
 * @param <T> the answer: a treatment, or a list of them
 */
public interface CallbackListener<T> {
    void onSuccess(T result);

    void onFailure(AssignmentException e);
}
