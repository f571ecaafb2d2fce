/*
 * Snapshot of a PartnerPlatformOffers object that other code reads through getters. The
 * constructor pulls the offers, the header text replacements, the type and the id out of its
 * argument once and stores them in fields. The source id is exposed here as applicationId.
 */
package com.intuit.beyond.partnerplatform.spp.shared;

import com.intuit.beyond.partnerplatform.spp.models.Offer;
import com.intuit.beyond.partnerplatform.spp.models.PartnerPlatformOffers;
import com.intuit.beyond.library.prequal.models.TextReplacement;

import java.io.Serializable;
import java.util.List;

public class OffersResults implements Serializable {
    private String applicationId;
    private String type;
    private List<Offer> offers;

    private List<TextReplacement> headerTextReplacements;

    /**
     * A null argument throws NullPointerException at the first getter call. Later changes to the
     * source object's fields are not picked up, because each value is read only once here.
     */
    public OffersResults(PartnerPlatformOffers partnerPlatformOffers) {
        this.offers = partnerPlatformOffers.getOffers();
        this.headerTextReplacements = partnerPlatformOffers.getTextReplacements();
        this.type = partnerPlatformOffers.getType();
        this.applicationId = partnerPlatformOffers.getId();
    }



    public List<Offer> getOffers() {
        return offers;
    }

    public List<TextReplacement> getHeaderTextReplacements() {
        return headerTextReplacements;
    }

    /**
     * True only for a non-null list with at least one entry. For example, null gives false, an
     * empty list gives false, and a list of one replacement gives true.
     */
    public boolean hasTextReplacements() {
        return headerTextReplacements != null && headerTextReplacements.size() > 0;
    }


    public String getApplicationId() {
        return applicationId;
    }

    public String getType() {
        return type;
    }
}
