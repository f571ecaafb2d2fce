package com.intuit.appshellwidgetinterface.sandbox;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.widget.WidgetElement;

import java.util.Map;

/**
 * Shows the UI elements (buttons, cancel and back items) that a widget publishes to its host.
 */
public interface IUIDelegate extends IDelegate {

    void displayWidgetElements(String uiId, WidgetElement[] elements, Map<String, Object> context, ICompletionCallback callback);
}
