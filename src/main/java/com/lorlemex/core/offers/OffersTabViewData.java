/*
 * Holds one row of the offers list: a type constant for header, card, disclaimer or spacer, and,
 * for card rows, the offer shown.
 */
package com.lorlemex.core.offers;

import com.intuit.beyond.BUPOffer;

public class OffersTabViewData {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_CARD_AD = 1;
    public static final int TYPE_DISCLAIMER = 2;
    public static final int TYPE_SPACE = 3;
    public int type;
    public BUPOffer offer;

    public OffersTabViewData(int type) {
        this.type = type;
    }
    public OffersTabViewData(int type, BUPOffer offer){
        this.type = type;
        this.offer = offer;
    }


}
