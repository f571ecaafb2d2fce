package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;

import java.util.Map;

/**
 * Answers a widget's requests for data that the host app owns.
 */
public interface IAppDataDelegate extends IDelegate {

    void getData(Map<String, Object> data, Map<String, Object> context, ICompletionCallback callback);
}
