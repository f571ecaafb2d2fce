package com.intuit.appshellwidgetinterface.sandbox;

/**
 * Severity of a message handed to an {@link ILoggingDelegate}, from the least to the most severe.
 * The constant names are the level names that log destinations receive.
 */
public enum LogLevelType {
    debug,
    info,
    warn,
    error,
    fatal
}
