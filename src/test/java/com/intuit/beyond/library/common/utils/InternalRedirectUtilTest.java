package com.intuit.beyond.library.common.utils;

import static org.junit.Assert.assertEquals;

import com.intuit.beyond.library.marketplace.models.MarketplaceVertical;

import org.junit.Test;

import java.util.Locale;

/**
 * A marketplace link names its vertical in words; on a phone set to Turkish the link still opens
 * that vertical.
 */
public class InternalRedirectUtilTest {

    @Test
    public void aVerticalIsFoundOnATurkishPhone() {
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            assertEquals(MarketplaceVertical.CREDIT_CARDS, InternalRedirectUtil.Companion.convertStringToVertical("credit cards"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
