package com.intuit.intuitappshelllib.bridge;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage;

/**
 * Receives the answer to a bridge message: the payload to resolve the web promise with, or the
 * error to reject it with.
 */
public interface IBridgeResponderCompletionHandler {
    void complete(BridgeMessage message, Object payload, AppShellError error);
}
