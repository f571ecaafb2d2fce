/*
 * Opens the premium deep link through the external filter activity twice. With premium off, the
 * last activity started is the overview. With premium on and a US country, it is the upsell, whose
 * title must match the no-ads feature in the premium config. putBack clears the flags, the country
 * and the filter's static front flag.
 */
package com.lorlemex.premium;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.config.models.PremiumFeatureID;
import com.lorlemex.config.modules.PremiumCaaSConfig;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.premium.activities.UpsellActivity;
import com.lorlemex.shared.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * O, upgrade to premium: the mintPremium link opens the ad-free upsell for a basic user while premium is on;
 * with premium off (as the app starts) it opens the overview.
 */
@RunWith(MintTestRunner.class)
public class PremiumLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void putBack() {
        FeatureByPass.clear();
        UserPreferences.getInstance(app).remove("userIUSMainCountryData");
        // bringActivityToFront is a static field, so it is put back to false here rather than left
        // set for the next test.
        MintExternalFilterActivity.bringActivityToFront = false;
    }

    /**
     * Drains every activity the filter started and returns the last one, which the test treats as
     * the link's destination; it returns null if nothing was started.
     */
    private Intent open(String link) {
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, MintExternalFilterActivity.class)).create().get();
        Intent last = null;
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    @Test
    public void theLinkOpensTheAdFreeUpsellOnlyWhilePremiumIsOn() {
        // Stores an access and refresh token pair in the default authorization client before
        // either link is opened.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        MintExternalFilterActivity.bringActivityToFront = true; // the overview is open beneath, as DeepLinksTest
        // With no premium flag set, the same link falls through to the overview.
        assertEquals(PhoneOverviewActivity.class.getName(), open("mint://mintPremium?page=adFreeUpsell").getComponent().getClassName());

        FeatureByPass.enable(100042); // premium
        UserPreferences.getInstance(app).put("userIUSMainCountryData", "US");
        // The same link is opened again after premium and the US country have been set.
        Intent link = open("mint://mintPremium?page=adFreeUpsell");
        assertEquals(UpsellActivity.class.getName(), link.getComponent().getClassName());
        UpsellActivity upsell = Robolectric.buildActivity(UpsellActivity.class, link).setup().get();
        assertEquals(PremiumCaaSConfig.INSTANCE.findFeatureById(PremiumFeatureID.noAds.name()).getUpsell().getTitle(),
                ((TextView) upsell.findViewById(R.id.upsell_title)).getText().toString());
    }
}
