package com.intuit.intuitappshelllib.bridge.json;

import com.intuit.appshellwidgetinterface.widget.WidgetElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of a displayShellElements message: the name to show the elements under and the
 * elements themselves. Built from the message's JSON, each element gets the delegate that
 * handles its taps.
 */
public class UIEventJson {

    public String displayName;
    public WidgetElement[] elements;

    public UIEventJson(String data, WidgetElement.WidgetElementActionDelegate actionDelegate) throws JSONException {
        JSONObject json = new JSONObject(data);
        displayName = json.optString("displayName", null);
        JSONArray array = json.getJSONArray("elements");
        elements = new WidgetElement[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject element = array.getJSONObject(i);
            elements[i] = new WidgetElement(
                    element.optString("id", null),
                    element.optString("label", null),
                    element.optString("action", null),
                    element.optBoolean("enabled", true),
                    actionDelegate);
        }
    }
}
