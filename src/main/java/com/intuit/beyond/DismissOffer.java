/*
 * Holds a list of offer ids, seeded with the single id passed to the constructor.
 */
package com.intuit.beyond;

import java.util.ArrayList;
import java.util.List;

public class DismissOffer {
    List<String> offerIds = new ArrayList<>();

    public DismissOffer(String offerId) {
        this.offerIds.add(offerId);
    }
}
