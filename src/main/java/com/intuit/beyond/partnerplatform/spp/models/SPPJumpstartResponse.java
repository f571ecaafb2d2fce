/*
 * Response to a jumpstart request, parsed as an SPPResponse subclass, with status and redirect URI
 * under fixed JSON keys; only the redirect URI has a getter.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;
import com.intuit.beyond.partnerplatform.spp.service.SPPResponse;

public class SPPJumpstartResponse extends SPPResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("redirectURI")
    private String redirectURI;

    public String getRedirectURI() { return redirectURI; }
}
