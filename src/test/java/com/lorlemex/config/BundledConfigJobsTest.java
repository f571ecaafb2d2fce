/*
 * Opens three screens under Robolectric on a signed-in device and checks the texts they show
 * against what the configs and served data decide. signIn stores tokens on the default
 * authorization client before each screen opens. shownTexts lays a screen out at a fixed size, and
 * collect walks the view tree for visible text. Data the screens fetch comes from the answer
 * handed to LocalGraphQL, and its idleUntil keeps polling until the given condition holds. The
 * tests that change preferences, feature switches or the stories singleton put them back in
 * finally blocks, so later tests start from the same state.
 */
package com.lorlemex.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.moneyspotlights.presentation.view.activity.MoneySpotlightsActivity;
import com.intuit.service.preferences.UserPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.notifications.NotificationsActivity;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;
import com.lorlemex.shared.cache.MintUserPreference;
import com.lorlemex.stories.common.presentation.view.util.StoriesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs that rest on the remote configs the app loads at start from their bundled copies (offline, the
 * live fetch fails and the bundled copy stays).
 */
@RunWith(MintTestRunner.class)
public class BundledConfigJobsTest {

    /**
     * Preference key the refund alert test sets to "new" before opening the alerts screen and
     * removes afterwards.
     */
    private static final String REFUND_ALERT = "mint.client.refundmoment.notification.status";

    /**
     * Stores an access and refresh token pair straight on the default authorization client, so
     * screens that check for a signed-in user open without a sign-in flow.
     */
    private static void signIn() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
    }

    /** Lays the screen out as a device would, and returns the texts it shows. */
    private static List<String> shownTexts(Activity screen) {
        // Measuring and laying out the decor view at exactly 1080 by 1920 gives every view real
        // bounds, so a RecyclerView creates and binds its rows and their texts can be collected.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so texts inside
        // INVISIBLE or GONE containers never count as shown.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText and Button extend TextView, so their texts are collected too.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** K, see alerts: the alerts screen opens and lists the refund alert that the refund tracker's config turns on. */
    @Test
    public void theAlertsScreenListsTheRefundAlertTheConfigTurnsOn() {
        signIn();
        MintUserPreference preferences = MintUserPreference.Companion.getInstance(App.getInstance());
        preferences.put(REFUND_ALERT, "new");
        try {
            // setup() takes the activity through create, start, postCreate, resume and visible;
            // idling the looper then runs work the screen queued while starting.
            NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> texts = shownTexts(screen);
            // The collected list is the failure message, so a failed check prints every text the
            // screen showed.
            assertTrue(texts.toString(), texts.contains(screen.getString(R.string.notification_refund_moment_title)));
        } finally {
            preferences.remove(REFUND_ALERT); // the preferences' instance outlives the test
        }
    }

    /**
     * J, see spending spotlights: the spotlights screen shows the config's header and each spotlight
     * of this month's spending, leaving out a slice beyond the config's caps.
     */
    @Test
    public void spendingSpotlightsShowTheConfigsHeaderAndSlicesWithinItsCaps() {
        signIn();
        // Template for one spotlight, filled with id, row, title, subtitle and the data set's
        // value; the two spotlights below differ in these, and only the first, with value 40, is
        // expected on screen.
        String spotlight = "{\"__typename\":\"MoneySpotlight\",\"id\":\"%s\",\"row\":%d,\"column\":1,\"chartType\":\"PIE_CHART\","
                + "\"title\":\"%s\",\"formattedSubtitle\":\"%s\",\"dataSet\":[{\"__typename\":\"DataSet\",\"categoryId\":701,"
                + "\"value\":%d,\"amount\":300.5,\"budgetAmount\":null,\"date\":\"2026-12-01\",\"label\":\"Groceries\"}]}";
        // The served answer nests both spotlights where the screen's query reads them.
        LocalGraphQL.INSTANCE.serve("{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\","
                + "\"mintMoneySpotlight\":{\"__typename\":\"MintMoneySpotlight\",\"moneySpotlight\":["
                + String.format(spotlight, "a", 1, "Groceries took 40% of your spending", "Up from last month", 40) + ","
                + String.format(spotlight, "b", 2, "Dining took 97% of your spending", "All of it", 97) + "]}}}}}");

        Activity screen = Robolectric.buildActivity(MoneySpotlightsActivity.class,
                new Intent(App.getInstance(), MoneySpotlightsActivity.class)).setup().get();
        RecyclerView list = screen.findViewById(com.intuit.moneyspotlights.R.id.recycler_view);
        // Loading is asynchronous, so the looper runs until the adapter has an item; the exact
        // count is checked right after.
        LocalGraphQL.INSTANCE.idleUntil(() -> list.getAdapter().getItemCount() > 0);

        // One item: the spotlight with value 97 is left out of the list, not merely hidden.
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> texts = shownTexts(screen);
        // The header text is not in the served data.
        assertTrue(texts.toString(), texts.contains("Money spotlights"));
        assertTrue(texts.toString(), texts.contains("Groceries took 40% of your spending"));
        assertTrue(texts.toString(), texts.contains("Up from last month"));
        assertTrue(texts.toString(), !texts.contains("Dining took 97% of your spending"));
    }

    /**
     * M, read weekly stories: for a user in the weekly summary, the alerts screen offers this week's
     * summary, worded by the weekly config, with the week's dates from the data service.
     */
    @Test
    public void theAlertsScreenOffersTheWeeklySummary() {
        signIn();
        // Saved so the finally block can put the auth id back.
        String authId = MintSharedPreferences.getAuthId();
        UserPreferences preferences = UserPreferences.getInstance(App.getInstance());
        MintSharedPreferences.setAuthId("123456789");
        FeatureByPass.enable(100079);
        preferences.put("weekly_movemint", true); // the weekly summary's experiment, as last downloaded
        StoriesManager.Companion.resetInstance(); // it keeps the configs it first met
        // Every weekly section except welcome is null, so the only dates the screen can show are
        // welcome's fromDate and toDate, formatted into the expected line.
        LocalGraphQL.INSTANCE.serve("{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\","
                + "\"mintStories\":{\"__typename\":\"MintStories\",\"weekly\":{\"__typename\":\"Weekly\",\"bill\":null,\"budget\":null,"
                + "\"networthChange\":null,\"networthContributor\":null,\"totalspending\":null,\"categoricalSpending\":null,"
                + "\"welcome\":{\"__typename\":\"Welcome\",\"fromDate\":\"2026-12-07\",\"toDate\":\"2026-12-13\"}}}}}}}");
        try {
            NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
            List<String> texts = new ArrayList<>();
            // Texts are collected afresh on each poll because the summary row appears only after
            // the served data arrives; the last collection is what the assertions read.
            LocalGraphQL.INSTANCE.idleUntil(() -> {
                texts.clear();
                texts.addAll(shownTexts(screen));
                return texts.contains("See how your money moved Dec 07 - Dec 13");
            });
            assertTrue(texts.toString(), texts.contains("Your weekly summary is ready"));
            assertTrue(texts.toString(), texts.contains("See how your money moved Dec 07 - Dec 13"));
            assertTrue(texts.toString(), texts.contains("View summary"));
        } finally {
            // Puts back the auth id, clears every feature switch, removes the experiment
            // preference and drops the stories singleton, so the next test meets none of this
            // test's configs.
            MintSharedPreferences.setAuthId(authId);
            FeatureByPass.clear();
            preferences.remove("weekly_movemint");
            StoriesManager.Companion.resetInstance();
        }
    }
}
