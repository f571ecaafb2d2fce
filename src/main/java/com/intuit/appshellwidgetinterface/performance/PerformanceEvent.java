package com.intuit.appshellwidgetinterface.performance;

import java.util.HashMap;
import java.util.Map;

/**
 * A metric with the context it was taken in, as handed to a performance delegate.
 *
 * @param <T> the metric type
 */
public class PerformanceEvent<T> {

    private T metric;
    private Map<String, String> additionalInfo;

    /**
     * A null map is replaced by an empty one, so additional information can always be added.
     */
    public PerformanceEvent(T metric, Map<String, String> additionalInfo) {
        this.metric = metric;
        this.additionalInfo = additionalInfo != null ? additionalInfo : new HashMap<>();
    }

    public T getMetric() {
        return metric;
    }

    public void setMetric(T metric) {
        this.metric = metric;
    }

    public Map<String, String> getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(Map<String, String> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
