/*
 * Body for reporting the offer the user chose. It has setters only: Gson reads the package-private
 * fields directly when it writes type, selectedOfferId and selectedOfferUrl to JSON.
 */
package com.intuit.beyond.library.prequal.models;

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
