/*
 * Lets a caller receive both whatever was produced and the per-service failures in a single throw;
 * getMessage prefers the first failure's exception message.
 */
package com.intuit.bpFlow.viewModel;

import java.util.List;

// Holds the result together with the failures of a services refresh
public class ServicesRefreshException extends Exception {

    Object result;
    List<ServiceRefreshFailure> failures;

    public ServicesRefreshException(Object result, List<ServiceRefreshFailure> failures) {
        this.result = result;
        this.failures = failures;
    }

    public List<ServiceRefreshFailure> getFailures() {
        return failures;
    }

    public Object getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        // Falls back to the superclass message when the list is null, is empty or starts with a
        // null entry; that message is null because no message is passed to the superclass
        // constructor.
        if (failures != null && !failures.isEmpty() && failures.get(0) != null) {
           return failures.get(0).getException().getMessage();
        }

        return super.getMessage();
    }
}
