package com.intuit.appshellwidgetinterface.sandbox;

/**
 * An authentication delegate that knows the sandbox it serves.
 */
public abstract class AbstractAuthenticationDelegate extends BaseDelegate<AbstractAuthenticationDelegate> implements IAuthenticationDelegate {
}
