package com.intuit.appshellwidgetinterface.sandbox;

/**
 * An app data delegate that knows the sandbox it serves.
 */
public abstract class AbstractAppDataDelegate extends BaseDelegate<AbstractAppDataDelegate> implements IAppDataDelegate {
}
