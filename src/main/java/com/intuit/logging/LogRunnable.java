/*
 * Captures one provider call with all its arguments so it can run later on whatever thread
 * executes the Runnable.
 */
package com.intuit.logging;

import java.util.Map;

/** Hands one message to one provider. */
class LogRunnable implements Runnable {
    private final String tag;
    private final ILProvider provider;
    private final String message;
    private final Throwable throwable;
    private final LogLevel logLevel;
    private final Map<String, Object> additionalProps;

    LogRunnable(String tag, ILProvider provider, String message, Throwable throwable, LogLevel logLevel,
                Map<String, Object> additionalProps) {
        this.tag = tag;
        this.provider = provider;
        this.message = message;
        this.throwable = throwable;
        this.logLevel = logLevel;
        this.additionalProps = additionalProps;
    }

    @Override
    public void run() {
        // The props map is the one passed in, not a copy, so edits made to it before run reach the
        // provider.
        provider.log(tag, message, throwable, logLevel, additionalProps);
    }
}
