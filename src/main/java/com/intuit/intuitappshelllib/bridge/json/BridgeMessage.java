package com.intuit.intuitappshelllib.bridge.json;

import java.util.HashMap;
import java.util.Map;

/**
 * A message sent from a web widget over the bridge: its category and command, the callback ID
 * the answer is sent back under, the payload, and the widget's context.
 */
public class BridgeMessage {

    public String category;
    public String command;
    public String callbackID;
    public Map<String, Object> payload = new HashMap<>();
    public Map<String, Object> context = new HashMap<>();

    @Override
    public String toString() {
        return "BridgeMessage{category=" + category + ", command=" + command + ", callbackID=" + callbackID
                + ", payload=" + payload + ", context=" + context + "}";
    }
}
