/*
 * Serializable holder for a single partner UID string, null until setPartnerUID is called.
 */
package com.lorlemex.appServices.models;

import java.io.Serializable;

public class PartnerAuth implements Serializable{
    public String getPartnerUID() {
        return partnerUID;
    }

    public void setPartnerUID(String partnerUID) {
        this.partnerUID = partnerUID;
    }

    private String partnerUID;
}
