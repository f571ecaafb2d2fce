/*
 * Runs two credit-score flows under Robolectric, one against stored reports and one against a
 * stubbed GraphQL reply. The first seeds two reports into the credit DAO and sends the
 * credit-score link through the external filter activity. It then builds whatever activity that
 * filter starts, lets the score's count-up animation run out, and reads the score, band, change
 * and dispute link. The second sets a US user and follows the launch intent from the router to the
 * phone overview. It checks the toolbar's score and the intent that a tap on it starts. Both tests
 * store a token pair first, and only the first restores what it changed, in a finally block.
 */
package com.lorlemex.core.creditmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.intuit.datalayer.network.LocalGraphQL;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.overview.RouterActivity;
import com.lorlemex.core.overview.mercury.PhoneOverviewActivity;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * I, see the credit score: the credit-score link opens the score screen of a registered user, which
 * shows the latest report's score, its band and the change since the report before; a US user's
 * overview shows the score in its toolbar, and a tap there opens the score screen.
 */
@RunWith(MintTestRunner.class)
public class CreditScoreScreenTest {

    @Test
    public void theLinkShowsTheLatestScoreItsBandAndTheChange() throws Exception {
        // A token pair stored in the default authorization client lets the screens below run as a
        // signed-in user.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // The previous status is kept so the finally block can put it back for later tests.
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        // Clearing the DAOs first leaves the two reports below as the only ones the screen can
        // read.
        AbstractDao.clearDaos();
        // the two reports as the credit monitor service stores them
        CreditDao.getInstance().replaceDtos(new JSONObject("{creditReportList:[" + report(698, "2026-11-01") + "," + report(720, "2026-12-01") + "]}"), true);
        FeatureByPass.INSTANCE.enable(17); // the user's credit score capability
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true; // the overview is open beneath, as after a first link
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://credit-score"))
                    .setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            // The filter activity is only created. The intent it starts names the real score
            // screen, which the next line builds by reflection, so the test does not fix the
            // target class.
            Intent started = shadowOf(Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the score counts up to its value

            // The 720 report is both last in the list and the one with the later refresh date.
            assertEquals("720", text(screen, R.id.score));
            assertEquals("Good", text(screen, R.id.status));
            // The change is 720 minus 698, that is 22, formatted together with the later report's
            // refresh date.
            assertEquals(screen.getString(R.string.mint_cm_mercury_delta, 22, "Dec 01, 2026"), text(screen, R.id.delta));
            assertEquals(View.GONE, screen.findViewById(R.id.noScore).getVisibility());
            // the bureau's dispute line is a link (its text held no anchor, so nothing was tappable)
            Spanned dispute = (Spanned) ((TextView) screen.findViewById(R.id.dispute_tap_target)).getText();
            // Exactly one URL span must cover the dispute line's text.
            assertEquals(1, dispute.getSpans(0, dispute.length(), URLSpan.class).length);
        } finally {
            // This runs even when an assertion fails, so later tests see the old status, no
            // bypassed features and the old front flag.
            MintSharedPreferences.setCreditMonitorStatus(status);
            FeatureByPass.INSTANCE.clear();
            MintExternalFilterActivity.bringActivityToFront = toFront;
        }
    }

    @Test
    public void aUsUsersOverviewShowsTheScoreInItsToolbarAndATapOpensTheScoreScreen() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // A user id and the US country code are set before launch. Unlike the first test, this one
        // does not restore them.
        MintSharedPreferences.setUserId(42L);
        MintSharedPreferences.setCountryCode("US");
        AbstractDao.clearDaos();
        // The canned reply holds one report edge with score 731 and a change of 4. Only the score
        // is asserted.
        LocalGraphQL.INSTANCE.serve("{\"data\":{\"consumer\":{\"__typename\":\"Consumer\",\"finance\":{\"__typename\":\"Finance\",\"creditReports\":"
                + "{\"__typename\":\"CreditReports\",\"edges\":[{\"__typename\":\"Edge\",\"node\":{\"__typename\":\"Node\",\"vantageScore\":731,"
                + "\"delta\":{\"__typename\":\"Delta\",\"deltaVantageScore\":4}}}]}}}}}"); // the score change
        // The package's launch intent starts at the router. Once the looper idles, the router has
        // started the overview, which the next lines build from its intent.
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PhoneOverviewActivity overview = Robolectric.buildActivity(PhoneOverviewActivity.class, shadowOf(router).getNextStartedActivity()).setup().get();
        // Polling starts only after the delta query has been sent, so the toolbar's answer is
        // already on its way.
        LocalGraphQL.INSTANCE.idleUntil(() -> LocalGraphQL.INSTANCE.getSent().stream().anyMatch(r -> r.contains("GetCurrentCreditScoreDelta")));
        View toolbar = overview.findViewById(R.id.toolbar);
        TextView score = toolbar.findViewById(R.id.credit_score_text);
        for (int i = 0; i < 100 && score.getText().length() == 0; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); } // the answer reaches the toolbar (a real wait: the host clock's sleep lets no background work run)
        assertEquals("731", score.getText().toString());
        // Tapping the toolbar's primary action must start the score router with source set to
        // overview.
        toolbar.findViewById(R.id.primaryAction).performClick();
        Intent opened = shadowOf(overview).getNextStartedActivity();
        assertEquals(CreditScoreRouterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("overview", opened.getStringExtra("source"));
    }

    /**
     * Reads a TextView's text by id. A missing id or a view of another type makes the call throw.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Builds one report in lenient JSON with unquoted keys and single quotes, which org.json
     * accepts. Only the score and the refresh date differ between reports.
     */
    private static String report(int score, String date) {
        return "{creditScoreProviderRef:{id:3}, creditScore:" + score + ", bandReference:'/bands/3', refreshDate:'" + date + "',"
                + " nextRefreshDate:'2027-01-01', aggregates:{}}";
    }
}
