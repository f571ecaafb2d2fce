/*
 * Covers the weekly summary in two ways. The first test stores one grocery transaction dated in
 * the previous week and turns on feature 32. It opens MintExternalFilterActivity with the summary
 * link and takes the last activity it started. It then builds that SummaryActivity and polls its
 * view texts. The second test sends the boot broadcast and finds the alarm aimed at
 * NotificationService. It replays that alarm's intent into the service and expects a repeating
 * alarm aimed at SummaryNotifService. putBack resets the feature override and the static front
 * flag, which would otherwise carry into later tests.
 */
package com.lorlemex.core.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.ViewTextsKt;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.overview.MintExternalFilterActivity;
import com.lorlemex.core.util.NotificationService;
import com.lorlemex.core.util.SummaryNotifService;
import com.lorlemex.data.mm.dao.CategoryDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.util.App;
import com.lorlemex.feature.FeatureByPass;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * J, weekly summary: the summary notification's link opens the summary screen, whose cards show last week's spending,
 * its categories and its top merchants; a boot sets the weekly alarm that posts that notification.
 */
@RunWith(MintTestRunner.class)
public class WeeklySummaryTest {

    @After
    public void putBack() {
        // Removes the feature 32 override that the first test set.
        FeatureByPass.clear();
        MintExternalFilterActivity.bringActivityToFront = false;
    }

    @Test
    public void theNotificationsLinkShowsLastWeeksTopMerchants() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        Calendar lastWeek = Calendar.getInstance();
        // Moves to the first day of the current week; which day that is depends on the locale.
        lastWeek.set(Calendar.DAY_OF_WEEK, lastWeek.getFirstDayOfWeek());
        // Four days before the start of this week falls inside the previous week. For example, if
        // the week starts on day 10, the result is day 6.
        lastWeek.add(Calendar.DAY_OF_MONTH, -4);
        // Uses the same yyyy-MM-dd form as datePostedString in the transaction below.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(lastWeek.getTime());
        CategoryDao.getInstance().replaceDtos(new JSONObject("{entries:[{id:701, categoryName:'Groceries', parentId:0, categoryType:'e'}]}"), true);
        // The amount of -42.5 is what the card shows as "-$42.50", and category 701 is what gives
        // the "Groceries" text.
        TxnDao.getInstance().replaceDtos(new JSONObject("{transactions:[{id:9, type:'0', accountId:1, description:'Corner Market',"
                + " amount:-42.5, categoryId:701, inferredCategoryId:701, datePostedString:'" + day + "', originalDatePostedString:'" + day + "',"
                + " userNote:'', pending:false, duplicate:false, manualTransactionType:'', tags:[], mReport:true, cReport:true}]}"), true);

        // the link SummaryNotifService's notification opens, through MintExternalFilterActivity over the overview
        FeatureByPass.enable(32); // the weekly summary
        // A static flag, restored in putBack.
        MintExternalFilterActivity.bringActivityToFront = true;
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://summary?source=local_notification"))
                .setClass(App.getInstance(), MintExternalFilterActivity.class);
        // Only create() is needed, because the filter activity starts its target while being
        // created.
        MintExternalFilterActivity filter = Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get();
        Intent started = null;
        // Drains every started intent and keeps the last one; the earlier entries are the screens
        // opened beneath the summary. If none was started, started stays null and the next line
        // throws.
        for (Intent next; (next = shadowOf(filter).getNextStartedActivity()) != null; ) started = next;
        assertEquals(SummaryActivity.class.getName(), started.getComponent().getClassName());

        SummaryActivity screen = Robolectric.buildActivity(SummaryActivity.class, started).setup().get();
        List<String> shown = null;
        // Idles and polls the decor view's texts up to 100 times, 50 ms apart, stopping once the
        // merchants card has rendered.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = ViewTextsKt.texts(screen.getWindow().getDecorView());
            if (shown.contains("Top merchants")) break;
            Thread.sleep(50);
        }
        assertTrue(shown.toString(), shown.containsAll(List.of("Groceries", "Top merchants", "Corner Market", "-$42.50")));
        screen.finish();
    }

    @Test
    public void aBootSetsTheWeeklySummaryAlarm() {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        Application app = RuntimeEnvironment.getApplication();
        // The shadow records every alarm set through this AlarmManager, so the test can look at
        // them without waiting for them to fire.
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // the system's boot broadcast reaches the receivers the manifest declares for it
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Runs the queued broadcast delivery, so the manifest receivers have set their alarms
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // NotificationService.Receiver hands the boot on to NotificationService through an alarm; it fires
        ShadowAlarmManager.ScheduledAlarm handOn = alarms.getScheduledAlarms().stream()
                .filter(alarm -> NotificationService.class.getName().equals(target(alarm))).findFirst().orElse(null);
        assertTrue(alarms.getScheduledAlarms().toString(), handOn != null);
        // The intent saved in the alarm's PendingIntent is the one the system would deliver when
        // the alarm fires.
        Intent start = shadowOf(handOn.operation).getSavedIntent();
        assertEquals(Intent.ACTION_BOOT_COMPLETED, start.getAction());
        // Runs the service by hand with the delivered intent, with flags 0 and startId 1, in place
        // of the alarm firing.
        Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);

        // An interval above 0 marks a repeating alarm, which a one-shot hand-on alarm does not
        // have.
        assertTrue(alarms.getScheduledAlarms().stream().anyMatch(alarm -> alarm.interval > 0
                && SummaryNotifService.class.getName().equals(target(alarm))));
    }

    /** The class an alarm's pending intent starts. */
    private static String target(ShadowAlarmManager.ScheduledAlarm alarm) {
        // Returns null when there is no PendingIntent or no explicit component, so the
        // constant-first equals in the filters gets null instead of throwing.
        Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
