package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.List;

/**
 * A provider's websites, the first of which gives its home and login pages.
 */
public class Websites implements Serializable {

    private List<Website> website;

    public List<Website> getWebsite() {
        return website;
    }

    public void setWebsite(List<Website> website) {
        this.website = website;
    }
}
