package com.lorlemex.wasabi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class so we serialize an entire list of Events
 */
public class Events implements Serializable {
    public List<Event> events = new ArrayList<>();

    /**
     * The list always starts with exactly the given event, even when it is null.
     */
    public Events(Event event) {
        events.add(event);
    }

    public List<Event> getList() {
        return events;
    }
}
