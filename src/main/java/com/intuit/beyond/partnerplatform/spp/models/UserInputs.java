/*
 * Serializable wrapper around a list of UserInput entries that is set through setUserInputs.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;
import java.util.List;

public class UserInputs implements Serializable {
    List<UserInput> userInputs;

    public void setUserInputs(List<UserInput> userInputs) {
        this.userInputs = userInputs;
    }

    /**
     * Prints as UserInputs{userInputs=...}, using the list's own toString, which is null when no
     * list was set.
     */
    @Override
    public String toString() {
        return "UserInputs{" +
                "userInputs=" + userInputs +
                '}';
    }
}
