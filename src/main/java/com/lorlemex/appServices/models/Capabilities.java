package com.lorlemex.appServices.models;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The features the server enables for this user (the "/capabilities" resource).
 */
public class Capabilities implements Serializable {

    private Set<String> enabledFeatures = new HashSet<>();

    public Set<String> getEnabledFeatures() {
        return enabledFeatures;
    }
}
