package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A provider's id in one domain (e.g. PFM or BPS).
 */
public class DomainId implements Serializable {

    private String domain;
    private String id;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
