/*
 * The test stands in a ContentProvider for the calendar authority that records each inserted row
 * in static lists per table. It then opens the score screen through the deep link, with a report
 * whose next refresh date is known, both feature switches on and calendar permissions granted. It
 * taps the add button and polls until a reminder row arrives. Finally it checks the stored
 * calendar, event and reminder rows and that the offer fragment is hidden. The lists, preferences,
 * switches and status are shared beyond the test, so the finally block resets each of them.
 */
package com.lorlemex.core.creditmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.intuit.service.preferences.StickyPreferences;
import com.intuit.spc.authorization.handshake.internal.http.services.AuthorizationService;
import com.lorlemex.app.MintTestRunner;
import com.lorlemex.core.R;
import com.lorlemex.core.overview.MintExternalFilterActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * I, credit-score reminders: the score screen offers a calendar reminder; once the user adds it (with
 * the calendar permission granted), the app's own calendar gets a weekly event on the date of the
 * next credit report, with its alert, and the offer goes away.
 */
@RunWith(MintTestRunner.class)
public class CreditScoreCalendarTest {

    /** The device's calendar: keeps what the app inserts, one list of rows a table. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * The lists are static, so they outlive a provider instance and the test, and the test
         * clears them at the end.
         */
        static final List<ContentValues> calendars = new ArrayList<>();
        static final List<ContentValues> events = new ArrayList<>();
        static final List<ContentValues> reminders = new ArrayList<>();

        /**
         * Chooses a list by the URI's first path segment. Any segment other than "calendars" or
         * "events" falls through to the reminders list.
         */
        private static List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            return name.equals("calendars") ? calendars : name.equals("events") ? events : reminders;
        }

        @Override public boolean onCreate() { return true; }

        /**
         * Ignores projection, selection and sort, and returns one _ID column numbered 1 to n for
         * the table's rows. After one calendar insert, a calendars query yields id 1.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor rows = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            List<ContentValues> table = table(uri);
            for (int i = 0; i < table.size(); i++) rows.addRow(new Object[]{i + 1L});
            return rows;
        }

        /**
         * The returned id is the table's size after the add, so the first row of each table gets
         * id 1. That is what the calendar and event id checks below rely on.
         */
        @Override public Uri insert(Uri uri, ContentValues values) {
            table(uri).add(values);
            return ContentUris.withAppendedId(uri, table(uri).size());
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public String getType(Uri uri) { return null; }
    }

    @Test
    public void addingTheReminderPutsTheNextReportIntoTheCalendar() throws Exception {
        App.getDelegate().getDefaultAuthorizationClient().storeAccessAndRefreshTokensInternal(
                new AuthorizationService.AccessAndRefreshTokenResponse("access", "bearer", 3600L, "refresh", 8726400L, null, null), false);
        String status = MintSharedPreferences.getCreditMonitorStatus();
        MintSharedPreferences.setCreditMonitorStatus("CREDIT_REPORT_RECEIVED");
        AbstractDao.clearDaos();
        // The report carries an empty aggregates object. Only its dates matter here.
        CreditDao.getInstance().replaceDtos(new JSONObject("{creditReportList:[{creditScoreProviderRef:{id:3}, creditScore:720,"
                + " bandReference:'/bands/3', refreshDate:'2026-12-01', nextRefreshDate:'2027-01-01', aggregates:{}}]}"), true);
        FeatureByPass.INSTANCE.enable(17); // credit score
        FeatureByPass.INSTANCE.enable(47); // its calendar reminder
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR");
        boolean toFront = MintExternalFilterActivity.bringActivityToFront;
        MintExternalFilterActivity.bringActivityToFront = true;
        // Fetched before the try block so the finally block can remove the reminder keys.
        StickyPreferences prefs = StickyPreferences.getInstance(RuntimeEnvironment.getApplication());
        try {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://credit-score"))
                    .setClass(RuntimeEnvironment.getApplication(), MintExternalFilterActivity.class);
            Intent started = shadowOf(Robolectric.buildActivity(MintExternalFilterActivity.class, link).create().get()).getNextStartedActivity();
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            screen.findViewById(R.id.cs_calendar_add).performClick();
            // Polls until a reminder row is inserted, up to 100 rounds of 50 ms.
            for (int i = 0; i < 100 && DeviceCalendar.reminders.isEmpty(); i++) { // the sync runs in the background
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One more idle lets main-thread work posted after the sync, such as hiding the offer,
            // run.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, DeviceCalendar.calendars.size());
            ContentValues event = DeviceCalendar.events.get(0);
            assertEquals(screen.getString(R.string.cs_calendar_event_title), event.getAsString(CalendarContract.Events.TITLE));
            // The event starts at the latest report's next refresh date, as a long.
            assertEquals(CreditDao.getInstance().getLatestReport().getNextRefreshDate(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
            assertEquals("FREQ=WEEKLY", event.getAsString(CalendarContract.Events.RRULE));
            // The event belongs to the first calendar inserted, id 1.
            assertEquals(1L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
            // The reminder points at the first event inserted, id 1.
            assertEquals(1L, (long) DeviceCalendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
            assertTrue(find((FragmentActivity) screen, R.id.csCalendarFragment).isHidden()); // the offer is gone
            assertTrue(new CreditScoreCalendarHelper(screen).isCsCalendarReminderShown());
        } finally {
            MintSharedPreferences.setCreditMonitorStatus(status);
            FeatureByPass.INSTANCE.clear();
            MintExternalFilterActivity.bringActivityToFront = toFront;
            prefs.remove(CreditScoreCalendarHelper.CS_CALENDAR_REMINDER_SHOWN);
            prefs.remove("set_cs_calendar_on");
            DeviceCalendar.calendars.clear();
            DeviceCalendar.events.clear();
            DeviceCalendar.reminders.clear();
        }
    }

    /**
     * Searches each top-level fragment's child manager and returns the first fragment with this
     * id. It returns null if none has it.
     */
    private static Fragment find(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentById(id);
            if (found != null) return found;
        }
        return null;
    }
}
