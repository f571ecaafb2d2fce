package com.intuit.bpFlow.infra.reports;

/**
 * One type and config pair of a SubEvent, written as "type:<type>,config:<config>".
 */
public class SubEventParam {

    private final String type;
    private final String config;

    public SubEventParam(String type, String config) {
        this.type = type;
        this.config = config;
    }

    @Override
    public String toString() {
        return SubEvent.TYPE + ":" + type + "," + SubEvent.CONFIG + ":" + config;
    }
}
