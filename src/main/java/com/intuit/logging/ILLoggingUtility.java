package com.intuit.logging;

import android.util.Log;

import com.intuit.logging.config.ILConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Builds the providers a configuration names. */
class ILLoggingUtility {
    static final String CONSOLE_PROVIDER_TYPE = "console";

    /** Console entries become console providers; other types have no provider in this build. */
    static List<ILProvider> getProviders(ILConfiguration config) {
        List<ILProvider> providers = new ArrayList<>();
        for (Map.Entry<String, String> entry : config.getProviderTypes().entrySet()) {
            if (CONSOLE_PROVIDER_TYPE.equals(entry.getValue())) {
                providers.add(new ILConsoleLogProvider(entry.getKey(), config));
            } else {
                Log.w("Logging", "No provider for type " + entry.getValue() + " of " + entry.getKey());
            }
        }
        return providers;
    }
}
