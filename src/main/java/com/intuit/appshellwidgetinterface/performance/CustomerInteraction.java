package com.intuit.appshellwidgetinterface.performance;

import java.util.Map;

/**
 * A performance event for one thing a customer did, with its outcome and whether it ran degraded.
 *
 * @param <T> the metric type
 */
public class CustomerInteraction<T extends BaseMetric> extends PerformanceEvent<T> {

    private CIStatus status;
    private boolean degraded;

    public CustomerInteraction(T metric, Map<String, String> additionalInfo) {
        super(metric, additionalInfo);
    }

    public CustomerInteraction(T metric, Map<String, String> additionalInfo, CIStatus status, boolean degraded) {
        super(metric, additionalInfo);
        this.status = status;
        this.degraded = degraded;
    }

    public CIStatus getStatus() {
        return status;
    }

    public void setStatus(CIStatus status) {
        this.status = status;
    }

    public boolean getDegraded() {
        return degraded;
    }

    public void setDegraded(boolean degraded) {
        this.degraded = degraded;
    }
}
