package com.intuit.intuitappshelllib.bridge;

/**
 * The categories of messages a web widget sends over the bridge. The value is the category string
 * the message carries; a string that names no category maps to {@link #unknown}.
 */
public enum MessageCategory {
    actions("actions"),
    analytics("analytics"),
    context("context"),
    data("data"),
    extensionAction("extensionAction"),
    help("help"),
    logging("logging"),
    performance("performance"),
    promise("promise"),
    pubsub("pubsub"),
    ui("ui"),
    webShellEvent("webShellEvent"),
    widgetEvent("widgetEvent"),
    unknown("unknown");

    public final String value;

    MessageCategory(String value) {
        this.value = value;
    }

    /**
     * @param value the category string of a message.
     * @return the category with that value, or {@link #unknown}.
     */
    public static MessageCategory fromValue(String value) {
        for (MessageCategory category : values()) {
            if (category.value.equals(value)) {
                return category;
            }
        }
        return unknown;
    }
}
