/*
 * Serializable label attached to an offer, holding only its name.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class OfferTag implements Serializable {

    String name;

    public String getName() {
        return name;
    }
}
