package com.intuit.beyond.library.tracking;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A batch of Splunk events, posted in one request by ReporterService. Appends in call order and
 * keeps duplicates.
 */
public class Events implements Serializable {

    private List<Event> events;

    public Events() {
        this(new ArrayList<Event>());
    }

    public Events(List<Event> events) {
        this.events = events;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void addEvent(Event event) {
        events.add(event);
    }

    public boolean isEmpty() {
        return events.isEmpty();
    }
}
