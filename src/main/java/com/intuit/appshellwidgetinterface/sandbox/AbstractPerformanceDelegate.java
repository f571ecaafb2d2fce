package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A performance delegate that knows the sandbox it serves.
 */
public abstract class AbstractPerformanceDelegate extends BaseDelegate<AbstractPerformanceDelegate> implements IPerformanceDelegate {
}
