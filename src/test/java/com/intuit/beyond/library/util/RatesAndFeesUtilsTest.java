package com.intuit.beyond.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.intuit.beyond.library.objects.BUPOffer;

import org.junit.Test;

/**
 * The offers tab's annual fee: a fee written with a thousands separator or cents still counts as a
 * fee, so the no-annual-fee filter leaves that card out.
 */
public class RatesAndFeesUtilsTest {

    @Test
    public void aFeeWithASeparatorOrCentsIsAFee() {
        BUPOffer offer = new BUPOffer();
        offer.setAnnualFee("$1,000");
        assertEquals(1000, RatesAndFeesUtils.getAnnualFeeValue(offer));
        offer.setAnnualFee("95.00");
        assertTrue(RatesAndFeesUtils.hasAnnualFee(offer));
    }
}
