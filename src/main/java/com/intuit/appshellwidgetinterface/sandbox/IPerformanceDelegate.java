/*
 * Work is tracked two ways. Actions are bracketed by start and end calls paired through their
 * action name, with the caller supplying each time. Customer interactions are created with a
 * metric type and later fetched or ended by name, and the resulting interaction is handed back
 * through a callback rather than returned. Most creation methods come in pairs, one with a
 * `replaceIfExists` flag and one without.
 */
package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.ICustomerInteractionCallback;
import com.intuit.appshellwidgetinterface.performance.BaseMetric;
import com.intuit.appshellwidgetinterface.performance.CIStatus;
import com.intuit.appshellwidgetinterface.performance.CounterMetric;
import com.intuit.appshellwidgetinterface.performance.CustomerInteraction;
import com.intuit.appshellwidgetinterface.performance.PerformanceEvent;
import com.intuit.appshellwidgetinterface.performance.PerformanceMetric;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Times actions and customer interactions of the shell and its widgets and sends their metrics.
 * An interaction is created under a name, may be looked up by it, and is ended with its outcome.
 * Without replaceIfExists, creating a name that is still open fails.
 */
public interface IPerformanceDelegate extends IDelegate {

    /**
     * The start and end calls must use the same `actionName` to be paired; the caller supplies the
     * time instead of the delegate reading a clock.
     */
    void trackActionStart(String actionName, Date dateTime);

    void trackActionEnd(String actionName, Date dateTime);

    /**
     * Sends an already built event directly, outside the start/end and interaction flows.
     */
    void sendMetrics(PerformanceEvent<?> event);

    /** Headers that carry the named interaction's trace to a backend call. */
    Map<String, String> getTracePropagationHeaders(String interactionName);

    <T extends BaseMetric> void createCustomerInteraction(Class<T> metricType, String interactionName,
            Map<String, String> additionalInfo, boolean replaceIfExists,
            ICustomerInteractionCallback<CustomerInteraction<T>> callback);

    <T extends BaseMetric> void createCustomerInteraction(Class<T> metricType, String interactionName,
            Map<String, String> additionalInfo, ICustomerInteractionCallback<CustomerInteraction<T>> callback);

    /**
     * Counter variant: the metric type is fixed to `CounterMetric` instead of being passed as a
     * class.
     */
    void createCounterCustomerInteraction(String interactionName, Map<String, String> additionalInfo,
            boolean replaceIfExists, ICustomerInteractionCallback<CustomerInteraction<CounterMetric>> callback);

    void createCounterCustomerInteraction(String interactionName, Map<String, String> additionalInfo,
            ICustomerInteractionCallback<CustomerInteraction<CounterMetric>> callback);

    /**
     * Timed variant: the metric type is fixed to `PerformanceMetric`.
     */
    void createTimedCustomerInteraction(String interactionName, Map<String, String> additionalInfo,
            boolean replaceIfExists, ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> callback);

    void createTimedCustomerInteraction(String interactionName, Map<String, String> additionalInfo,
            ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> callback);

    /**
     * Links the new timed interaction to a parent by that parent's name. There is no
     * `replaceIfExists` form.
     */
    void createChildTimedCustomerInteraction(String interactionName, String parentInteractionName,
            Map<String, String> additionalInfo, ICustomerInteractionCallback<CustomerInteraction<PerformanceMetric>> callback);

    /**
     * The callback is typed with `BaseMetric` whatever metric type the interaction was created
     * with, so receivers must narrow it themselves.
     */
    void getCustomerInteraction(String interactionName, ICustomerInteractionCallback<CustomerInteraction<BaseMetric>> callback);

    /**
     * Ends the interaction with its outcome and a degraded flag. The extra info must be a concrete
     * `HashMap`, unlike the `Map` parameters used on creation.
     */
    void endCustomerInteraction(String interactionName, CIStatus status, boolean degraded,
            HashMap<String, String> additionalInfo, ICustomerInteractionCallback<CustomerInteraction<BaseMetric>> callback);

    /**
     * Same as above but attaches no extra info.
     */
    void endCustomerInteraction(String interactionName, CIStatus status, boolean degraded,
            ICustomerInteractionCallback<CustomerInteraction<BaseMetric>> callback);
}
