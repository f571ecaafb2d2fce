/*
 * Write-only Gson payload that reports a chosen offer. Each setter fills one field, and
 * @SerializedName fixes the JSON keys as type, selectedOfferId and selectedOfferUrl, so renaming a
 * Java field leaves the wire format unchanged.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;

public class SPPOfferSelectedBody {
    @SerializedName("type")
    String type;
    @SerializedName("selectedOfferId")
    String selectedOfferId;
    @SerializedName("selectedOfferUrl")
    String selectedOfferUrl;

    public void setType(String type) {
        this.type = type;
    }

    public void setSelectedOfferId(String selectedOfferId) {
        this.selectedOfferId = selectedOfferId;
    }

    public void setSelectedOfferUrl(String selectedOfferUrl) {
        this.selectedOfferUrl = selectedOfferUrl;
    }
}
