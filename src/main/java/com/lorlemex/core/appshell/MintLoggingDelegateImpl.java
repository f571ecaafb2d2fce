package com.lorlemex.core.appshell;

import com.google.common.base.Joiner;
import com.intuit.appshellwidgetinterface.sandbox.ILoggingDelegate;
import com.intuit.appshellwidgetinterface.sandbox.LogLevelType;
import com.intuit.service.Log;
import com.lorlemex.data.util.App;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

import java.util.List;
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
    public void log(LogLevelType logLevel, String loggerString, Map<String, Object> logData) {
        // Messages with no log data are dropped at every level.
        if ((logData != null) && (!logData.isEmpty())){
            Event event = new Event(loggerString);
            String detailMessage = "";
            // With several entries, all pairs are joined, e.g. "load a=1,b=2", and each entry
            // becomes an event property. With one entry only its value is appended, e.g. "load 1".
            if (logData.size() > 1) {
                detailMessage = loggerString + " " + Joiner.on(",").withKeyValueSeparator("=").join(logData);
                for (Map.Entry<String, Object> entry : logData.entrySet()){
                    event.addProp(entry.getKey(), entry.getValue());
                }
            } else {
                String logDetail = String.valueOf(logData.entrySet().iterator().next().getValue());
                detailMessage = loggerString + " " + logDetail;
            }
            Reporter.getInstance(App.getInstance()).reportEvent(event);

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

    /** Logs each throwable's text at the given level, with the same extra key values. */
    @Override
    public void logMultipleThrowables(LogLevelType logLevel, List<Throwable> throwables, Map<String, Object> additionalInfo) {
        if (throwables != null) {
            for (Throwable throwable : throwables) {
                log(logLevel, String.valueOf(throwable), additionalInfo);
            }
        }
    }

    @Override
    public void flush() {
        // Each message goes straight to the system log and the reporter, so nothing is held back
        // here to flush.
    }

    @Override
    public void registerAppDestinationAlias(String assetAlias) {
        // Messages go to the system log and the reporter, which have no destinations to alias.
    }

    @Override
    public void unregisterAppDestinationAlias() {
        // No alias is ever registered (see registerAppDestinationAlias).
    }

    @Override
    public void registerWidgetDestinationAlias(String widgetId, String assetAlias) {
        // Messages go to the system log and the reporter, which have no destinations to alias.
    }

    @Override
    public void unregisterWidgetDestinationAlias(String widgetId) {
        // No alias is ever registered (see registerWidgetDestinationAlias).
    }
}
