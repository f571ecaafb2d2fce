package com.intuit.intuitappshelllib.bridge;

/**
 * The answer sent back to the web view: the verb ("resolve" or "reject"), the callback ID of the
 * message it answers, and the payload. Serialized with Gson.
 */
public class BridgeResponse {
    public String verb;
    public String callbackID;
    public Object payload;

}
