package com.intuit.appshellwidgetinterface.performance;

/**
 * A named count, raised one at a time.
 */
public class CounterMetric extends BaseMetric {

    private long count;

    public CounterMetric(String name) {
        super(name);
    }

    public long getCount() {
        return count;
    }

    public void incrementCount() {
        count++;
    }
}
