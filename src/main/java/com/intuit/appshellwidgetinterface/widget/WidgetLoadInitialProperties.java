package com.intuit.appshellwidgetinterface.widget;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

    /**
     * @param propertiesJson the properties as a JSON object; null or empty gives no properties.
     */
    public WidgetLoadInitialProperties(String propertiesJson) {
        super();
        if (propertiesJson != null && !propertiesJson.trim().isEmpty()) {
            Map<String, Object> properties = new Gson().fromJson(propertiesJson, new TypeToken<Map<String, Object>>() { }.getType());
            if (properties != null) {
                putAll(properties);
            }
        }
    }

    /**
     * @return the properties as a JSON object, e.g. for a web widget's load call.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
