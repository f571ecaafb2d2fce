package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * One property of a reported event. The value is text; a missing value is sent as null.
 */
public class Content implements Serializable {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
