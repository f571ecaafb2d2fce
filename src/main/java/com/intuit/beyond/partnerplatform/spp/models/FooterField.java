/*
 * Serializable footer entry made of a type string, its Text content and a url, readable through
 * getters.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class FooterField implements Serializable {

    String type;
    Text text;
    String url;

    public String getType() {
        return type;
    }

    public Text getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
