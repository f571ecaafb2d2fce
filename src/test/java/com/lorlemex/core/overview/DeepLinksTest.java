/*
 * Checks the path from an incoming link to the screen it opens. open builds
 * MintExternalFilterActivity with an ACTION_VIEW intent for the link, runs only its creation, and
 * returns the last activity it started; most tests assert that intent's class and extras. signIn
 * stores tokens and sets the filter's static bringActivityToFront before every test, and putBack
 * clears the config model. The walkthrough test goes further: it builds the started screens,
 * dismisses the passcode prompt, answers the intro, and clicks through each tooltip step until the
 * add-connection action starts.
 */
package com.lorlemex.core.overview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.f7d.views.activities.PostSplashIntroActivity;
import com.lorlemex.core.insights.InsightActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.core.overview.mercury.walkthrough.MercuryWalkthroughActivity;
import com.lorlemex.data.service.configuration.model.ApplicationConfig;
import com.lorlemex.data.service.configuration.ApplicationConfigModel;
import com.lorlemex.data.util.App;
import com.lorlemex.navigation.Navigator;
import com.lorlemex.shared.cache.MintUserPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * B, launch & route links: a link that reaches the app (RouterActivity hands it on to
 * MintExternalFilterActivity) opens the screen that the deep-link table names, for a signed-in user.
 */
@RunWith(MintTestRunner.class)
public class DeepLinksTest {

    /**
     * Set by signIn before each test and shared by open and the walkthrough test.
     */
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

    @After
    public void putBack() {
        // Only the config model is cleared here; signIn sets the tokens and the static flag again
        // before every test in this class.
        ApplicationConfigModel.clear();
    }

    /** Opens the link as the filter activity does and returns the last screen it starts (null: none). */
    private Intent open(String link, boolean fromRecents) {
        // The RetFromRecents extra carries fromRecents; the unknown-link test shows the route
        // differing on it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(app, MintExternalFilterActivity.class)
                .putExtra("RetFromRecents", fromRecents);
        // Only create() runs, and the started intents are read straight afterward, so the routing
        // is expected to happen during creation.
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, intent).create().get();
        Intent last = null;
        // Drains the whole started-activity queue and keeps the last intent, the one on top; if
        // the queue is empty, the result is null.
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    @Test
    public void linksOpenTheScreensTheTableNames() {
        // The path after the host, security, comes through as the settingsSection extra.
        Intent settings = open("mint://settings/security", false);
        assertEquals("com.lorlemex.core.settings.MintPrefsActivity", settings.getComponent().getClassName());
        assertEquals("security", settings.getStringExtra("settingsSection"));

        Intent txn = open("mint://transactions/42", false);
        assertEquals("com.lorlemex.core.txn.mercury.ui.activities.TxnDetailPhoneActivityMercury", txn.getComponent().getClassName());
        // The path segment is parsed to a long; if the extra were missing, getLongExtra would
        // return the default 0 and fail the assertion.
        assertEquals(42L, txn.getLongExtra("txnId", 0));

        // The goalType query parameter is passed on unchanged as a string extra.
        Intent goal = open("mint://goals?goalType=emergency", false);
        assertEquals("com.intuit.goals.common.presentation.activity.MercuryCreateGoalsActivity", goal.getComponent().getClassName());
        assertEquals("emergency", goal.getStringExtra("goalType"));

        Intent takeover = open("mint://billNegotiation?showTakeover=true", false);
        // Only the target class is checked for the takeover link.
        assertEquals("com.intuit.billnegotiation.views.activities.TakeoverActivity", takeover.getComponent().getClassName());
    }

    @Test
    public void anUnknownLinkOpensTheOverviewOrJustTheAppFromRecents() {
        // A host the table does not know falls back to the overview when the app is not returning
        // from recents.
        Intent unknown = open("mint://no-such-screen", false);
        assertEquals("com.lorlemex.core.overview.mercury.PhoneOverviewActivity", unknown.getComponent().getClassName());

        // From recents, the same link starts nothing, so the last-intent loop leaves null.
        assertNull(open("mint://no-such-screen", true));
    }

    @Test
    public void theInsightsLinkOpensTheInsightScreenWhoseCloseButtonLeavesIt() {
        Intent link = open("mint://insights?insightType=SPENDING_SPIKE", false);
        assertEquals(InsightActivity.class.getName(), link.getComponent().getClassName());
        // setup() runs the full lifecycle, so the close view exists and its visibility is final
        // before the check.
        InsightActivity insight = Robolectric.buildActivity(InsightActivity.class, link).setup().get();
        View close = insight.findViewById(R.id.closeX);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        // The controller is not driven any further, so the test checks isFinishing rather than
        // destruction.
        assertTrue(insight.isFinishing());
    }

