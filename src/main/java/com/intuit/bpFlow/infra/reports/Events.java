/*
 * Shared key names for event-reporting properties.
 */
package com.intuit.bpFlow.infra.reports;

public class Events {
    public static String EVENT = "event";
    public static String SUBEVENT="subevent";
    public static String EXEC_TIME="execTime";
    public static String DUE_DATE="dueDate";
    public static String TIMESTAMP="timestamp";
}
