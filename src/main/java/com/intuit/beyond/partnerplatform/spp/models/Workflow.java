/*
 * Serializable holder for a workflow id, which only setId writes.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Workflow implements Serializable {
    private String id;

    public void setId(String id) {
        this.id = id;
    }
}
