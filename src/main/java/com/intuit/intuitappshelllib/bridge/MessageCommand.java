package com.intuit.intuitappshelllib.bridge;

/**
 * The commands of bridge messages that the message handlers accept. The value is the command
 * string the message carries.
 */
public enum MessageCommand {
    displayShellElements("displayShellElements"),
    doAction("doAction"),
    getData("getData"),
    getEmbeddedAppInfo("getEmbeddedAppInfo"),
    getHostAppInfo("getHostAppInfo"),
    getRealmInfo("getRealmInfo"),
    getServerInfo("getServerInfo"),
    handle("handle"),
    invokeAction("invokeAction"),
    log("log"),
    publish("publish"),
    record("record"),
    showTopic("showTopic"),
    track("track"),
    trackEvent("trackEvent");

    public final String value;

    MessageCommand(String value) {
        this.value = value;
    }

    /**
     * @param value the command string of a message.
     * @return the command with that value, or null when no command has it.
     */
    public static MessageCommand fromValue(String value) {
        for (MessageCommand command : values()) {
            if (command.value.equals(value)) {
                return command;
            }
        }
        return null;
    }
}
