package com.intuit.logging;

import java.util.Map;

/** A destination for log messages. */
public interface ILProvider {
    void log(String tag, String message, Throwable throwable, LogLevel logLevel, Map<String, Object> additionalProps);
}
