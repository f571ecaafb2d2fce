/*
 * Pairs a service with a blocking flag and gives the pair value equality, so two entries with the
 * same service and the same flag are equal and hash alike, and duplicates collapse in a hash-based
 * set or map.
 */
package com.intuit.bpFlow.viewModel;

import com.intuit.service.IntuitService;

class ServiceToRefresh {

    public ServiceToRefresh(IntuitService<?> services, boolean blocking) {
        this.service = services;
        this.blocking = blocking;
    }

    IntuitService<?> service;

    boolean blocking;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ServiceToRefresh that = (ServiceToRefresh) o;

        if (blocking != that.blocking) return false;
        return service != null ? service.equals(that.service) : that.service == null;
    }

    @Override
    public int hashCode() {
        // A null service hashes as 0, and the flag then adds 1 or 0 after multiplying by 31.
        int result = service != null ? service.hashCode() : 0;
        result = 31 * result + (blocking ? 1 : 0);
        return result;
    }
}
