/*
 * Holds the offer list that BUPService names as its resource class.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.util.List;

public class AdsResponse {

    List<BUPOffer> ads;

    public List<BUPOffer> getAds() {
        return ads;
    }

    public void setAds(List<BUPOffer> ads) {
        this.ads = ads;
    }


    /**
     * Returns "null" when no list was set.
     */
    @Override
    public String toString() {
        return ads == null ? "null" : ads.toString();
    }
}
