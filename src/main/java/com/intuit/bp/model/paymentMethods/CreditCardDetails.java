/*
 * Holds a card's available funds as a boxed Double, which may be null, along with the card's
 * MetaData; only the metadata can be set through this class.
 */
package com.intuit.bp.model.paymentMethods;

import com.intuit.service.model.MetaData;

public class CreditCardDetails {

    private Double availableFunds;
    private MetaData metaData;

    public Double getAvailableFunds() {
        return availableFunds;
    }

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }
}
