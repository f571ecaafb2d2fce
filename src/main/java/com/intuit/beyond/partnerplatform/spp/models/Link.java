/*
 * Serializable link with rel, href, operation and options fields; only href has a getter.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;
import java.util.List;

public class Link implements Serializable {

    String rel;

    String href;

    String operation;

    List<Object> options;

    public String getHref() {
        return href;
    }
}
