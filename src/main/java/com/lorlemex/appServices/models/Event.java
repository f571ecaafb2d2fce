package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One reported event as the reports service takes it: its name and its properties as key/value
 * contents.
 */
public class Event implements Serializable {

    private String name;
    private List<Content> content = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Content> getContent() {
        return content;
    }
}
