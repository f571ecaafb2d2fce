package com.lorlemex.wasabi.model;

import java.io.Serializable;

/**
 * One experiment event: its name (e.g. IMPRESSION or an action) and an optional value.
 */
public class Event implements Serializable {
    private final String name;
    private final String value;

    public Event(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
