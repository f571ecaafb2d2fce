package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * One link of a resource's metadata: its relation, the path it points at and its named options.
 */
public class Link implements Serializable {

    private String rel;
    private String href;
    private List<Option> options;

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }
}
