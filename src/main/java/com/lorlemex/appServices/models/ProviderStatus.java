package com.lorlemex.appServices.models;

import java.io.Serializable;

/**
 * A provider's connection status: the status name and its numeric code (e.g. 181, 1601).
 */
public class ProviderStatus implements Serializable {

    private String status;
    private int statusCode;
    /** Whether the service marks this status as final (no further refresh progress); null if not sent. */
    private Boolean statusIsTerminal;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Boolean getStatusIsTerminal() {
        return statusIsTerminal;
    }
}
