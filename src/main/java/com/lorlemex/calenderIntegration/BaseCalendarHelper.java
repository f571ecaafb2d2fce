/*
 * Base for helpers that keep app data in a device calendar owned by a custom account.
 * addAccountAndSync registers the account and starts a background sync, and removeAccount deletes
 * it. getCalendar finds or creates that account's calendar and returns its id, which cleanTables
 * uses. insertEvent and insertReminder build operations for a caller to apply in one batch.
 * Subclasses supply the account, names, enable flag and sync work, and getCalendarUri attaches the
 * account name and type to each provider URI built here.
 */
package com.lorlemex.calenderIntegration;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.intuit.service.ConcurrencyUtil;
import com.lorlemex.shared.R;

import java.util.ArrayList;

public abstract class BaseCalendarHelper {
    protected Context mContext;

    public BaseCalendarHelper(Context context) {
        this.mContext = context;
    }

    protected abstract boolean isCalendarEnable();

    public abstract void setCalendarEnable(boolean isEnable);

    protected abstract void performSync();

    /**
     * getCalendar uses the account name and type both as query filter and as URI parameters, so
     * they must stay stable; if they change, getCalendar misses the old calendar and inserts a new
     * one.
     */
    protected abstract String getAccountType();

    public abstract String getAccountName();

    protected abstract String getCalendarColumnName();

    protected abstract Account getAccount();

    protected abstract String getCalendarDisplayName();

    protected abstract String getCustomAppPackage();

    /**
     * Returns null by default, as getFreq does, so insertEvent writes neither DURATION nor RRULE
     * and events are one-off unless a subclass overrides them.
     */
    public String getDuration() {
        return null;
    }

    public String getFreq() {
        return null;
    }

    public Bundle addAccountAndSync() {
        Bundle bundle = null;

        // The enable flag is set before the account is added and stays set when
        // addAccountExplicitly returns false; in that case the method returns null and no sync
        // starts.
        setCalendarEnable(true);

        AccountManager accountManager = AccountManager.get(mContext);
        if (accountManager.addAccountExplicitly(getAccount(), null, null)) {
            // The bundle carries only the account name and type under AccountManager keys;
            // performSync runs off the calling thread, so the caller gets the bundle without
            // waiting.
            bundle = new Bundle();
            bundle.putString(AccountManager.KEY_ACCOUNT_NAME, getAccountName());
            bundle.putString(AccountManager.KEY_ACCOUNT_TYPE, getAccountType());

            ConcurrencyUtil.runOnBackground(new Runnable() {
                @Override
                public void run() {
                    performSync();
                }
            });
        }

        return bundle;
    }

    public void removeAccount() {

        if (isCalendarEnable()) {
            // The flag is cleared before removal finishes; the callback turns it back on only if
            // getResult throws, for example when the removal fails or is cancelled.
            setCalendarEnable(false);

            AccountManager accountManager = AccountManager.get(mContext);
            AccountManagerCallback<Boolean> accountManagerCallback =
                    new AccountManagerCallback<Boolean>() {
                        @Override
                        public void run(AccountManagerFuture<Boolean> future) {
                            try {
                                if (future.getResult()) {
                                    future.getResult();
                                }
                            } catch (Exception e) {
                                setCalendarEnable(true);
                            }
                        }
                    };

            // Removal is asynchronous, and with a null handler the callback runs on the main
            // thread.
            accountManager.removeAccount(getAccount(), accountManagerCallback, null);
        }
    }

