/*
 * Plain holder for a list of user property records; the list starts out empty, and the setter can
 * replace it with any list, including null.
 */
package com.intuit.pfm.models;

import com.lorlemex.shared.cache.UserProperty;

import java.util.ArrayList;
import java.util.List;

public class UserProperties {
    /**
     * Public field that is also reached through the getter and setter; they all read and write the
     * same reference.
     */
    public List<UserProperty> properties;

   public UserProperties() {
        properties = new ArrayList<>();
    }
    public void setUserProperties(List<UserProperty> properties) {
        this.properties = properties;
    }

    public List<UserProperty> getUserProperties() {
        return properties;
    }
}
