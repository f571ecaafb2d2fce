package com.intuit.service.model;

import java.io.Serializable;

/**
 * A link in a resource's metadata: its relation to the resource and where it points.
 */
public class Link implements Serializable {

    private String rel;
    private String href;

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
}
