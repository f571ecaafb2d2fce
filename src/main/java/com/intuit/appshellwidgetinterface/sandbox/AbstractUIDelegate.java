package com.intuit.appshellwidgetinterface.sandbox;

/**
 * A UI delegate that knows the sandbox it serves.
 */
public abstract class AbstractUIDelegate extends BaseDelegate<AbstractUIDelegate> implements IUIDelegate {
}
