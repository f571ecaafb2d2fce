/*
 * Builds a one-line "event=..., message=..." log string in which event and message are uppercased,
 * have whitespace runs collapsed and spaces turned to underscores, followed by an optional suffix.
 */
package com.intuit.identity.exptplatform.assignment.util;

public class StrLogUtil {

    public static String infoLog(String event, String message) {
        return infoLog(event, message, null);
    }

    public static String infoLog(String event, String message, String attachMessage) {
        event = event == null ? "EVENT_UNKNOWN" : event.toUpperCase();
        message = message == null ? "MSG_UNKNOWN" : message.toUpperCase();
        // Trimming and collapsing run before the underscore swap, so "  page  load " becomes
        // "PAGE_LOAD" with no stray underscores.
        event = event.trim().replaceAll("\\s{2,}", " ");
        event = event.replace(" ", "_");
        message = message.trim().replaceAll("\\s{2,}", " ");
        message = message.replace(" ", "_");

        String str = "event=" + event + ", message=" + message;

        // A null or blank attachment is dropped; otherwise it keeps its case and single spaces.
        if (attachMessage != null && !attachMessage.trim().isEmpty()) {
            attachMessage = attachMessage.trim().replaceAll("\\s{2,}", " ");
            attachMessage = attachMessage.trim();
            str = str + ", " + attachMessage;
        }

        return str;
    }
}
