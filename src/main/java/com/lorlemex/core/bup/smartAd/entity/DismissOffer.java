/*
 * Request body for a dismiss call: a list holding one offer id.
 */
package com.lorlemex.core.bup.smartAd.entity;

import java.util.ArrayList;
import java.util.List;

public class DismissOffer{

    public DismissOffer(String offerId){
        super();
        offerIds.add(offerId);
    }

    List<String> offerIds = new ArrayList<>();

}
