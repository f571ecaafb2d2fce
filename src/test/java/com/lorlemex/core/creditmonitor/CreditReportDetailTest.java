/*
 * Robolectric tests for the credit screens. Each test first gives the default authorization client
 * a token pair. It then either serves canned JSON per request path through LocalRest or fills
 * CreditDao and its vendor directly. Next it builds the screen from an intent and pumps the main
 * looper until the awaited views exist. The score-screen tests go through the credit-score deep
 * link: MintExternalFilterActivity names the real screen in its next started intent. They change
 * the saved monitor status, the static bringActivityToFront flag and the DAOs, and restore all
 * three in finally blocks so later tests start from the same state.
 */
package com.lorlemex.core.creditmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.IntuitService;
import com.intuit.service.LocalRest;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.BandDto;
import com.lorlemex.data.dto.TipDto;
import com.lorlemex.data.dto.VendorDto;
import com.lorlemex.data.mm.AbstractDao;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryService;
import com.lorlemex.data.service.creditReports.InquiryService;
import com.lorlemex.data.service.creditReports.TradelineService;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModelService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * I, see credit report detail: the payment-history screen (as the credit-score/on-time-payments link
 * opens it) lists the report's accounts from the tradelines service, the one with late payments
 * first; tapping an account opens its detail with what the report says about it. The score screen
 * shows the report's six factor cards, and each opens its detail (derogatory marks its learn-more);
 * credit usage shows each card's usage on its ring, and every card with its months in order each
 * time it opens.
 */
@RunWith(MintTestRunner.class)
public class CreditReportDetailTest {

