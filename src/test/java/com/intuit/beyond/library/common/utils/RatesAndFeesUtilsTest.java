package com.intuit.beyond.library.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intuit.beyond.library.common.models.BUPOffer;

import org.junit.Test;

/**
 * The rates and fees a marketplace card shows: a rate given as words reads "N/A", and a fee given
 * with cents still counts as a fee for the no-annual-fee filter.
 */
public class RatesAndFeesUtilsTest {

    @Test
    public void aRateGivenAsWordsReadsNotApplicable() {
        assertEquals("N/A", RatesAndFeesUtils.formatAprTextRate(null, "Variable"));
        assertEquals("0%", RatesAndFeesUtils.formatAprTextRate(null, "0.00%"));
    }

    @Test
    public void aFeeWithCentsIsAFee() {
        BUPOffer offer = new BUPOffer();
        offer.setAnnualFee("$95.00");
        assertEquals(95, RatesAndFeesUtils.getAnnualFeeValue(offer));
        assertTrue(RatesAndFeesUtils.hasAnnualFee(offer));
    }
}
