/*
 * Draws a compact overview card of bill reminders. The base class inflates the card, sets its
 * title and "see all" text from abstract getters, and draws up to three reminder rows separated by
 * dividers. The nested Upcoming and Suggested subclasses supply those texts and load billDtos in
 * getData, which drawFragment then reads. With no data the card asks its parent overview fragment
 * to hide it. Tapping the action link opens the full reminder list, and tapping a row opens the
 * edit screen with that reminder's extras.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.overview.BaseOverviewFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintFormatUtils;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.util.MLog;

import java.util.Collections;
import java.util.List;

/**
 * Class to draw Bill Reminders section on Overview This is a wrapper class
 * around mint_min_list_card.xml
 * 
 */

public abstract class MinBillRemindersUpdatesFragment extends MintBaseFragment implements View.OnClickListener {
	// Root view
	View rootView;


	// This layout holds the bill reminder rows
	private LinearLayout billRemindersLV;

	// Bill reminders to show, loaded by the subclasses
	protected List<BillReminderDto> billDtos = null;
	protected LayoutInflater inflater;
	/**
	 * Upper bound on rows drawn by drawFragment.
	 */
	int MAX_BILL_REMINDERS = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Save the layout
		rootView = inflater.inflate(R.layout.mint_min_list_card, container, false);
		// Tag the rootView to this Class
		rootView.setTag(this);

		((TextView) rootView.findViewById(R.id.title)).setText(getTitle());

		// Link to the full bill reminder list
		TextView loadAllTxns = (TextView) rootView.findViewById(R.id.action);
		loadAllTxns.setText(getLoadAllText());
		loadAllTxns.setOnClickListener(this);

		// This layout holds the bill reminder rows
		billRemindersLV = (LinearLayout) rootView.findViewById(R.id.listview_section);
		this.inflater = inflater;
		return rootView;
	}

	protected abstract String getTitle();

	protected abstract String getLoadAllText();

	@Override
	public void getData() {

	}

	/**
	 * Draws up to MAX_BILL_REMINDERS rows, or hides the card when there are none.
	 */

	@Override
	public void drawFragment() {
		// Requires the parent to be a BaseOverviewFragment; the card is hidden by its tag rather
		// than drawn empty.
		if(billDtos == null || billDtos.size() == 0 ) {
			((BaseOverviewFragment) getParentFragment()).changeFragmentVisibility(getTag(), false, false);
			return;
		}

		TextView view = (TextView) rootView.findViewById(R.id.action);		
		// Clearing first keeps a redraw from appending rows to the previous ones.
		billRemindersLV.removeAllViews();
		// One divider leads and each row adds one; 5 reminders give 1 + 3 × 2 = 7 children,
		// drawing stops at the fourth.
		billRemindersLV.addView(inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billRemindersLV, false));
		int billDtoCounter = 0;
		for (BillReminderDto dto : billDtos) {
			billDtoCounter++;
			if (billDtoCounter <= MAX_BILL_REMINDERS) {
				View bilLReminderRow = inflater.inflate(R.layout.mint_row_item_title_subtitle_amount, billRemindersLV, false);
				bilLReminderRow.setOnClickListener(this);
				// The tag carries the reminder to onClick, which rebuilds the edit extras from it.
				bilLReminderRow.setTag(dto);
				TextView titleTV = (TextView) bilLReminderRow.findViewById(R.id.list_row_title);
				TextView subtitleTV = (TextView) bilLReminderRow.findViewById(R.id.list_row_subtitle);
				TextView amountTV = (TextView) bilLReminderRow.findViewById(R.id.list_row_amount);

				titleTV.setText(dto.getBillDescription());

				// Rows without a next pay date hide the subtitle instead of showing a bare "Due ".
				String dateString = "Due ";
				if (dto.getNextBillPayDate() != null) {
					dateString += MintFormatUtils.formatDateForTxn(dto.getNextBillPayDate());
					subtitleTV.setText(dateString);
				} else {
					subtitleTV.setVisibility(View.GONE);
				}
				amountTV.setText(MintFormatUtils.formatCurrencyNoCents(dto.getBillAmount().doubleValue(), 4));
				MLog.v("BUG", dto.getBillDescription());
				billRemindersLV.addView(bilLReminderRow);
				billRemindersLV.addView(inflater.inflate(R.layout.mint_list_divider_with_horz_pad, billRemindersLV, false));
			} else {
				// Returns on the first reminder past the limit, so the rest are never inflated.
				return;
			}
		}

	}

	@Override
	public void onClick(View v) {
        // Any view other than the action link is a row, since rows are the only other views given
        // this listener.
        if (v.getId() == R.id.action) {
            Intent myIntent = new Intent();
            myIntent.setClassName(getActivity(), MintConstants.ACTIVITY_BILL_REMINDER_LIST);
            startActivity(myIntent);
        } else {
            Intent myIntent = new Intent();
            final Object obj = v.getTag();
            if (obj instanceof BillReminderDto) {
                final BillReminderDto dto =  (BillReminderDto) obj;
                // Same extra keys as BillReminderListFragment, read by BillReminderEditFragment.
                myIntent.putExtra("billReminderName", dto.getBillDescription());
                myIntent.putExtra("billReminderAmount", dto.getBillAmount().doubleValue());
                myIntent.putExtra("nextPayDate", dto.getNextBillPayDate());
            }
            myIntent.setClassName(getActivity(), MintUtils.getActivityName(BillReminderEditActivity.class.getName()));
            startActivity(myIntent);
        }
	}


	public static class Upcoming extends MinBillRemindersUpdatesFragment {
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
			// The returned list is sorted in place, so the card shows its first three by natural
			// order.
			billDtos = BillReminderDao.getInstance().getUpcomingBRs(7, 0, false);
			Collections.sort(billDtos);
		}
	}

	public static class Suggested extends MinBillRemindersUpdatesFragment {
        @Override
        public String getTitle() {
            return getResources().getString(R.string.mint_min_bill_reminders_suggested_title);
        }

        @Override
		public String getLoadAllText() {
            return getResources().getString(R.string.mint_min_bill_reminders_see_all);
		}

		@Override
		public void getData() {
			// Only reminders with status SUGGESTED are loaded, then sorted so the first three are
			// shown.
			billDtos = BillReminderDao.getInstance().getBillsByType("SUGGESTED");
			Collections.sort(billDtos);
		}
	}

}
