/*
 * Syncs the user's bills into a device calendar owned by a dedicated sync account, and stores an
 * on/off switch for that sync in sticky preferences. performSync checks calendar permissions and
 * then fetches the bills view model asynchronously. On success it wipes the old events and builds
 * one batch of content-provider operations: one event per active bill, plus a reminder for each
 * bill that is neither paid nor on autopay. The label helpers turn bill status into an event title
 * suffix, a description sentence and an action link, and each one checks statuses in a fixed order
 * of priority.
 */
package com.intuit.bpFlow.calenderIntegration;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.CalendarContract;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.Keep;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bpFlow.BPFlow;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.ServiceCaller;
import com.intuit.service.preferences.StickyPreferences;
import com.lorlemex.calenderIntegration.BaseCalendarHelper;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.ApplicationContext;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@Keep
public class BillsCalendarHelper extends BaseCalendarHelper {

    private static final String Calendar_Pref = "Calendar_integration_enable";

    //Calendar Constant
    public static String ACCOUNT_TYPE = "com.lorlemex.calenderIntegration.account";
    public static String ACCOUNT_NAME = "Mint - Bills Due";
    private static String CALENDAR_COLUMN_NAME = "bills_adapter";


    /**
     * Static, yet reassigned by every constructor call, so all instances share one Account, and
     * getAccount returns null until the first instance has been built.
     */
    private static Account ACCOUNT = null;

