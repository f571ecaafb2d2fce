/*
 * One list row: a type code plus the offer for offer rows.
 */
package com.lorlemex.core.overview;

import com.intuit.beyond.BUPOffer;

class OffersTabViewData {
    public int type;
    public BUPOffer offer;

    public OffersTabViewData(int type) {
        this.type = type;
    }
}
