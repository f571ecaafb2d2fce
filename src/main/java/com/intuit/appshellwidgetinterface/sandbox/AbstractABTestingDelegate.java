package com.intuit.appshellwidgetinterface.sandbox;

/**
 * An A/B testing delegate that knows the sandbox it serves.
 */
public abstract class AbstractABTestingDelegate extends BaseDelegate<AbstractABTestingDelegate> implements IABTestingDelegate {
}
