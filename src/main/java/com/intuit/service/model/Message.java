/*
 * Models one serializable message with a client or server type, a severity level, an optional
 * field name, a code and text details. Callers read its parts through getters, getMessage hides
 * the text of server messages, and compareTo lets a list of messages be sorted by level.
 */
package com.intuit.service.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class Message implements Serializable, Comparable<Message> {

    private Type type;
    private MessageLevel level;
    private String field;
    private String code;
    private String message;
    private String detail;
    private String moreInfo;

    public String getCode() {
        return code;
    }

    public Type getType() { return type; }

    // Server messages are not exposed to the caller.
    public String getMessage() {
        // Calling equals on the constant keeps a null type from throwing, so untyped and CLIENT
        // messages both return the stored text.
        return Type.SERVER.equals(type) ? null : message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDetail() { return detail; }

    public String getMoreInfo() { return moreInfo; }

    public MessageLevel getLevel() { return level; }

    public void setLevel(MessageLevel level) { this.level = level; }

    public String getField() { return field; }

    public void setField(String field) {
        this.field = field;
    }

    public enum Type {
        CLIENT,
        SERVER
    }

    /**
     * Declaration order sets the sort order used by compareTo: Error first, None last.
     */
    public enum MessageLevel {
        Error,
        Warning,
        Validation,
        Info,
        Message,
        None
    }

    @Override
    public int compareTo(@NonNull Message message) {
        // Non-null levels sort ahead of null ones and two null levels compare equal; otherwise
        // enum order decides, so Error against Info gives a negative result.
        if (level == null) {
            return message.level == null ? 0 : 1;
        }

        if (message.level == null) {
            return -1;
        }

        return level.compareTo(message.level);
    }
}
