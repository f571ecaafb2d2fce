package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A help delegate that knows the sandbox it serves.
 */
public abstract class AbstractHelpDelegate extends BaseDelegate<AbstractHelpDelegate> implements IHelpDelegate {
}
