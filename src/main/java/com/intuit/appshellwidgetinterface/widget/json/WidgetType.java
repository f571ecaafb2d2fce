package com.intuit.appshellwidgetinterface.widget.json;

/**
 * How a widget is built: a native class, a React Native bundle or a web widget in the web shell.
 */
public enum WidgetType {
    NATIVE,
    REACT_NATIVE,
    WEB
}
