package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A batch of reported events, sent in one request to the reports service.
 */
public class Events implements Serializable {

    private List<Event> events = new ArrayList<>();

    public List<Event> getEvents() {
        return events;
    }
}
