package com.intuit.appshellwidgetinterface.sandbox;

/**
 * An action delegate that knows the sandbox it serves.
 */
public abstract class AbstractActionDelegate extends BaseDelegate<AbstractActionDelegate> implements IActionDelegate {
}
