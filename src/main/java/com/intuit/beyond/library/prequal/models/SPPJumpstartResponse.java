/*
 * Jumpstart reply parsed by Gson, adding redirectURI and status to the fields inherited from
 * SPPResponse. It has getters only, because Gson sets the fields by reflection.
 */
package com.intuit.beyond.library.prequal.models;

import com.google.gson.annotations.SerializedName;
import com.intuit.beyond.library.prequal.service.SPPResponse;

public class SPPJumpstartResponse extends SPPResponse {

    @SerializedName("redirectURI")
    private String redirectURI;

    @SerializedName("status")
    private String status;

    public String getRedirectURI() {
        return redirectURI;
    }

    public String getStatus() {
        return status;
    }
}
