package com.intuit.appshellwidgetinterface.sandbox;

import java.util.Map;

/**
 * Opens the host's help for the topic that a widget names.
 */
public interface IHelpDelegate extends IDelegate {

    void showHelp(Map<String, Object> eventData, Map<String, Object> context);
}
