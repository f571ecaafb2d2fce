package com.intuit.intuitappshelllib.bridge;

import com.intuit.appshellwidgetinterface.appshellerror.AppShellError;
import com.intuit.intuitappshelllib.bridge.json.BridgeMessage;

/**
 * Handles the messages a {@link Bridge} receives from its web view.
 */
public interface IBridgeResponder {
    /**
     * Handles one message; the answer goes back through the completion handler.
     */
    void handleMessage(BridgeMessage message, IBridgeResponderCompletionHandler completionHandler);

    /**
     * Told of every error a message was answered with.
     */
    void handleError(AppShellError error);
}
