/*
 * Serializable pair of a display order and the user's input for one credential field, built from a
 * map entry.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.Map;

public class CredentialMappingEntry implements Serializable {

    public CredentialMappingEntry(Map.Entry<Integer, String> entry) {
        // Unboxes the Integer key, so a null key throws NullPointerException.
        this.displayOrder =(int) entry.getKey();
        this.userInput = entry.getValue();
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public String getUserInput() {
        return userInput;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    private int displayOrder;
    private String userInput;
}