    @Test
    public void theWalkthroughLinkShowsTheOverviewsWalkthroughAgainFromItsFirstStepToAddingAnAccount() {
        MintUserPreference.Companion.getInstance(app).put("mint.client.tooltip_shown", "true"); // seen after sign-up
        ApplicationConfigModel model = new ApplicationConfigModel(); // an overview with the hero graph, where the first step points
        model.setConfigForTest(new Gson().fromJson("{\"subscribedIntents\":[{}],\"features\":[{\"id\":\"HeroGraphsPlugin\",\"isUserEnabled\":true,"
                + "\"properties\":{\"mobilePosition\":{\"value\":\"1\"}}},{\"id\":\"AccountsPlugin\",\"isUserEnabled\":true,\"properties\":{\"mobilePosition\":{\"value\":\"2\"}}},"
                + "{\"id\":\"TransactionsPlugin\",\"isUserEnabled\":true,\"properties\":{\"mobilePosition\":{\"value\":\"3\"}}}]}", ApplicationConfig.class)); // and the later steps' cards
        ApplicationConfigModel.setInstanceForTest(model);
        // A one-point net-worth chart reply gives the hero graph something to draw; the first
        // tooltip waits on that drawing.
        LocalGraphQL.INSTANCE.serve("{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\","
                + "\"mintOverviewChart\":{\"__typename\":\"MintOverviewChart\",\"currency\":\"USD\",\"currentDate\":\"2026-12-15\",\"delta\":100.0,"
                + "\"dataPoints\":[{\"__typename\":\"DataPoint\",\"date\":\"2026-12-15\",\"value\":900.0}],\"customDataPoints\":null,"
                + "\"heroMainValue\":900.0,\"reportType\":\"NETWORTH\",\"subHeaderText\":\"\",\"subHeaderValue\":0.0,\"timeframe\":\"_1Y\"}}}}}");
        Intent link = open("mint://walkthrough", false);
        assertEquals(MercuryWalkthroughActivity.class.getName(), link.getComponent().getClassName());
        // Only create() runs; the walkthrough's next started intent is what opens the overview.
        MercuryWalkthroughActivity walkthrough = Robolectric.buildActivity(MercuryWalkthroughActivity.class, link).create().get();
        ActivityController<PhoneOverviewActivity> overview =
                Robolectric.buildActivity(PhoneOverviewActivity.class, shadowOf(walkthrough).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Every shown dialog is checked, and only the one that has the create_passcode_later
        // button gets clicked.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) { // the passcode prompt, under the config's error
            if (shown.findViewById(R.id.create_passcode_later) != null) shown.findViewById(R.id.create_passcode_later).performClick(); // no passcode for now
        }
        shadowOf(Looper.getMainLooper()).idle();

        // The overview starts the intro for a result; feeding RESULT_OK back through the same
        // intent lets the walkthrough carry on.
        ShadowActivity.IntentForResult intro = shadowOf(overview.get()).getNextStartedActivityForResult();
        assertEquals(PostSplashIntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        shadowOf(overview.get()).receiveResult(intro.intent, Activity.RESULT_OK, null); // the intro's time is up
        LocalGraphQL.INSTANCE.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null); // once the graph is drawn
        View step = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(app.getString(R.string.intro_tooltip_title_hero_spending),
                ((TextView) step.findViewById(com.lorlemex.shared.R.id.tooltip_title)).getText().toString());
        // Together with the first step and the Add step after the loop, these four make six
        // tooltip steps. Each is reached by one proceed click and is read from the newest popup
        // window.
        for (int title : new int[] {R.string.intro_tooltip_title_hero_networth, R.string.intro_tooltip_title_accounts,
                R.string.intro_tooltip_title_txn, R.string.intro_tooltip_title_monthly}) { // "next" leads on to each step's view
            step.findViewById(com.lorlemex.shared.R.id.tooltip_proceed_button).performClick();
            // Two seconds of looper time let the scroll finish before the latest popup is read.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the scroll to it
            step = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals(app.getString(title), ((TextView) step.findViewById(com.lorlemex.shared.R.id.tooltip_title)).getText().toString());
        }
        step.findViewById(com.lorlemex.shared.R.id.tooltip_proceed_button).performClick(); // on to the toolbar's Add item
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        step = shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(app.getString(R.string.intro_tooltip_title_add), ((TextView) step.findViewById(com.lorlemex.shared.R.id.tooltip_title)).getText().toString());
        step.findViewById(com.lorlemex.shared.R.id.tooltip_proceed_button).performClick(); // Link account
        // The final proceed click starts the add-connection action for a result; its action must
        // equal the one Navigator builds.
        ShadowActivity.IntentForResult add = shadowOf(overview.get()).getNextStartedActivityForResult();
        assertEquals(Navigator.INSTANCE.getAddIdxConnectionAction(app), add.intent.getAction());
        assertEquals("true", MintUserPreference.Companion.getInstance(app).getString("mint.client.tooltip_shown")); // seen
        // The overview is torn down here because no field holds it for putBack.
        overview.pause().stop().destroy();
    }
}
