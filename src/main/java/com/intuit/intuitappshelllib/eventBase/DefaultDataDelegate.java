/*
 * Logs the "data" entry of each event, or "null" when it is absent, and at once completes with a
 * null success value without fetching anything.
 */
package com.intuit.intuitappshelllib.eventBase;

import com.intuit.appshellwidgetinterface.callbacks.ICompletionCallback;
import com.intuit.appshellwidgetinterface.sandbox.IDataDelegate;
import com.intuit.intuitappshelllib.Logger;

import java.util.Map;

public class DefaultDataDelegate implements IDataDelegate {
    @Override
    public void getData(Map<String, Object> eventData, Map<String, Object> context, ICompletionCallback callback) {
        Logger.logDebug("DataDelegate", String.valueOf(eventData.get("data")));
        callback.onSuccess(null);
    }
}
