/*
 * Reports an uncaught exception as a crash event, then hands it to the handler that was the
 * default when this object was built. The event carries the throwable's class, its message and
 * every stack frame. Any failure while building or sending the event is logged and swallowed, so
 * the previous handler still runs.
 */
package com.lorlemex.reports;

import com.intuit.service.Log;

/**
 * A uncaughtExceptionHandler which appends a crash event before crashing
 */

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler _defaultUEH;

    public CustomExceptionHandler() {
        // Captures whatever default handler exists at construction. It therefore has to be created
        // before it is installed as the default, or it would capture itself.
        this._defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }
    @Override
    public void uncaughtException(final Thread t, final Throwable e) {
        Log.e("CustomExceptionHandler", "Error!", e);
        try {

            sendToServerAsync(e);

        } catch (Throwable e1) {
            Log.e("CustomExceptionHandler", "sendToServer Error!", e1);
        }

        _defaultUEH.uncaughtException(t, e);

    }

    public void sendToServerAsync(final Throwable e) {
        try {

            Reporter instance = Reporter.getInstance(null);
            if (instance != null) {
                Event event = new Event("crash");
                event.addProp("type", e != null ? e.getClass() : "Null");
                event.addProp("message", e != null ? e.getMessage() : "Null");
                event.addProp("stackTrace", e != null ? getFirstStack(e.getStackTrace()) : "Null");
                instance.reportEvent(event, true);
                instance.flush();
            }

        } catch (Exception e1) {
            Log.e("CustomExceptionHandler", "sendToServer Error!", e1);
        }
    }

    /**
     * Despite its name, this joins all frames, each followed by a newline. An empty or null array
     * gives null rather than an empty string.
     */
    private String getFirstStack(StackTraceElement[] stackTrace) {
        String firstStackElement = "";
        if (stackTrace != null && stackTrace.length > 0) {
            for (int i = 0; i < stackTrace.length; i++) {
                firstStackElement += stackTrace[i].toString() + "\n";
            }
            return firstStackElement;
        }

        return null;
    }
}
