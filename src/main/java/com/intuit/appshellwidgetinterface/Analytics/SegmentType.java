package com.intuit.appshellwidgetinterface.Analytics;

/**
 * The kind of analytics call an event makes: a tracked action or a screen view.
 */
public enum SegmentType {
    TRACK,
    SCREEN
}
