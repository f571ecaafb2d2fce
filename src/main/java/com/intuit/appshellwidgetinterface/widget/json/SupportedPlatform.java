package com.intuit.appshellwidgetinterface.widget.json;

/**
 * A platform a widget descriptor declares support for.
 */
public enum SupportedPlatform {
    ANDROID
}