    /**
     * Casts the view with this id under the given root to a TextView. A missing id gives null, so
     * the call on it throws, and a view of another type fails the cast.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Runs at most 200 rounds of idling the main looper and sleeping 50 ms, about ten seconds in
     * all, so work finished in the background can post its result. It returns quietly on timeout,
     * so a view that never came shows up as a failing lookup or assertion after the call.
     */
    private static void idleUntil(Activity activity, int id) throws InterruptedException {
        for (int i = 0; i < 200 && activity.findViewById(id) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void paymentHistoryListsTheAccountsAndATapShowsOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Stores an access token (3600 s) and a refresh token before any screen loads. Every test
        // here does this first.
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        Map<String, String> answers = new HashMap<>();
        // The accounts are served in the order t2 then t1. Only t1 has a late payment, so the
        // expected reordering puts t1 in the first row. t1 also carries the balance, limit and
        // usage that the account detail shows later.
        answers.put("/creditreports/0/tradelines", "{tradeLine:["
                + "{id:'t2', subscriberName:'Car Loan', creditorName:'AUTO CO', dateOpened:'2020-01-01T00:00:00', kindOfBusiness:{code:'A'},"
                + " detailedPaymentHistories:{latePaymentCount:0, totalPaymentCount:12, detailedPaymentHistory:[]}},"
                + "{id:'t1', subscriberName:'Blue Card', creditorName:'BLUE BANK', dateOpened:'2019-04-01T00:00:00', kindOfBusiness:{code:'B'},"
                + " currentBalance:'500', creditLimit:'2000', creditUtilization:'25',"
                + " detailedPaymentHistories:{latePaymentCount:1, totalPaymentCount:24, detailedPaymentHistory:["
                + "{year:'2025', months:[{name:'March', status:'LATE'}, {name:'April', status:'ON_TIME'}]}]}}]}");
        // The inquiries and usage-history paths get empty answers, so their requests are answered
        // too.
        answers.put("/creditreports/0/inquiries", "{inquiry:[]}");
        answers.put("/creditreports/creditutilizationhistory", "{cumulative:{creditUtilization:[]}, tradelines:[]}");
        LocalRest.INSTANCE.serve(answers);

        // Key 956 is the one the payment-history factor card sends, as the score-screen test
        // checks.
        Intent link = new Intent().setClassName(app, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL).putExtra("detailScreenKey", 956);
        CreditDetailActivity detail = Robolectric.buildActivity(CreditDetailActivity.class, link).setup().get();
        // Waits for row 101, the second account, so both rows are built.
        idleUntil(detail, 101);

        // rows are numbered from 100, the account with late payments first
        CreditPaymentHistoryView late = detail.findViewById(100), onTime = detail.findViewById(101);
        assertEquals("Blue Card", late.getHistoryFINameView().getText().toString());
        // The text comes from the one LATE month in t1's history: March of 2025 gives "Mar 2025".
        assertEquals("Last late payment Mar 2025", late.getDescriptionView().getText().toString());
        assertEquals("1", text(late, R.id.tvNumLatePayments));
        assertEquals(View.VISIBLE, late.getMissingPaymentsView().getVisibility());
        assertEquals("Car Loan", onTime.getHistoryFINameView().getText().toString());
        // 12 is Car Loan's totalPaymentCount, put into the on-time string resource.
        assertEquals(app.getString(R.string.cs_on_time_payments, 12), onTime.getDescriptionView().getText().toString());

        // Tapping a row starts an activity instead of changing this one. The started intent is
        // read back from the shadow and must name t1.
        late.getPaymentHistoryContentView().performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("t1", next.getStringExtra("selectedAccountIdKey"));
        // The account screen is built from the exact intent the tap produced, so it sees the same
        // account id.
        CreditAccountDetailActivity screen = Robolectric.buildActivity(CreditAccountDetailActivity.class, next).setup().get();
        idleUntil(screen, R.id.tvCsBalance);
        View account = screen.getWindow().getDecorView();
        assertEquals("BLUE BANK", text(account, R.id.tvCsCreditorName));
        // The balance '500' and limit '2000' come as strings and are shown as currency. The limit
        // gets a thousands separator.
        assertEquals("$500", text(account, R.id.tvCsBalance));
        assertEquals("$2,000", text(account, R.id.tvCsLimit));
        assertEquals("25%", text(account, R.id.tvSummaryAccountUsage));
        // Request log entries start with the method. Matching the tail of the URL confirms that
        // the tradelines list was fetched with a GET.
        assertTrue(LocalRest.INSTANCE.getRequested().stream().anyMatch(r -> r.startsWith("GET ") && r.endsWith("/v1/creditreports/0/tradelines")));
    }

    /**
     * Uses one card with 25% usage.
     */
    @Test
    public void creditUsageShowsEachCardsUsageOnItsRing() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        Map<String, String> answers = new HashMap<>();
        answers.put("/creditreports/0/tradelines", "{tradeLine:[{id:'t1', subscriberName:'Blue Card', creditorName:'BLUE BANK',"
                + " dateOpened:'2019-04-01T00:00:00', kindOfBusiness:{code:'B'}, currentBalance:'500', creditLimit:'2000', creditUtilization:'25'}]}");
        answers.put("/creditreports/0/inquiries", "{inquiry:[]}");
        answers.put("/creditreports/creditutilizationhistory", "{cumulative:{creditUtilization:[]}, tradelines:[]}");
        LocalRest.INSTANCE.serve(answers);

        // as the credit-score/credit-usage link and the score screen's usage card open it
        Intent link = new Intent().setClassName(RuntimeEnvironment.getApplication(), MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL).putExtra("detailScreenKey", 917);
        CreditDetailActivity detail = Robolectric.buildActivity(CreditDetailActivity.class, link).setup().get();
        // With a single account only row 100 exists, so that is the view to wait for.
        idleUntil(detail, 100);

        CreditUsageView card = detail.findViewById(100); // the ring had no progress layers to colour, and the screen threw
        assertEquals("BLUE BANK", card.getFiNameView().getText().toString());
        // The ring's progress takes the card's creditUtilization '25' as a whole number.
        assertEquals(25, card.getRingView().getRingView().getProgress());
        assertEquals("25%", card.getRingView().getAmountTextView().getText().toString());
    }

