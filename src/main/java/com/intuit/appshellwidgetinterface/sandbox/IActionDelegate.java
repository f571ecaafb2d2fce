package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.Map;

/**
 * Performs the named actions (such as navigate) that widgets ask the host to do.
 */
public interface IActionDelegate extends IDelegate {

    void doAction(String action, Map<String, Object> eventData, Map<String, Object> context, ICompletionCallback callback);
}
