package com.lorlemex.core.appshell;

import com.google.common.base.Joiner;
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.service.Log;
import com.lorlemex.reports.Event;

import java.util.Map;

/**
 * MintLoggingDelegateImpl - the implementation of the AppShell Widget LoggingDelegate
 * logs events
 */

public class MintLoggingDelegateImpl implements ILoggingDelegate {

    /**
     * Logger method.
     *
     * @param logLevel     - log level type
     * @param loggerString - string to log
     * @param logData      - extra key values
     */
    @Override
    public void log(LogLevelType logLevel, String loggerString, Map<String, String> logData) {
        // Messages with no log data are dropped at every level.
        if ((logData != null) && (!logData.isEmpty())){
            Event event = new Event(loggerString);
            String detailMessage = "";
            // With several entries, all pairs are joined, e.g. "load a=1,b=2", and each entry
            // becomes an event property. With one entry only its value is appended, e.g. "load 1".
            if (logData.size() > 1) {
                detailMessage = loggerString + " " + Joiner.on(",").withKeyValueSeparator("=").join(logData);
                for (Map.Entry<String, String> entry : logData.entrySet()){
                    event.addProp(entry.getKey(), entry.getValue());
                }
            } else {
                String logDetail = logData.entrySet().iterator().next().getValue();
                detailMessage = loggerString + " " + logDetail;
            }

            switch (logLevel) {
                case debug:
                    Log.d("appShellLogger", detailMessage);
                    break;
                case info:
                    Log.i("appShellLogger", detailMessage);
                    break;
                case warn:
                    Log.w("appShellLogger", detailMessage);
                    break;
                case error:
                    Log.e("appShellLogger", detailMessage);
                    break;
                // fatal has no Android level of its own, so it logs as error, and so does any
                // level not listed.
                case fatal:
                    Log.e("appShellLogger", detailMessage);
                    break;
                default:
                    Log.e("appShellLogger", detailMessage);
            }
        }
    }
}
