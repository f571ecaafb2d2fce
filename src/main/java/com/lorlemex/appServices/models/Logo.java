package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * One logo image of a provider, with its size in pixels (missing when the service gave none).
 */
public class Logo implements Serializable {

    private String uri;
    private Integer width;
    private Integer height;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }
}
