/*
 * Serializable display attributes, a url, a bold flag and a color string, with getters and no
 * setters.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class Attributes implements Serializable {

    private String url;
    private boolean bold;
    private String color;

    public String getUrl() {
        return url;
    }

    public boolean getBold() {
        return bold;
    }

    public String getColor() {
        return color;
    }
}
