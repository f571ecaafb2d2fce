package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A context delegate that knows the sandbox it serves.
 */
public abstract class AbstractContextDelegate extends BaseDelegate<AbstractContextDelegate> implements IContextDelegate {
}
