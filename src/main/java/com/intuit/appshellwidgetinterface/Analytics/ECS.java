package com.intuit.appshellwidgetinterface.Analytics;

/**
 * Values of the event common schema that standard analytics events follow.
 */
public final class ECS {

    /** Stands in any field for which the caller has no value. */
    public static final String NoValueProvided = "nvp";

    private ECS() {
    }

    /** The organisation an event belongs to. */
    public enum Org {
        ip
    }

    /** Whether an event comes from production use or from testing. */
    public enum Purpose {
        prod,
        test
    }
}
