package com.intuit.service.model;

import java.io.Serializable;

/**
 * A resource of the REST services: its id and the metadata (links, messages, creation date) the
 * server sends with it. Two resources are equal when their ids are.
 */
public class BaseResource implements Serializable {

    private String id;
    private MetaData metaData;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseResource that = (BaseResource) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
