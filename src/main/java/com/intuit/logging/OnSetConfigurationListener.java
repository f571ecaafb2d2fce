package com.intuit.logging;

import com.intuit.logging.config.ILConfiguration;

/** Told, on the main thread, the configuration parsed from JSON or why parsing failed. */
public interface OnSetConfigurationListener {
    void onSuccess(ILConfiguration configuration);

    void onFailure(String error);
}
