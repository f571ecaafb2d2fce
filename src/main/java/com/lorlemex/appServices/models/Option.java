package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A named value on a link, e.g. the source or an event to listen for.
 */
public class Option implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
