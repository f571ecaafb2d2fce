package com.lorlemex.core.offers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.data.util.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * L, pre-qualify for a loan or card: a prequal link (RouterActivity hands it on to
 * MintExternalFilterActivity) opens the offers screen with the partner and workflow ids, and the
 * screen opens in the bottom-navigation frame with the marketplace in it (its toolbar, the screen's
 * action bar, shows the marketplace's title).
 */
@RunWith(MintTestRunner.class)
public class PrequalLinkTest {

    @Test
    public void prequalLinkOpensTheOffersScreenWithItsIds() {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        MintExternalFilterActivity.bringActivityToFront = true;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://offers/prequal?partnerId=p7&workflowId=w9"))
                .setClass(app, MintExternalFilterActivity.class);
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
        Intent offers = null;
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) offers = next;
        assertEquals(OffersActivity.class.getName(), offers.getComponent().getClassName());
        assertEquals("p7", offers.getStringExtra("partnerId"));
        assertEquals("w9", offers.getStringExtra("workflowId"));

        OffersActivity screen = Robolectric.buildActivity(OffersActivity.class, offers).setup().get();
        assertEquals(app.getString(com.intuit.beyond.library.R.string.offers_lib_verticals_title_redesign),
                String.valueOf(screen.getSupportActionBar().getTitle()));
    }
}
