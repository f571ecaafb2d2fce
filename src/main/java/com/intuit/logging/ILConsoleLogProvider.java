/*
 * Sends each message to logcat under the caller's tag, choosing Log.d, Log.i, Log.w or Log.e from
 * the LogLevel, and appends the configuration's additional props merged with the call's own.
 */
package com.intuit.logging;

import android.util.Log;

import com.intuit.logging.config.ILConfiguration;

import java.util.HashMap;
import java.util.Map;

/** Writes log messages, with the configuration's and the call's additional props, to logcat. */
public class ILConsoleLogProvider implements ILProvider {
    private final String name;
    private final ILConfiguration config;

    public ILConsoleLogProvider(String name, ILConfiguration config) {
        this.name = name;
        this.config = config;
    }

    @Override
    public void log(String tag, String message, Throwable throwable, LogLevel logLevel, Map<String, Object> additionalProps) {
        // A fresh map is filled so neither source map changes; configuration props go in first, so
        // a call prop with the same key wins.
        Map<String, Object> props = new HashMap<>();
        if (config != null && config.getAdditionalProps() != null) {
            props.putAll(config.getAdditionalProps());
        }
        if (additionalProps != null) {
            props.putAll(additionalProps);
        }
        // With no props the message is logged unchanged; otherwise "saved" with props {a=1}
        // becomes "saved {a=1}".
        String text = props.isEmpty() ? message : message + " " + props;
        switch (logLevel) {
            case DEBUG:
                Log.d(tag, text, throwable);
                break;
            case INFO:
                Log.i(tag, text, throwable);
                break;
            case WARN:
                Log.w(tag, text, throwable);
                break;
            // ERROR and FATAL both land here and go to Log.e.
            default:
                Log.e(tag, text, throwable);
                break;
        }
    }
}
