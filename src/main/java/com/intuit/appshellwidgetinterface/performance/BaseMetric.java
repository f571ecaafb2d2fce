package com.intuit.appshellwidgetinterface.performance;

/**
 * A named measurement that a performance delegate can send: a timed span ({@link PerformanceMetric})
 * or a count ({@link CounterMetric}).
 */
public abstract class BaseMetric {

    public String mName;

    protected BaseMetric(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }
}
