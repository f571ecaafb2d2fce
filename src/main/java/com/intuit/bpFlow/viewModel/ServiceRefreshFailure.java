/*
 * Holds, in final fields, a service-refresh entry and the exception its refresh reported;
 * updateAffected collects these into the list passed to ServicesRefreshException.
 */
package com.intuit.bpFlow.viewModel;

public class ServiceRefreshFailure {
    private final ServiceToRefresh serviceToRefresh;
    private final Exception exception;

    public ServiceRefreshFailure(ServiceToRefresh serviceToRefresh, Exception exception) {
        this.serviceToRefresh = serviceToRefresh;
        this.exception = exception;
    }

    public ServiceToRefresh getServiceToRefresh() {
        return serviceToRefresh;
    }

    public Exception getException() {
        return exception;
    }
}
