/*
 * Holds a single category name that can be read and set, with no check on its value.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A category providers are grouped under.
 */
public class ProviderCategory implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