    public BillsCalendarHelper(Context context) {
        super(context);
        ACCOUNT = new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    protected String getAccountType() {
        return ACCOUNT_TYPE;
    }

    @Override
    protected Account getAccount() {
        return ACCOUNT;
    }

    /**
     * Sends one analytics event named for calendar integration, with the status string as its only
     * property.
     */
    private void reportMixPanel(String status) {
        MixpanelEvent user = new MixpanelEvent("bills calendar integration");
        user.addProp("status", status);

        Reporter.getInstance(getContext()).reportEvent(user);
    }

    @Override
    public boolean isCalendarEnable() {
        return StickyPreferences.getInstance(getContext()).getBoolean(BillsCalendarHelper.Calendar_Pref);
    }

    /**
     * The stored flag is read before it is overwritten, so an analytics event fires only on a real
     * change (off to on, or on to off). Moving the put above the checks would stop every report.
     * Each call still schedules or cancels the bills refresh, whatever the stored value.
     */
    @Override
    public void setCalendarEnable(boolean enable) {
        if (enable) {
            BPFlow.getInstance(mContext).setScheduledRefreshBillsViewModel();
            if (!StickyPreferences.getInstance(mContext).getBoolean(BillsCalendarHelper.Calendar_Pref))
                reportMixPanel("enable");
        } else {
            BPFlow.getInstance(mContext).cancelScheduledRefreshBillsViewModel();
            if (StickyPreferences.getInstance(mContext).getBoolean(BillsCalendarHelper.Calendar_Pref))
                reportMixPanel("disable");
        }

        StickyPreferences.getInstance(mContext).put(Calendar_Pref, enable);
    }

    private Context getContext() {
        return mContext;
    }

    /**
     * Builds the event start from the bill's display date: it keeps the day read in the default
     * zone, clears hour, minute, second and millisecond, and switches the zone to UTC before the
     * caller reads getTimeInMillis.
     */
    private Calendar getEventDate(BillViewModel bill) {

        Calendar eventDate = Calendar.getInstance();
        eventDate.setTime(bill.getDisplayDate());

        eventDate.set(Calendar.YEAR, getYear(bill.getDisplayDate()));
        eventDate.set(Calendar.HOUR_OF_DAY, 0);
        eventDate.set(Calendar.MINUTE, 0);
        eventDate.set(Calendar.SECOND, 0);
        eventDate.set(Calendar.MILLISECOND, 0);
        eventDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        return eventDate;
    }


    /**
     * Adds back the 1900 offset that the deprecated Date.getYear subtracts, so a getYear of 124
     * yields 2024.
     */
    private int getYear(Date dueDate) {
        return 1900 + dueDate.getYear();
    }


    /**
     * Picks the verb phrase for the description, in priority order: PARTIAL, then paid, then
     * autopay, else "is due". MINIMUM has no branch here because getDescription handles it
     * separately.
     */
    protected String getBillLabel(BillViewModel bill) {
        String str = "is due.\n";

        if (Bill.BillStatus.PARTIAL.equals(bill.getBill().getBillStatus())) {
            str = "was partially paid.\n";
        } else if (bill.isPaid()) {
            str = "was paid.\n";
        } else if (bill.getBill().isAutoPaid()) {
            str = "is on autopay.\n";
        }
        return str;
    }

    /**
     * Priority order is MINIMUM, PARTIAL, paid, autopay, and only then the due or past-due text.
     * For example, a bill that is both paid and on autopay gets " (Paid)".
     */
    protected String getBillTitleLabel(BillViewModel bill) {
        String str = " (" + getDueStatus(bill) + ")";

        if (Bill.BillStatus.MINIMUM.equals(bill.getBill().getBillStatus())) {
            str = " (Minimum Amount Paid)";
        } else if (Bill.BillStatus.PARTIAL.equals(bill.getBill().getBillStatus())) {
            str = " (Partially Paid)";
        } else if (bill.isPaid()) {
            str = " (Paid)";
        } else if (bill.getBill().isAutoPaid()) {
            str = " (Autopay)";
        }
        return str;
    }

    /**
     * Returns "Past Due" only when a due date exists and the view-model status is PAST_DUE. A null
     * due date always yields "Due".
     */
    private String getDueStatus(BillViewModel bill) {
        Date dueDate = bill.getDueDate();
        String str = "Due";
        if (dueDate != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(dueDate);
            str = BillViewModel.Status.PAST_DUE.equals(bill.getStatus()) ? "Past Due" : "Due";
        }
        return str;
    }

    /**
     * Both branches end with the action link from getUri, so the link text appears in the
     * description as well as in the event's own uri field.
     */
    protected String getDescription(BillViewModel bill) {
        String str;
        if (Bill.BillStatus.MINIMUM.equals(bill.getBill().getBillStatus())) {
            str = "You have paid the minimum required amount for your " + bill.getName() + " credit card.\n\n" + getUri(bill);
        } else
            str = "Your " + bill.getName() + " bill " + getBillLabel(bill) + "\n" + getUri(bill);
        return str;
    }

    /**
     * A null status or any status not listed falls back to the details link. NOT_PAID prefers the
     * details link for autopay bills, then the pay link if the bill is payable, then "Mark as
     * paid". PARTIAL and MINIMUM offer "Pay more" only when the bill is payable.
     */
    protected String getUri(BillViewModel bill) {
        String displayUri;
        Bill.BillStatus status = bill.getBill().getBillStatus();
        if (status == null) {
            displayUri = "View bill details: " + getLink(bill.getId(), "billdetails");
        } else
            switch (status) {
                case NOT_PAID:
                    if (bill.getBill().isAutoPaid()) {
                        displayUri = "View bill details: " + getLink(bill.getId(), "billdetails");
                    } else if (bill.isPayable()) {
                        displayUri = "Pay now: " + getLink(bill.getId(), "pay");
                    } else {
                        displayUri = "Mark as paid: " + getLink(bill.getId(), "billdetails");
                    }
                    break;
                case PARTIAL:
                case MINIMUM:
                    if (bill.isPayable()) {
                        displayUri = "Pay more: " + getLink(bill.getId(), "pay");
                    } else {
                        displayUri = "Mark as paid: " + getLink(bill.getId(), "billdetails");
                    }
                    break;
                default:
                    displayUri = "View bill details: " + getLink(bill.getId(), "billdetails");
            }
        return displayUri;
    }

    /**
     * Any mode other than "pay" yields the link without the pay flag. The Spanned result becomes
     * plain text when callers concatenate it into a String.
     */
    private Spanned getLink(String id, String mode) {
        String url;
        if (mode.equals("pay"))
            url = "https://mint.intuit.com/bills.event?billId=" + id + "&pay=true";
        else
            url = "https://mint.intuit.com/bills.event?billId=" + id;

        return Html.fromHtml(url);
    }

    private String getTitle(BillViewModel bill) {
        return bill.getName() + " Bill";
    }

    /**
     * Name as it appears in the android calendar
     */
    @Override
    protected String getCalendarDisplayName() {
        return getContext().getString(R.string.calendar_display_name);
    }

    @Override
    protected String getCalendarColumnName() {
        return CALENDAR_COLUMN_NAME;
    }

    @Override
    public String getAccountName() {
        return ACCOUNT_NAME;
    }


    @Override
    public void performSync() {
        // Without permissions the feature is switched off through setCalendarEnable, which also
        // cancels the scheduled refresh and reports a disable if it was on.
        if (!hasPermissions()) {
            setCalendarEnable(false);
            return;
        }
        BillsViewModelService.getInstance(getContext()).get(new ServiceCaller<BillsViewModel>() {

            @Override
            public void success(BillsViewModel billsViewModel) {
                ContentResolver contentResolver = getContext().getContentResolver();
                if (contentResolver == null) {
                    return;
                }

                // A calendar id of -1 means no calendar is available. Returning here, before
                // cleanTables, leaves any existing events untouched.
                long calendarId = getCalendar();
                if (calendarId == -1) {
                    return;
                }
                // clean up to remove old events.
                cleanTables();
                List<BillViewModel> bills = billsViewModel.getBillsList();
                ContentProviderOperation op;
                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
                long dueDateStamp;
                int reminderDateStamp;
                String title;
                String description;
                String uri;

                // add an event for each active bill
                int id = -1;
                for (BillViewModel bill : bills) {
                    Bill bill1 = bill.getBill();

                    // Only consider creating events for active bills
                    if (!isBillsActive(bill)) {
                        continue;
                    } else {
                        // force the time to the start of day
                        dueDateStamp = getEventDate(bill).getTimeInMillis();
                        // set the event
                        title = getTitle(bill) + getBillTitleLabel(bill);
                        description = getDescription(bill);
                        uri = getUri(bill);
                        op = insertEvent(dueDateStamp, calendarId, title, description, uri);
                        ops.add(op);
                        id++;

                        // if this bill is not paid and not auto pay
                        if (!bill.isPaid() && !bill1.isAutoPaid()) {
                            // set reminders
                            reminderDateStamp = 1440 - 480;

                            op = insertReminder(id, reminderDateStamp);
                            ops.add(op);
                            id++;
                        }
                    }
                }
                // All inserts go into one applyBatch call, and nothing is submitted when no bill
                // qualified.
                if (ops.size() > 0) {
                    try {
                        contentResolver.applyBatch(CalendarContract.AUTHORITY, ops);
                    } catch (Exception ops1) {
                    }
                }
            }

            @Override
            public void failure(Exception error) {
            }
        });
    }

    /**
     * A bill with no display date is never active. When the app does not support the bills-status
     * flag, every dated bill counts as active. Otherwise the bill needs a provider account whose
     * linked-bill status is true.
     */
    private boolean isBillsActive(BillViewModel bill) {
        if (bill.getDisplayDate() == null) {
            return false;
        }
        ApplicationContext context = (ApplicationContext) getContext().getApplicationContext();
        if(!context.supports(context.getBillsStatusFlag())){
            return true;
        }
        return bill.getProviderAccount() != null && bill.getProviderAccount().getLinkedBillStatus(); //is linked account and active
    }

    @Override
    protected String getCustomAppPackage() {
        return "com.intuit.bpFlow";
    }
}
