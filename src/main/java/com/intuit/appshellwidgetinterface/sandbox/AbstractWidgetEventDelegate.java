package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A widget event delegate that knows the sandbox it serves.
 */
public abstract class AbstractWidgetEventDelegate extends BaseDelegate<AbstractWidgetEventDelegate> implements IWidgetEventDelegate {
}
