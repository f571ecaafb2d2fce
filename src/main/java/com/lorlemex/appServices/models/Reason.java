package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A named reason attached to a suggestion, with its text (e.g. the amount and date of a bill).
 */
public class Reason implements Serializable {

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