    @Test
    public void creditUsageDrawsEveryCardsMonthsInOrderWhenBothItsListsLoadAtOnce() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // twelve cards, 90% down to 79%, each with its history from 2023 to February 2026, the years newest first and
        // their months out of order
        String[] months = new DateFormatSymbols(Locale.US).getMonths();
        // Builds twelve accounts and twelve matching usage histories as JSON text.
        StringBuilder cards = new StringBuilder(), history = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            // The history entries carry no id, so each account and its history share the same
            // creditor name and open date string.
            String key = "creditorName:'BANK " + i + "', dateOpened:'2019-04-01T00:00:00'";
            cards.append(i == 0 ? "" : ", ").append("{id:'t").append(i).append("', ").append(key)
                    .append(", kindOfBusiness:{code:'B'}, currentBalance:'500', creditLimit:'2000', creditUtilization:'").append(90 - i).append("'}");
            // In the history the business kind is a plain string, not the object form the
            // tradelines use.
            history.append(i == 0 ? "" : ", ").append("{").append(key).append(", kindOfBusiness:'B', creditUtilization:[")
                    .append("{year:'2026', months:[{name:'February', creditUtilization:20}, {name:'January', creditUtilization:30}]}");
            // Adds 2025, 2024 and 2023 after 2026, so the years run newest first.
            for (int year = 2025; year >= 2023; year--) {
                history.append(", {year:'").append(year).append("', months:[");
                for (int k = 0; k < 12; k++) {
                    // Because 5 and 12 share no factor, k*5%12 visits each month index exactly
                    // once in shuffled order. For example, k=1 gives June (5), k=2 November (10)
                    // and k=3 April (3).
                    history.append(k == 0 ? "" : ", ").append("{name:'").append(months[k * 5 % 12]).append("', creditUtilization:50}");
                }
                history.append("]}");
            }
            history.append("]}");
        }
        Map<String, String> answers = new HashMap<>();
        answers.put("/creditreports/0/tradelines", "{tradeLine:[" + cards + "]}");
        answers.put("/creditreports/0/inquiries", "{inquiry:[]}");
        // The cumulative usage is left empty, so only the per-account histories feed the bars.
        answers.put("/creditreports/creditutilizationhistory", "{cumulative:{creditUtilization:[]}, tradelines:[" + history + "]}");
        LocalRest.INSTANCE.serve(answers);

        // opened again and again, each time with nothing built or downloaded: the usage list and the usage history
        // each ask for the report as the screen opens, and both builds get the same downloads
        Application app = RuntimeEnvironment.getApplication();
        // Eight fresh opens make any disorder between the two parallel loads likely to show up at
        // least once.
        for (int open = 0; open < 8; open++) {
            // Drops the built view model, so each open builds it again.
            CreditReportViewModelService.getInstance(app).clearCache();
            for (IntuitService<?> service : new IntuitService<?>[] {TradelineService.getInstance(app), InquiryService.getInstance(app),
                    CreditUtilizationHistoryService.getInstance(app)}) {
                // Waits until the cache really reads empty before opening, because clearing may
                // finish later. The wait has no cap.
                service.clearCache();
                while (service.getCachedData() != null) Thread.sleep(10);
            }
            Intent link = new Intent().setClassName(app, MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL).putExtra("detailScreenKey", 917);
            CreditDetailActivity detail = Robolectric.buildActivity(CreditDetailActivity.class, link).setup().get();
            // 111 is the last of the twelve rows (100 + 11).
            idleUntil(detail, 111);

            // every card (rows numbered from 100, the highest usage first), its last six months oldest first
            for (int i = 0; i < 12; i++) {
                CreditUsageView card = detail.findViewById(100 + i);
                assertNotNull("open " + open + ": row " + i, card);
                assertEquals("BANK " + i, card.getFiNameView().getText().toString());
                StringBuilder labels = new StringBuilder();
                // Joins the label of every bar in the card's chart in display order.
                for (int m = 0; m < card.getBarChartContainer().getChildCount(); m++) {
                    labels.append(((CreditUsageBarView) card.getBarChartContainer().getChildAt(m)).getBarLabelView().getText());
                }
                // The last six months before March 2026 are Sep, Oct, Nov, Dec 2025 and Jan, Feb
                // 2026. Oldest first, their initials read "SONDJF".
                assertEquals("open " + open + ": BANK " + i, "SONDJF", labels.toString());
            }
        }
    }

    @Test
    public void theScoreScreensFactorCardsOpenTheirDetails() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        // Keeps the saved status so the finally block can put it back.
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true; // the overview is open beneath, as after a first link
        try {
            // Empties every DAO, so the only report is the one stored next.
            AbstractDao.clearDaos();
            // the report's sections as the credit monitor service stores them, and the vendor's bands with a tip each
            CreditDao.getInstance().replaceDtos(new JSONObject("{creditReportList:[{creditScoreProviderRef:{id:3}, creditScore:720,"
                    + " bandReference:'/bands/3', refreshDate:'2026-12-01', nextRefreshDate:'2027-01-01', aggregates:{"
                    + "creditUsage:{bandReference:'/bands/1', creditUtilizationPercentage:25, creditUtilizationAmount:500, creditLimit:2000},"
                    + "paymentHistory:{bandReference:'/bands/1', onTimePaymentsPercentage:97, totalPayments:36, latePayments:1},"
                    + "ageOfCreditHistory:{bandReference:'/bands/1', averageAgeOfCredit:54, newestCreditLine:'2024-01-01', oldestCreditLine:'2015-01-01',"
                    + " newestCreditLineAge:'2 yrs', oldestCreditLineAge:'11 yrs'},"
                    + "totalAccounts:{bandReference:'/bands/1', openAccounts:4, closedAccounts:2, totalAccounts:6},"
                    + "creditInquiries:{bandReference:'/bands/1', creditInquiries:2, newestInquiry:'2026-05-01', oldestInquiry:'2025-02-01',"
                    + " newestInquiryAge:'7 mos', oldestInquiryAge:'22 mos'},"
                    + "derogatoryRemarks:{bandReference:'/bands/1', totalDerogatoryRemarks:0, totalPublicRecords:0, collectionAccounts:0}}}]}"), true);
            // Every section's band comes from this vendor. All of them have id 1 and title "Good".
            CreditDao.getInstance().setVendorDtos(List.of(vendor()));
            // Opens the screen as the credit-score deep link does. The filter activity is only
            // created, and the screen it starts is read from its next intent.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://credit-score")).setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            Intent started = shadowOf(Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get()).getNextStartedActivity();
            // Builds whatever activity class the filter named, from that same intent.
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            // Waits until the derogatory card shows its number, up to 200 rounds of 50 ms.
            for (int i = 0; i < 200 && text(screen.findViewById(R.id.csDerogatoryMarksFragment), R.id.card_info_number).isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50); // each card reads the report in the background
            }

            // each card (its view takes its tag's id) shows its factor, and a tap opens the factor's detail
            int[][] cards = {{R.id.csPaymentHistoryFragment, 956}, {R.id.csUtilizationFragment, 917}, {R.id.csCreditAgeFragment, 962},
                    {R.id.csAccountFragment, 919}, {R.id.csInquiriesFragment, 935}};
            // Expected numbers in card order. "4.5yrs" is averageAgeOfCredit 54 divided by 12, "6"
            // is totalAccounts and "2" is creditInquiries.
            String[] values = {"97%", "25%", "4.5yrs", "6", "2"};
            for (int i = 0; i < cards.length; i++) {
                View card = screen.findViewById(cards[i][0]);
                // All bands are titled "Good", so every card's status reads the same.
                assertEquals("Good", text(card, R.id.cred_status));
                assertEquals(values[i], text(card, R.id.card_info_number));
                card.performClick();
                Intent detail = shadowOf(screen).getNextStartedActivity();
                assertEquals(MintConstants.ACTIVITY_CREDIT_SCORE_DETAIL, detail.getComponent().getClassName());
                assertEquals(cards[i][1], detail.getIntExtra("detailScreenKey", 0));
            }
            // The derogatory card is checked on its own because its tap opens a dialog, not an
            // activity.
            View derogatory = screen.findViewById(R.id.csDerogatoryMarksFragment);
            // "0" is totalDerogatoryRemarks.
            assertEquals("0", text(derogatory, R.id.card_info_number));
            derogatory.performClick();
            // Lets the dialog's fragment transaction run before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // The dialog lives in the derogatory card fragment's child manager, and that card
            // lives in the score fragment's child manager, so the lookup goes down both levels.
            Fragment scoreScreen = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.credit_score_screen_root);
            Fragment learnMore = scoreScreen.getChildFragmentManager().findFragmentById(R.id.csDerogatoryMarksFragment)
                    .getChildFragmentManager().findFragmentByTag("acctHistLMDialog");
            assertEquals(screen.getString(R.string.mint_credit_about_derogatory_marks), text(learnMore.requireView(), R.id.credit_learn_more_title));
        } finally {
            AbstractDao.clearDaos(); // the vendor goes with the credit DAO
            MintSharedPreferences.setCreditMonitorStatus(status);
            MintExternalFilterActivity.bringActivityToFront = toFront;
        }
    }

    @Test
    public void aReportWithoutSomeFactorsStillOpensTheScoreScreen() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true;
        // Keeps the current default handler so the finally block can restore it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Collects throws from background threads here rather than letting them go unseen. The
        // list allows concurrent adds.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // on a device, a throw on any thread ends the app
        try {
            // The report stored next has only the paymentHistory section. The other five factor
            // sections are absent.
            AbstractDao.clearDaos();
            // each factor's section is optional in the report: this one holds the payment history only
            CreditDao.getInstance().replaceDtos(new JSONObject("{creditReportList:[{creditScoreProviderRef:{id:3}, creditScore:720,"
                    + " bandReference:'/bands/3', refreshDate:'2026-12-01', nextRefreshDate:'2027-01-01', aggregates:{"
                    + "paymentHistory:{bandReference:'/bands/1', onTimePaymentsPercentage:97, totalPayments:36, latePayments:1}}}]}"), true);
            CreditDao.getInstance().setVendorDtos(List.of(vendor()));
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://credit-score")).setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            Intent started = shadowOf(Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            // There is no view to wait for, since the absent factors never fill in. So it idles a
            // fixed 40 rounds, about two seconds, to let every card's background read finish.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50); // each card reads the report in the background
            }

            assertEquals("97%", text(screen.findViewById(R.id.csPaymentHistoryFragment), R.id.card_info_number));
            // No thread may have thrown while the cards loaded.
            assertEquals(List.of(), crashes);
        } finally {
            // Puts back the saved handler first, then restores the DAOs and shared state.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            AbstractDao.clearDaos();
            MintSharedPreferences.setCreditMonitorStatus(status);
            MintExternalFilterActivity.bringActivityToFront = toFront;
        }
    }

    /** The vendor's one band for each factor, as the vendor cache gives it. */
    private static VendorDto vendor() {
        VendorDto vendor = new VendorDto();
        vendor.setId(2);
        List<BandDto> bands = new ArrayList<>();
        // Makes one band for each of the six section indices. Each is named by
        // VendorDto.getJsonName for that index, so every factor finds a band.
        for (int section = 0; section < 6; section++) {
            BandDto band = new BandDto();
            // Id 1 matches the '/bands/1' reference in every aggregate of the test reports.
            band.setId(1);
            band.setTitle("Good");
            band.setColor("#2E7D32");
            band.setSectionName(VendorDto.getJsonName(section));
            TipDto tip = new TipDto();
            tip.setText("Keep it up");
            band.setTips(List.of(tip));
            bands.add(band);
        }
        vendor.setBands(bands);
        return vendor;
    }
}
