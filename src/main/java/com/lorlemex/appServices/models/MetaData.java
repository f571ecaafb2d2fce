package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The links a resource carries (each a rel, an href and named options) and when it was created.
 */
public class MetaData implements Serializable {

    private Date createdDate;
    private List<Link> link;

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public List<Link> getLink() {
        return link;
    }

    public void setLink(List<Link> link) {
        this.link = link;
    }
}
