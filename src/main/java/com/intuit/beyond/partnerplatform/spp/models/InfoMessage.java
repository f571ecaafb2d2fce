/*
 * Serializable wrapper around one informational message string.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import java.io.Serializable;

public class InfoMessage implements Serializable {

    String message;
    public String getMessage() {
        return message;
    }

}
