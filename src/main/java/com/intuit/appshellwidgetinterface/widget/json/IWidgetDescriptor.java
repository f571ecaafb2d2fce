package com.intuit.appshellwidgetinterface.widget.json;

/**
 * A widget's descriptor as the shell stores it by id and version: a {@link WidgetDescriptor}
 * for native and React Native widgets, a {@link WebWidgetDescriptor} for web-only widgets.
 */
public interface IWidgetDescriptor {
}
