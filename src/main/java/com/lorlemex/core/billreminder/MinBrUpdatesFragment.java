/*
 * Base for the Updates page cards that list up to three bill reminders and a "see all" action. The
 * subclasses Paid and Upcoming supply the title, the action text and getData, which fills
 * billDtos. shouldDrawFragment shows the card only when billDtos is not empty, and drawFragment
 * then rebuilds the rows. onClick sends the action view to the ACTIVE list and a tapped row, whose
 * tag holds its reminder, to that reminder's edit screen.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.util.MintFormatUtils;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.Segment;

import java.util.Collections;
import java.util.List;

/**
 * This is used in the Updates page. This class is base class for "Upcomings" and "Paid" bill reminders.
 */
public abstract class MinBrUpdatesFragment extends BaseCardFragment implements View.OnClickListener {


    protected LayoutInflater inflater;
    private LinearLayout billRemindersLV;
    /**
     * Filled by the subclass getData; Upcoming may leave it null when its checks fail.
     */
    protected List<BillReminderDto> billDtos = null;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.mint_min_list_card, container, false);
        // The root view is tagged with this fragment, while rows carry their reminder as the tag.
        rootView.setTag(this);

        TextView tv = (TextView) rootView.findViewById(R.id.title);
        tv.setText(getTitle());

        TextView actionLow = (TextView) rootView.findViewById(R.id.action);
        actionLow.setText(getLoadAllText());
        // The action view is told apart in onClick by its id, R.id.action.
        actionLow.setOnClickListener(this);

        billRemindersLV = (LinearLayout) rootView.findViewById(R.id.listview_section);

        // Kept because drawFragment inflates rows after onCreateView returns.
        this.inflater = inflater;

        return rootView;
    }


    @Override
    protected boolean shouldDrawFragment() {
        boolean draw = !isEmpty(billDtos);
        setCardVisible(draw);
        return draw;
    }

    @Override
    public void drawFragment() {

        TextView actionLow = (TextView) rootView.findViewById(R.id.action);

        // Clearing first stops repeated draws from piling up duplicate rows.
        billRemindersLV.removeAllViews();

        View v = inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billRemindersLV, false);
        // Adding divider at top
        billRemindersLV.addView(v);

        //Only populate 3 items
        int count = 0;

        // count is raised before the test, so the loop stops on the fourth item; five reminders
        // give three rows and four dividers, one at the top and one after each row.
        for (BillReminderDto brDto : billDtos) {
            count++;
            if (count > 3)
                break;

            View listRow = inflater.inflate(R.layout.mint_br_list_row, billRemindersLV, false);
            listRow.setOnClickListener(this);
            listRow.setTag(brDto);

            TextView listRowTitle = (TextView) listRow.findViewById(R.id.list_row_title);
            TextView listRowAmount = (TextView) listRow.findViewById(R.id.list_row_amount);
            TextView listRowDate = (TextView) listRow.findViewById(R.id.list_row_date);
            ImageView brIcon = (ImageView) listRow.findViewById(R.id.br_icon);
            brIcon.setBackgroundResource(R.drawable.mint_br_icon_light);

            listRowTitle.setText(brDto.getBillDescription());
            // The date line is hidden when there is no next pay date, instead of showing empty
            // text.
            if (brDto.getNextBillPayDate() != null) {
                listRowDate.setText("Due " + MintFormatUtils.formatDateForTxnView_3(brDto.getNextBillPayDate()));
            } else {
                listRowDate.setVisibility(View.GONE);
            }
            // The amount must be non-null here because doubleValue is called on it directly.
            listRowAmount.setText(MintFormatUtils.formatCurrencyNoCents(brDto.getBillAmount().doubleValue()));

            billRemindersLV.addView(listRow);

            v = inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billRemindersLV, false);
            // Adding divider
            billRemindersLV.addView(v);
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping the action view opens the full ACTIVE list with source "updates".
        if (view.getId() == R.id.action) {

            //Take user to bill reminder list page
            Intent intent = new Intent();
            intent.putExtra("listType", "ACTIVE");
            intent.putExtra("source", "updates");
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            Object tag = view.getTag();
            // Views without a BillReminderDto tag do nothing; a row opens the edit screen with
            // that reminder's id.
            if (tag instanceof BillReminderDto) {
                Segment.Companion.getInstance().sendPageEvent(getActivity(), "bills", "bills");

                //Take User to selected bill Reminder details
                intent.putExtra("billReminderId", ((BillReminderDto) tag).getId());
                intent.putExtra("source", "updates");
                intent.putExtra("parent", "bills");
                Mixpanel.trackEvent("reminder edit/start", "updates");
                intent.setClassName(getActivity(), MintConstants.ACTIVITY_EDIT_BILL_REMINDER);
                startActivity(intent);
            }
        }

    }


    @Override
    protected String getMixpanelCardName() {
        return getTitle();
    }

    /**
     * Used as the card title in onCreateView and as the Mixpanel card name.
     */
    protected abstract String getTitle();

    protected abstract String getLoadAllText();

    @Override
    public String getMixpanelLocation() {
        return "Bill Reminders";
    }

    @Override
    public String getSegmentTrackingName() {
        return "bills";
    }

    public static class Paid extends MinBrUpdatesFragment {

        @Override
        public String getTitle() {
            return getResources().getString(R.string.mint_min_bill_reminders_paid_title);
        }

        @Override
        public String getLoadAllText() {
            return getResources().getString(R.string.mint_min_bill_reminders_see_all);
        }

        @Override
        public void getData() {
            // Differs from Upcoming's query only by the final true argument, and it runs with no
            // capability checks.
            billDtos = BillReminderDao.getInstance().getUpcomingBRs(7, 0, true);
            Collections.sort(billDtos);
        }
    }

    public static class Upcoming extends MinBrUpdatesFragment {
        private String NO_BILL_REMINDERS = "NONE";

        @Override
        public String getTitle() {
            return getResources().getString(R.string.mint_min_bill_reminders_upcoming_title);
        }

        @Override
        public String getLoadAllText() {
            return getResources().getString(R.string.mint_min_bill_reminders_see_all);
        }

        @Override
        public void getData() {
            // If a dummy record exists that means user doesn't have any BRs. Do not query for any other BR.
            if (!supports(100002) && supports(100001) && !BillReminderDao.getInstance().doesBrExist(NO_BILL_REMINDERS)) {
                billDtos = BillReminderDao.getInstance().getUpcomingBRs(7, 0, false);
                Collections.sort(billDtos);
            }
        }
    }

}
