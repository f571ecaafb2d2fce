package com.intuit.appshellwidgetinterface.sandbox;

/**
 * Marks the delegates that a sandbox holds. A delegate that extends {@link BaseDelegate} is
 * cloned for each sandbox it is set on; any other delegate is shared as it is.
 */
public interface IDelegate {
}
