package com.intuit.appshellwidgetinterface.sandbox;

/**
 * An analytics delegate that knows the sandbox it serves.
 */
public abstract class AbstractAnalyticsDelegate extends BaseDelegate<AbstractAnalyticsDelegate> implements IAnalyticsDelegate {
}
