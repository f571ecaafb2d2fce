package com.lorlemex.data.service.offers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Offers {

    @SerializedName("offer")
    private List<Offer> offersList = null;

    /**
     * Gets the list of Offers
     * @return list of Offer object
     */
    public List<Offer> getOffersList() {
        // Never returns null. A missing "offer" field gives a fresh empty list, so changes to that
        // list are not kept.
        return offersList != null ?
                offersList : new ArrayList<Offer>();
    }

}
