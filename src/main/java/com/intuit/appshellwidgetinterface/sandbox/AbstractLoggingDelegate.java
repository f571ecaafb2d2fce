package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A logging delegate that knows the sandbox it serves.
 */
public abstract class AbstractLoggingDelegate extends BaseDelegate<AbstractLoggingDelegate> implements ILoggingDelegate {
}
