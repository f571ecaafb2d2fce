package com.lorlemex.reports;

/**
 * Error event is an event that represents an error that occured in the app.
 */
public class ErrorEvent extends Event {

    /**
     * source becomes the event name, and a null throwable adds no message.
     */
    public ErrorEvent(String source, Throwable throwable) {
        super(source);

        if (throwable != null) {
            addProp("message", throwable.getMessage());
        }
    }

}
