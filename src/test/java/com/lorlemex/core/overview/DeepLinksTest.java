package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.insights.InsightActivity;
import com.lorlemex.data.util.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * B, launch & route links: a link that reaches the app (RouterActivity hands it on to
 * MintExternalFilterActivity) opens the screen that the deep-link table names, for a signed-in user.
 */
@RunWith(MintTestRunner.class)
public class DeepLinksTest {

    private Application app;

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // what the sign-in library keeps when a token response arrives
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse(
                        "access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // the overview is open beneath (as after a first link), so a link's screen starts on top of it
        MintExternalFilterActivity.bringActivityToFront = true;
    }

    /** Opens the link as the filter activity does and returns the last screen it starts (null: none). */
    private Intent open(String link, boolean fromRecents) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(app, MintExternalFilterActivity.class)
                .putExtra("RetFromRecents", fromRecents);
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, intent).create().get();
        Intent last = null;
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    @Test
    public void linksOpenTheScreensTheTableNames() {
        Intent settings = open("mint://settings/security", false);
        assertEquals("com.lorlemex.core.settings.MintPrefsActivity", settings.getComponent().getClassName());
        assertEquals("security", settings.getStringExtra("settingsSection"));

        Intent txn = open("mint://transactions/42", false);
        assertEquals("com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury", txn.getComponent().getClassName());
        assertEquals(42L, txn.getLongExtra("txnId", 0));

        Intent goal = open("mint://goals?goalType=emergency", false);
        assertEquals("com.intuit.goals.common.presentation.activity.MercuryCreateGoalsActivity", goal.getComponent().getClassName());
        assertEquals("emergency", goal.getStringExtra("goalType"));

        Intent takeover = open("mint://billNegotiation?showTakeover=true", false);
        assertEquals("com.intuit.billnegotiation.views.activities.TakeoverActivity", takeover.getComponent().getClassName());
    }

    @Test
    public void anUnknownLinkOpensTheOverviewOrJustTheAppFromRecents() {
        Intent unknown = open("mint://no-such-screen", false);
        assertEquals("com.lorlemex.core.overview.mercury.PhoneOverviewActivity", unknown.getComponent().getClassName());

        assertNull(open("mint://no-such-screen", true));
    }

    @Test
    public void theInsightsLinkOpensTheInsightScreenWhoseCloseButtonLeavesIt() {
        Intent link = open("mint://insights?insightType=SPENDING_SPIKE", false);
        assertEquals(InsightActivity.class.getName(), link.getComponent().getClassName());
        InsightActivity insight = Robolectric.buildActivity(InsightActivity.class, link).setup().get();
        View close = insight.findViewById(R.id.closeX);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(insight.isFinishing());
    }
}
