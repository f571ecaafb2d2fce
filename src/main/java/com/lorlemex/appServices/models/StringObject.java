package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A string the service sends as a bare JSON value; StringObjectGsonAdapter reads and writes it.
 */
public class StringObject implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
