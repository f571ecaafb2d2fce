/*
 * Offers response, parsed as an SPPResponse subclass, carrying an id, type, status, user id,
 * timestamps, offers, customer, partner, status message and text replacements. Each field's JSON
 * key is fixed with SerializedName. Getters exist only for id, type, status, statusMessage, offers
 * and textReplacements.
 */
package com.intuit.beyond.partnerplatform.spp.models;

import com.google.gson.annotations.SerializedName;
import com.intuit.beyond.library.prequal.models.TextReplacement;
import com.intuit.beyond.partnerplatform.spp.service.SPPResponse;

import java.util.List;

public class PartnerPlatformOffers extends SPPResponse {

    @SerializedName("id")
    String id;

    @SerializedName("type")
    String type;

    @SerializedName("status")
    String status;

    @SerializedName("userId")
    String userId;

    @SerializedName("creationTime")
    String creationTime;

    @SerializedName("modifiedStatusTime")
    String modifiedStatusTime;

    /**
     * Stays null when the response has no offers key, because Gson leaves absent fields unset.
     */
    @SerializedName("offers")
    List<Offer> offers;

    @SerializedName("customer")
    Customer customer;

    @SerializedName("partner")
    Partner partner;

    @SerializedName("statusMessage")
    String statusMessage;

    @SerializedName("textReplacements")
    List<TextReplacement> textReplacements;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<Offer> getOffers() {
        return offers;
    }

    public List<TextReplacement> getTextReplacements() {
        return textReplacements;
    }
}
