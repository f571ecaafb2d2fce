/*
 * Request body carrying only a partner id, serialized under the key partnerId and set through its
 * one setter.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;

public class SPPJumpstartRequestBody {

    @SerializedName("partnerId")
    private String partnerId;

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}
