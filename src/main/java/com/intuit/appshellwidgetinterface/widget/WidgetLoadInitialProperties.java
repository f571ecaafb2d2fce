package com.intuit.appshellwidgetinterface.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties a host hands to a widget when it loads it.
 */
public class WidgetLoadInitialProperties extends HashMap<String, Object> {

    public WidgetLoadInitialProperties() {
        super();
    }

    public WidgetLoadInitialProperties(Map<String, ?> properties) {
        super(properties);
    }
}
