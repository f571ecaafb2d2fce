/*
 * Shows the overview card that summarises the user's bill reminders and routes taps to the
 * matching bill reminder screen. getData loads the active reminders, builds a sorted copy of those
 * passing MintUtils.isThisTwoMonthsFromToday, loads suggested reminders and updates the
 * "mintBillReminders" obsolete-config flag. shouldDrawFragment, drawFragment and onClick read only
 * the fields getData writes, so they see null lists until it has run. The card is shown only when
 * active reminders exist, and its text falls back to the setup prompt when none of them are due
 * soon.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MinBrOverviewFragment extends BaseCardFragment implements View.OnClickListener {
    private String NO_BILL_REMINDERS = "NONE";
    /**
     * Marker value passed to doesBrExist to ask whether an auto-created reminder exists; it
     * decides between the create screen and the suggested list.
     */
    private String AUTO_CREATED = "AUTO_CREATED";

    private List<BillReminderDto> activeBRs;
    private List<BillReminderDto> suggestedBRs;
    /**
     * Sorted subset of activeBRs whose next pay date passes isThisTwoMonthsFromToday; an empty
     * list means nothing is due soon, and null means getData has not filled it.
     */
    private List<BillReminderDto> billsThisMonth;

    private View rootView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_bill_reminder_list_fragment), container, false);
        // The whole card is the click target, so any tap on it goes to onClick.
        rootView.setOnClickListener(this);

        return rootView;
    }
    
    @Override
    protected void getData() {
        // When supports(100002) is true nothing is loaded and the fields keep their earlier
        // values, which are null on the first run, so the card stays hidden.
        if (!supports(100002)) {
            activeBRs = BillReminderDao.getInstance().getBillsByType("ACTIVE");
            billsThisMonth = new ArrayList<BillReminderDto>();
            if (BillReminderDao.getInstance().billsDueNextTwoMonths(activeBRs)) {
                // activeBRs is fetched again and copied, so removing entries from billsThisMonth
                // below leaves activeBRs complete.
                activeBRs = BillReminderDao.getInstance().getBillsByType("ACTIVE");
                billsThisMonth.addAll(activeBRs);
                // Entries are removed through the iterator so the list is not changed behind the
                // loop's back.
                Iterator<BillReminderDto> dateIterator = billsThisMonth.iterator();
                while (dateIterator.hasNext()) {
                    if (!MintUtils.isThisTwoMonthsFromToday(dateIterator.next().getNextBillPayDate()))
                        dateIterator.remove();
                }
                Collections.sort(billsThisMonth);
                // suggestedBRs is refreshed only on this branch; otherwise it keeps its previous
                // value.
                suggestedBRs = BillReminderDao.getInstance().getBillsByType("SUGGESTED");
            }
            // The config is marked obsolete only when there are no active reminders and no refresh
            // is in progress, so a list that is empty during a refresh does not flip it.
            if( (activeBRs == null || activeBRs.isEmpty()) && !getIfsRefreshInProgress() ){
                // No active bill reminders exist, obsolete config
                MintUtils.updateObsoleteConfigs(getContext(),"mintBillReminders",true);
            }else{
                MintUtils.updateObsoleteConfigs(getContext(),"mintBillReminders",false);
            }
        }
    }
    
    @Override
    protected boolean shouldDrawFragment() {
        boolean draw = (activeBRs != null && !activeBRs.isEmpty());
        setCardVisible(draw);
        return draw;
    }
    
    @Override
    public void drawFragment() {

        int count = 0;
        String name = null;
        Date billPayDate = null;
        String message = getString(R.string.mint_min_setup_reminders_text);
        // For example, one due bill passes count 1 with its description and pay date; three due
        // bills pass count 3 with a null name and date.
        if (billsThisMonth != null && !billsThisMonth.isEmpty()) {
            count = billsThisMonth.size();
            
            if (count == 1) {
                name = billsThisMonth.get(0).getBillDescription();
                billPayDate = billsThisMonth.get(0).getNextBillPayDate();
            }
            message = MessageFormat.format(getString(R.string.mint_min_br_text), count, name, billPayDate);
        }

        TextView description = (TextView) rootView.findViewById(R.id.bill_reminder_tv);
        description.setText(message);
        // The spoken description repeats the card title before the message, so screen readers
        // announce both.
        rootView.setContentDescription(getString(R.string.mint_bill_reminder) + ", " + message);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        if (activeBRs != null && activeBRs.size() != 0) {
            // Active reminders due soon open the ACTIVE list.
            if (BillReminderDao.getInstance().billsDueNextTwoMonths(activeBRs)) {
            /*
             * Take user to active bill reminders list showing all upcoming
             * bill reminders
             */
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "overview", "all_bills", "bills", null);
                intent.putExtra("source", "overview");
                intent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
                intent.putExtra("listType", "ACTIVE");
                intent.putExtra("parent", "overview");
                intent.putExtra("scope_area", "overview");
            } else {
                // Active reminders with none due open the create screen only when no auto-created
                // reminder exists; otherwise the intent gets no extras.
                if (!BillReminderDao.getInstance().doesBrExist(AUTO_CREATED)) {
                    SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "overview", "bills", "bills", null);
                    Mixpanel.trackEvent("reminder add/start", "overview");
                    intent.putExtra("source", "overview");
                    intent.putExtra("isBillNotExist", true);
                    intent.putExtra("parent", "overview");
                    intent.putExtra("scope_area", "overview");
                    intent.setClassName(getActivity(), MintConstants.ACTIVITY_CREATE_BILL_REMINDER);
                }
            }
        } else {
            // With no active reminders, suggestions or an auto-created reminder open the SUGGESTED
            // list; otherwise the create screen opens.
            if ((suggestedBRs != null && suggestedBRs.size() != 0) || BillReminderDao.getInstance().doesBrExist(AUTO_CREATED)) {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "overview", "all_bills", "bills", null);
                intent.putExtra("source", "overview");
                intent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
                intent.putExtra("listType", "SUGGESTED");
                intent.putExtra("parent", "overview");
                intent.putExtra("scope_area", "overview");
            } else {
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "overview", "bills", "bills", null);
                Mixpanel.trackEvent("reminder add/start", "overview");
                intent.putExtra("source", "overview");
                intent.putExtra("isBillNotExist", true);
                intent.putExtra("parent", "overview");
                intent.putExtra("scope_area", "overview");
                intent.setClassName(getActivity(), MintConstants.ACTIVITY_CREATE_BILL_REMINDER);
            }

        }
        // Extras are set only by branches that chose a destination, so an intent without extras
        // means no screen is opened.
        if (intent.getExtras() != null) {
            startActivity(intent);
        }

    }

    @Override
    protected String getMixpanelCardName() {
        return "bill reminders";
    }
}
