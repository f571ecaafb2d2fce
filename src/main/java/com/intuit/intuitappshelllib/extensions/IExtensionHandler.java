package com.intuit.intuitappshelllib.extensions;

/**
 * Handles the extensions of one type that the shell configuration adds or removes.
 */
public interface IExtensionHandler {

    /**
     * @param extension an extension of the shell configuration; a handler ignores other types.
     */
    void handleExtensionAdded(Extension extension);

    /**
     * @param type the type of the extensions removed.
     */
    void handleExtensionRemoved(String type);
}
