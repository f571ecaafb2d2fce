/*
 * Extends PreQualResponse with a redirect URI and a status string, read from the JSON keys
 * "redirectURI" and "status" through Gson's SerializedName annotations; each stays null when its
 * key is absent.
 */
package com.intuit.beyond.library.prequal.models;

import com.google.gson.annotations.SerializedName;
import com.intuit.beyond.library.prequal.services.PreQualResponse;

public class PreQualJumpstartResponse extends PreQualResponse {
    @SerializedName("redirectURI")
    private String redirectURI;

    @SerializedName("status")
    private String status;

    public String getRedirectURI() {
        return redirectURI;
    }

    public void setRedirectURI(String redirectURI) {
        this.redirectURI = redirectURI;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
