/*
 * Serializable key and value pair for one choice in a field's option list.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Option implements Serializable {

    String value;

    String key;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
