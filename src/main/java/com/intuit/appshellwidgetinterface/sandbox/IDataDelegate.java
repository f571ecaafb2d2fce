package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.Map;

/**
 * Answers a widget's requests for data, given the event data and context of the request.
 */
public interface IDataDelegate extends IDelegate {

    void getData(Map<String, Object> eventData, Map<String, Object> context, ICompletionCallback callback);
}
