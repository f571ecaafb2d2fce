/*
 * Manages the credit report reminder in the device calendar for a dedicated sync account, with its
 * flags kept in sticky preferences. performSync checks permissions, reads the latest credit
 * report, finds the calendar, clears the old events and writes one weekly, one-hour event on the
 * next refresh date with a reminder in a single batch. updateEventFrequency counts events that
 * still recur monthly and, if there are any, rewrites the event through performSync and clears the
 * update flag. The remaining overrides supply the account name and type, display name, duration,
 * recurrence rule and column name that the inherited calendar routines use.
 */
package com.lorlemex.core.creditmonitor;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.Html;

import androidx.core.content.ContextCompat;

import com.intuit.service.ApplicationContext;
import com.intuit.service.preferences.StickyPreferences;
import com.intuit.spc.authorization.dto.IdentityEnvironment;
import com.lorlemex.api.EndPoint;
import com.lorlemex.calenderIntegration.BaseCalendarHelper;
import com.lorlemex.data.mm.dao.CreditDao;
import com.lorlemex.data.mm.dto.CreditReportDto;
import com.lorlemex.data.service.rest.CreditMonitorService;
import com.lorlemex.data.util.App;
import com.lorlemex.data.util.MintSharedPreferences;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

import java.util.ArrayList;

public class CreditScoreCalendarHelper extends BaseCalendarHelper {

	private ApplicationContext applicationContext;
	/**
	 * Cast on first use and then cached; the application object must be an ApplicationContext or
	 * the cast throws ClassCastException.
	 */
	public ApplicationContext getApplicationContext() {
		if (applicationContext == null)
			applicationContext = (ApplicationContext) context.getApplicationContext();

		return applicationContext;
	}
	public void setApplicationContext(ApplicationContext value) {
		applicationContext = value;
	}
	
	public static final String CS_CALENDAR_REMINDER_SHOWN = "csCalendarReminderShown";
	public static String ACCOUNT_NAME = "Mint - Credit Report";
	protected static final String ACCOUNT_TYPE = "com.lorlemex.calenderIntegration.account";
	
	private Context context;
	private String calendarEventTitle;
	private static Account ACCOUNT;

	public CreditScoreCalendarHelper(Context context) {
    	super(context);
		// The static account is rebuilt by each constructor, always from the same name and type,
		// so every instance returns an equal Account.
		ACCOUNT = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    	this.context = context;
    	calendarEventTitle = context.getString(R.string.cs_calendar_event_title);
	}

	public boolean isCsCalendarReminderShown() {
		return StickyPreferences.getInstance(context).getBoolean(CS_CALENDAR_REMINDER_SHOWN,  false);
	}
	
	public void setCsCalendarReminderShown() {
		StickyPreferences.getInstance(context).put(CS_CALENDAR_REMINDER_SHOWN,true);
	}
	
	@Override
	protected Account getAccount() {
		return ACCOUNT;
	}

