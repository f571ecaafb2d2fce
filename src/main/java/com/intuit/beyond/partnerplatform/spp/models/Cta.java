package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

/**
 * A button of a form or an offer: its label, its type and action, the form it leads to and the
 * link it opens.
 */
public class Cta implements Serializable {
    String label;
    String type;
    String action;
    String targetForm;
    Link link;

    public String getLabel() {
        return label;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getTargetForm() {
        return targetForm;
    }

    public Link getLink() {
        return link;
    }
}