    public long getCalendar() {
        long calendarId;
        ContentResolver contentResolver = mContext.getContentResolver();

        // Querying through the sync adapter URI lets the same URI serve the insert below, since
        // the calendar provider lets only sync adapters create calendars.
        Uri calendarUri = getCalendarUri(CalendarContract.Calendars.CONTENT_URI);

        String[] projection = {CalendarContract.Calendars._ID};
        String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " +
                CalendarContract.Calendars.ACCOUNT_TYPE + " = ?";
        String[] selectionArgs = {getAccountName(), getAccountType()};

        // Submit the query and get a Cursor object back.
        Cursor cursor = contentResolver.query(calendarUri, projection, selection,
                selectionArgs, null);

        try {
            if (cursor != null && cursor.moveToNext()) {
                calendarId = cursor.getLong(0);
            } else {
                ArrayList<ContentProviderOperation> operationArrayList = new ArrayList<>();

                ContentProviderOperation.Builder builder =
                        ContentProviderOperation.newInsert(calendarUri);
                builder.withValue(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName());
                builder.withValue(CalendarContract.Calendars.ACCOUNT_TYPE, getAccountType());
                builder.withValue(CalendarContract.Calendars.NAME, getCalendarColumnName());
                builder.withValue(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                        getCalendarDisplayName());

                builder.withValue(CalendarContract.Calendars.CALENDAR_COLOR,
                        ContextCompat.getColor(mContext, R.color.green));

                builder.withValue(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                        CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR);
                builder.withValue(CalendarContract.Calendars.OWNER_ACCOUNT, getAccountName());
                builder.withValue(CalendarContract.Calendars.SYNC_EVENTS, 1);
                builder.withValue(CalendarContract.Calendars.VISIBLE, 1);
                operationArrayList.add(builder.build());

                try {
                    contentResolver.applyBatch(CalendarContract.AUTHORITY, operationArrayList);
                } catch (Exception exception) {
                    // -1 is returned when the insert batch throws, and callers receive it in place
                    // of a calendar id.
                    return -1;
                }

                // Query again so the newly inserted calendar's id is returned.
                calendarId = getCalendar();
            }
        } finally {
            // Runs only after any recursive call returns, so this first cursor stays open until
            // the re-query finishes.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return calendarId;
    }

    public void cleanTables() {
        // Deletes every event in this account's calendar; if none exists yet, getCalendar may
        // create an empty one first.
        mContext.getContentResolver().delete(getCalendarUri(CalendarContract.Events.CONTENT_URI),
                CalendarContract.Events.CALENDAR_ID + " = ?",
                new String[]{String.valueOf(getCalendar())});
    }

    protected ContentProviderOperation insertEvent(long dateInMilis, long calId, String title, String description,
                                        String customAppUriParam) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
                getCalendarUri(CalendarContract.Events.CONTENT_URI));
        builder.withValue(CalendarContract.Events.CALENDAR_ID, calId);
        builder.withValue(CalendarContract.Events.DTSTART, dateInMilis);
        // 3600000 * 24 is 86,400,000 ms, one day, and fits in an int before widening; an event
        // starting at 0 ends at 86400000, which matches the all-day flag.
        builder.withValue(CalendarContract.Events.DTEND, dateInMilis + (3600000 * 24));
        // The calendar provider expects all-day events in UTC with start and end at midnight, so
        // dateInMilis should be a UTC midnight.
        builder.withValue(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        builder.withValue(CalendarContract.Events.ALL_DAY, 1);
        builder.withValue(CalendarContract.Events.TITLE, title);
        builder.withValue(CalendarContract.Events.DESCRIPTION, description);
        builder.withValue(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
        builder.withValue(CalendarContract.Events.CUSTOM_APP_PACKAGE, getCustomAppPackage());
        if (getDuration() != null) {

            builder.withValue(CalendarContract.Events.DURATION, getDuration());
        }
        if (getFreq() != null) {
            builder.withValue(CalendarContract.Events.RRULE, getFreq());
        }
        builder.withValue(CalendarContract.Events.HAS_ALARM, 1);
        builder.withValue(CalendarContract.Events.CUSTOM_APP_PACKAGE, getCustomAppPackage());
        builder.withValue(CalendarContract.Events.CUSTOM_APP_URI, customAppUriParam);
        builder.withValue(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE);

        return builder.build();
    }


    /**
     * Appending CALLER_IS_SYNCADAPTER together with the account name and type makes the provider
     * treat the request as coming from this account's sync adapter, which calendar inserts
     * require.
     */
    protected Uri getCalendarUri(Uri baseUrl) {
        return baseUrl.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName())
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, getAccountType())
                .build();
    }

    protected boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * eventBackReference is the index of the event insert in the same applyBatch list, and the
     * provider replaces it with that insert's new row id, so the event must come earlier in the
     * list. For example, an event at index 0 and a reminder with eventBackReference 0 and minutes
     * 30 gives an alert 30 minutes before the start.
     */
    protected ContentProviderOperation insertReminder(int eventBackReference, int minutes) {
        ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(
                getCalendarUri(CalendarContract.Reminders.CONTENT_URI));
        builder.withValueBackReference(CalendarContract.Reminders.EVENT_ID, eventBackReference);
        builder.withValue(CalendarContract.Reminders.MINUTES, minutes);
        builder.withValue(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        return builder.build();
    }
}