	protected static Uri getCsCalendarUri(Uri uri) {
    	// The calendar provider accepts writes as a sync adapter only when CALLER_IS_SYNCADAPTER
    	// is true and the account name and type are given, so all three parameters are needed.
    	return uri.buildUpon()
        .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, ACCOUNT_TYPE).build();
    }

    /**
     * A plain events URI without sync adapter parameters; updateEventFrequency uses it only to
     * query.
     */
    protected static Uri getCsCalendarEventUri() {
        return CalendarContract.Events.CONTENT_URI;
    }


	protected boolean isCalendarPermissionEnabled() {
		// Only write access is checked.
		return (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CALENDAR") == PackageManager.PERMISSION_GRANTED);
	}
	
	public boolean shouldShowCalendarReminderPrompt() {
		// Shown only while feature 47 is supported and the reminder has not yet been marked shown.
		return (App.getDelegate().supports(47)
				&& !isCsCalendarReminderShown());
	}

	private String getCalendarLink() {
		// E2E is used when context is null; otherwise the environment comes from the cached
		// application context.
		IdentityEnvironment environment = context == null ? IdentityEnvironment.E2E : getApplicationContext().getEnvironment();
		return EndPoint.INSTANCE.get(environment, 8)  + "/mt.htm?type=creditscore";
	}

	@Override
	public boolean isCalendarEnable() {
		return StickyPreferences.getInstance(mContext).getBoolean("set_cs_calendar_on", false);
	}

	/**
	 * Whether the calendar event frequency still has to be updated to weekly: the user is registered,
	 * has a credit report, has the calendar enabled and the update preference is still set.
	 */
	public boolean shouldUpdateCSCalendarFrequency() {
		// The update preference defaults to true, so a user for whom it was never stored counts as
		// still needing the weekly update.
		return (CreditMonitorService.CreditMonitorStatus.fromString(MintSharedPreferences.getCreditMonitorStatus()).isRegistrationComplete()
				&& CreditDao.getInstance().getLatestReport() != null
				&& isCalendarEnable()
				&& StickyPreferences.getInstance(mContext).getBoolean("should_update_cs_calendar_frequency", true));
	}

	public void setUpdateCSCalendarFrequencyFlag(boolean isUpdated) {
		StickyPreferences.getInstance(mContext).put("should_update_cs_calendar_frequency", isUpdated);
	}

	@Override
	public void setCalendarEnable(boolean clicked) {
		StickyPreferences.getInstance(mContext).put("set_cs_calendar_on", clicked);
    }

	@Override
    public void performSync() {
        // Without permissions the calendar flag is turned off, so isCalendarEnable reports false
        // afterwards and the card is not drawn.
        if (!hasPermissions()) {
            setCalendarEnable(false);
            return;
        }

        CreditReportDto creditReportDto = CreditDao.getInstance().getLatestReport();
        if (creditReportDto == null) {
            return;
        }

        ContentResolver cr = context.getContentResolver();
        if (cr == null) {
            return;
        }

        // -1 means no calendar was found, and the sync stops before anything is removed.
        long calendarId = getCalendar();
        if (calendarId == -1) {
            return;
        }

        // remove old events
        cleanTables();

        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        // The link is converted from HTML to plain text and passed as both of the last two event
        // arguments.
        batch.add(insertEvent(creditReportDto.getNextRefreshDate(),
                calendarId,
                calendarEventTitle,
                Html.fromHtml(getCalendarLink()).toString(),
                Html.fromHtml(getCalendarLink()).toString()));

        // only set reminder
        batch.add(insertReminder(0, -9*60));

        if (batch.size() > 0) {
            try {
                // All operations go in one batch; if it throws, the exception is dropped, the old
                // events are already gone and no new event is written in this sync.
                cr.applyBatch(CalendarContract.AUTHORITY, batch);
            } catch (Exception e) {
                // Batch failed.  Driving on...
            }
        }

    }

	@Override
	protected String getCalendarDisplayName() {
    	return context.getResources().getString(com.lorlemex.core.R.string.calendar_display_name);
    }

	@Override
	public String getDuration() {
		// An RFC 5545 duration of 3600 seconds, one hour per event.
		return "P3600S";
	}

	@Override
	public String getFreq() {
		// Recurrence rule for the event, matching the RRULE value updateEventFrequency looks for
		// when it checks for events still to be rewritten.
		return "FREQ=WEEKLY";
	}

	/**
	 * If monthly events exist, syncs the event again with the weekly frequency, clears the update flag
	 * and reports the change.
	 */
	public void updateEventFrequency() {
		if (shouldUpdateCSCalendarFrequency()) {
			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.RRULE, "FREQ=WEEKLY");
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = null;
			int count = 0;
			try {
				// Counts events whose RRULE is exactly FREQ=MONTHLY; the cursor is closed in the
				// finally block even if getCount throws.
				cursor = context.getContentResolver().query(getCsCalendarEventUri(), null, CalendarContract.Events.RRULE + "= ?", new String[] {"FREQ=MONTHLY"}, null);
				if (cursor != null) {
					count = cursor.getCount();
				} else {
					count = 0;
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

			// With no monthly events nothing changes and the flag stays set, so the same check
			// runs again on the next call.
			if (count > 0) {
				performSync();
				setUpdateCSCalendarFrequencyFlag(false);
				Event event = new Event("CSFrequencyChangedToWeekly");
				Reporter.getInstance(context).reportEvent(event);
			}
		}
	}

	/**
	 * These overrides return the fixed package, account type, column name and account name that
	 * this helper's inherited calendar routines work with.
	 */
	@Override
	protected String getCustomAppPackage() {
		return "com.lorlemex.core";
	}

	@Override
	protected String getAccountType() {
		return ACCOUNT_TYPE;
	}

	@Override
	protected String getCalendarColumnName() {
		return "cs_reminder";
	}

	@Override
	public String getAccountName() {
		return ACCOUNT_NAME;
	}
}
