/*
 * Serializable pair of a consent type string and the label for its checkbox, with getters only.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class ConsentType implements Serializable {

    String type;
    String checkBoxLabel;

    public String getType() {
        return type;
    }

    public String getCheckBoxLabel() {
        return checkBoxLabel;
    }
}
