package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A service a provider's channel offers; its type names it (e.g. ANONYMOUS_BILL).
 */
public class Service implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
