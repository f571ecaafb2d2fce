/*
 * Serializable, read-only pair of label and text strings, with no setters and no constructor of
 * its own.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Tooltip implements Serializable {
    String label;
    String text;

    public String getLabel() {
        return label;
    }

    public String getText() {
        return text;
    }
}
