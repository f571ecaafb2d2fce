/*
 * Serializable partner record with id, name, logo and a jumpstart flag; only the flag has a
 * getter.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Partner implements Serializable {

    String id;

    String name;

    String logo;

    boolean jumpstartEnabled;

    public boolean isJumpstartEnabled() {
        return jumpstartEnabled;
    }
}
