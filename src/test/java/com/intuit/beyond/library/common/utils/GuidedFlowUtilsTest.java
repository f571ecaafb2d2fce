/*
 * Checks the two guided-flow helpers: one turns offers into the id-and-filters list that is sent
 * out, and one picks offers back by the insertion ids that come back. Both tests build offers with
 * the offer helper and compare whole lists with assertEquals, so the expected objects pass only if
 * their equals compares field values.
 */
package com.intuit.beyond.library.common.utils;

import static org.junit.Assert.assertEquals;

import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.common.models.FilterObject;
import com.intuit.beyond.library.common.models.OfferIdFilterObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The guided flow sends each offer's filters to the service and picks the offers it answers with.
 */
public class GuidedFlowUtilsTest {

    /**
     * Filters are set only when some are given, so offer("2") keeps whatever filters a new
     * BUPOffer starts with, and the first test expects those to be sent as an empty list.
     */
    private static BUPOffer offer(String id, String... filters) {
        BUPOffer offer = new BUPOffer();
        offer.setInsertionId(id);
        if (filters.length > 0) offer.setFilters(Arrays.asList(filters));
        return offer;
    }

    @Test
    public void filterListSkipsOffersWithoutInsertionIdAndSendsNoFiltersAsEmpty() {
        // The middle offer has a null insertion id and must be dropped, so only "1" and "2" are
        // expected, and "2" carries no filters.
        List<BUPOffer> offers = Arrays.asList(offer("1", "Travel", "Rewards"), offer(null, "Student"), offer("2"));
        assertEquals(
                Arrays.asList(
                        new OfferIdFilterObject("1", Arrays.asList(new FilterObject("Travel"), new FilterObject("Rewards"))),
                        new OfferIdFilterObject("2", Collections.<FilterObject>emptyList())),
                GuidedFlowUtils.INSTANCE.formatOfferFilterList(offers).getOffersList());
    }

    @Test
    public void pickedOffersKeepTheOfferOrderOnce() {
        List<BUPOffer> offers = Arrays.asList(offer("a"), offer("b"), offer("c"));
        List<String> picked = new ArrayList<>();
        // The ids ask for "c" first, repeat "c", and include "x", which matches no offer.
        for (BUPOffer offer : GuidedFlowUtils.INSTANCE.getOffersFromInsertionsIds(Arrays.asList("c", "a", "c", "x"), offers)) {
            picked.add(offer.getInsertionId());
        }
        // The result follows the offers' order a, b, c rather than the ids' order, lists "c" once
        // despite the repeat, and leaves out "x".
        assertEquals(Arrays.asList("a", "c"), picked);
    }
}
