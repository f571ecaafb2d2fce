package com.lorlemex.core.offers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.intuit.beyond.library.qlmortgage.common.views.activities.QLMortgageActivity;
import com.lorlemex.app.MintTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * L, explore a mortgage: with the mortgage vertical on at start (feature 100038), a mortgage link opens the
 * offers screen on the home-loans vertical, which starts the mortgage flow on the page the link names.
 */
@RunWith(MintTestRunner.class)
public class MortgageLinkTest {

    @Test
    public void mortgageLinkStartsTheMortgageFlowOnItsPage() {
        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class,
                PrequalLinkTest.followLink("mint://offers/mortgage/refinance")).setup().get();
        Intent flow = shadowOf(screen).getNextStartedActivity();
        assertEquals(QLMortgageActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("refinance", flow.getStringExtra("pageToOpen"));
    }
}
