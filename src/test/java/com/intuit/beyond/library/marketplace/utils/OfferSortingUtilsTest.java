/*
 * Covers two sorters: one reorders marketplace card offers by a Sort value, and one sorts and
 * filters pre-qualification loan offers by a display label. Card fixtures come from card and loan
 * fixtures from loan, and ids and loanIds reduce the results to identifiers so that orders compare
 * as string lists. Where no sort or filter applies, the tests expect the very same list instance
 * back, checked with assertSame.
 */
package com.intuit.beyond.library.marketplace.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.intuit.beyond.library.common.models.BUPOffer;
import com.intuit.beyond.library.common.models.Personalization;
import com.intuit.beyond.library.marketplace.models.Sort;
import com.intuit.beyond.library.prequal.models.Offer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The orders the marketplace and the pre-qualification results show offers in.
 */
public class OfferSortingUtilsTest {

    /**
     * Personalization is attached only when odds are given, so a null odds argument leaves the
     * card without one, which the odds sort puts after every known rating.
     */
    private static BUPOffer card(String id, String odds, String introAprPeriods) {
        BUPOffer offer = new BUPOffer();
        offer.setInsertionId(id);
        offer.setIntroAprPeriods(introAprPeriods);
        if (odds != null) {
            Personalization personalization = new Personalization();
            personalization.setApprovalOdds(odds);
            offer.setPersonalization(personalization);
        }
        return offer;
    }

    /**
     * Only id, amount, apr, payment and tenor vary, and apr is passed in two argument positions.
     * Every other argument is null or zero.
     */
    private static Offer loan(String id, float apr, float payment, int tenor, float amount) {
        return new Offer(id, null, amount, apr, null, 0f, 0f, payment, apr, null, tenor, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null);
    }

    private static List<String> ids(List<BUPOffer> offers) {
        List<String> ids = new ArrayList<>();
        for (BUPOffer offer : offers) ids.add(offer.getInsertionId());
        return ids;
    }

    private static List<String> loanIds(List<Offer> offers) {
        List<String> ids = new ArrayList<>();
        for (Offer offer : offers) ids.add(offer.getId());
        return ids;
    }

    @Test
    public void highestApprovalOddsPutsBestOddsFirstAndUnknownLast() {
        // The odds are written in mixed case ("Fair", "EXCELLENT", "good"), so the expected order
        // shows that matching a rating ignores case.
        List<BUPOffer> offers = Arrays.asList(card("none", null, null), card("fair", "Fair", null),
                card("excellent", "EXCELLENT", null), card("good", "good", null),
                card("other", "unheard of", null), card("poor", "Poor", null));
        // The card with no odds and the one with the unknown rating "unheard of" both come after
        // "poor", in their input order.
        assertEquals(Arrays.asList("excellent", "good", "fair", "poor", "none", "other"),
                ids(OfferSortingUtils.INSTANCE.sort(offers, Sort.HIGHEST_APPROVAL_ODDS)));
    }

    @Test
    public void longestIntroAprPutsLongestPeriodFirstAndMissingOrTextLast() {
        // "n/a" is not a number and "missing" has no period, so both follow "six" and keep their
        // input order.
        List<BUPOffer> offers = Arrays.asList(card("twelve", null, "12"), card("text", null, "n/a"),
                card("eighteen", null, "18"), card("missing", null, null), card("six", null, "6"));
        assertEquals(Arrays.asList("eighteen", "twelve", "six", "text", "missing"),
                ids(OfferSortingUtils.INSTANCE.sort(offers, Sort.LONGEST_INTRO_APR)));
    }

    @Test
    public void noSortKeepsTheListAndSortNamesMatchExactly() {
        List<BUPOffer> offers = Arrays.asList(card("b", null, null), card("a", null, null));
        // A null sort returns the exact list object passed in, not a sorted copy.
        assertSame(offers, OfferSortingUtils.INSTANCE.sort(offers, null));
        // A null list gives null rather than an empty list.
        assertNull(OfferSortingUtils.INSTANCE.sort(null, Sort.HIGHEST_APPROVAL_ODDS));
        // getSort matches only the exact display casing, so the lower-case name yields null.
        assertNull(OfferSortingUtils.INSTANCE.getSort("highest approval odds"));
        assertEquals(Sort.HIGHEST_APPROVAL_ODDS, OfferSortingUtils.INSTANCE.getSort("Highest Approval Odds"));
    }

    @Test
    public void loanResultsSortAscendingExceptLoanAmount() {
        // Values used below: apr a 9.9, b 5.5, c 12; payment a 300, b 450, c 200; tenor a 36, b
        // 24, c 60; amount a 10000, b 15000, c 5000.
        List<Offer> offers = Arrays.asList(loan("a", 9.9f, 300f, 36, 10000f), loan("b", 5.5f, 450f, 24, 15000f),
                loan("c", 12f, 200f, 60, 5000f));
        // The label "lowest apr" is lower-case yet still sorts, unlike getSort. Ascending apr
        // gives b 5.5, a 9.9, c 12.
        assertEquals(Arrays.asList("b", "a", "c"), loanIds(OfferSortingUtils.INSTANCE.getSortedOffers(offers, "lowest apr")));
        // Ascending payment gives c 200, a 300, b 450.
        assertEquals(Arrays.asList("c", "a", "b"), loanIds(OfferSortingUtils.INSTANCE.getSortedOffers(offers, "Lowest Monthly Payment")));
        // Ascending tenor gives b 24, a 36, c 60.
        assertEquals(Arrays.asList("b", "a", "c"), loanIds(OfferSortingUtils.INSTANCE.getSortedOffers(offers, "Shortest term length")));
        // Loan amount is the one descending sort: b 15000, a 10000, c 5000.
        assertEquals(Arrays.asList("b", "a", "c"), loanIds(OfferSortingUtils.INSTANCE.getSortedOffers(offers, "Highest loan amount")));
        // An unknown label such as "Newest" returns the same list instance.
        assertSame(offers, OfferSortingUtils.INSTANCE.getSortedOffers(offers, "Newest"));
    }

    @Test
    public void loanFiltersKeepBothBoundsAndUnknownFilterKeepsAll() {
        List<Offer> offers = Arrays.asList(loan("a", 9.9f, 300f, 36, 10000f), loan("b", 5.5f, 450f, 24, 15000f),
                loan("c", 12f, 200f, 60, 5000f));
        // Both bounds are inclusive: amounts 10000 and 15000 pass and 5000 does not.
        assertEquals(Arrays.asList("a", "b"), loanIds(OfferSortingUtils.INSTANCE.getFilteredOffers(offers, "loan amount", 10000, 15000)));
        // With min and max both 24, only b's tenor matches.
        assertEquals(Arrays.asList("b"), loanIds(OfferSortingUtils.INSTANCE.getFilteredOffers(offers, "Term length", 24, 24)));
        // APR 5 to 10 keeps a (9.9) and b (5.5), drops c (12), and keeps the input order.
        assertEquals(Arrays.asList("a", "b"), loanIds(OfferSortingUtils.INSTANCE.getFilteredOffers(offers, "APR", 5, 10)));
        // An unknown filter name returns the list object unchanged.
        assertSame(offers, OfferSortingUtils.INSTANCE.getFilteredOffers(offers, "Lender", 0, 1));
    }
}
