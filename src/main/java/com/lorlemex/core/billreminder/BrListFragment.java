/*
 * Shows the bill reminder list in "ACTIVE" or "SUGGESTED" mode, read from the "listType" extra of
 * the activity's intent. onCreateView sets up the list and its loading view; getData loads all
 * reminders from the DAO, and drawFragment passes them to a new BrListAdapter. onResume launches a
 * background fetch with action code 4, whose completion calls onRefreshComplete, and onPause
 * unregisters the adapter's per-reminder listeners. Tapping a reminder row opens the edit screen.
 */
package com.lorlemex.core.billreminder;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.dto.ResponseDto;
import com.lorlemex.data.mm.dao.BillReminderDao;
import com.lorlemex.data.mm.dto.BillReminderDto;
import com.lorlemex.data.service.rest.BillReminderService;
import com.lorlemex.data.util.AsyncAction;
import com.lorlemex.data.util.Mixpanel;
import com.lorlemex.reports.SegmentInOnePlace;

import java.util.List;

public class BrListFragment extends MintBaseFragment implements AdapterView.OnItemClickListener {

	private String AUTO_CREATED = "AUTO_CREATED";
	String brListType = "ACTIVE";

	protected List<BillReminderDto> billDtos;
	protected TextView emptyTV;
	protected ListView billRemLV;
	protected BrListAdapter adapter;
	String source;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// get the args
		Bundle args = getActivity().getIntent().getExtras();
		if (args != null) {
			// Defaults to "ACTIVE" when the extra is absent; source is passed on to tracking and
			// to the next screen.
			brListType = args.getString("listType", "ACTIVE");
			source = args.getString("source");
		}

		// With no suggestions left, the activity finishes and opens the create-reminder screen
		// instead, but the view is still inflated and returned.
		if (isSuggestedList()) {
			int size = BillReminderDao.getInstance().getBillsByType("SUGGESTED").size();
			if (size < 1) {
				//there aren't any suggested ones left
				getActivity().finish();
				Intent i = new Intent();
				i.putExtra("source", source);
				i.setClassName(getActivity(), MintConstants.ACTIVITY_CREATE_BILL_REMINDER);
				startActivity(i);
			}
		} else {
			Mixpanel.trackEvent("reminder view", source);
		}

		View root = inflater.inflate(R.layout.mint_simple_list_fragment, container, false);
		root.setTag(this);
		getActivity().setTitle(getString(isSuggestedList() ? R.string.mint_add_br : R.string.mint_bill_reminder));
		emptyTV = root.findViewById(android.R.id.empty);
		// Shows a loading message until drawFragment switches it to the no-reminders text.
		emptyTV.setText(R.string.mint_generic_loading_msg);

		billRemLV = root.findViewById(android.R.id.list);
		billRemLV.setEmptyView(emptyTV);
		InstrumentationCallbacks.setOnItemClickListenerCalled(billRemLV, this);

		setHasOptionsMenu(true);

		return root;
	}

	@Override
	protected synchronized void getData() {
		billDtos = BillReminderDao.getInstance().getAllDtos();
	}

	@Override
	public void drawFragment() {

		emptyTV.setText(R.string.mint_no_br);

		// A new adapter is built on each draw; it filters billDtos by the list type itself.
		adapter = new BrListAdapter(this, billDtos, brListType);
		billRemLV.setAdapter(adapter);
		billRemLV.requestFocus();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (billDtos != null) {
			for (BillReminderDto dto : billDtos){
				// The keys are built the same way as in the adapter's getView (adapter class plus
				// reminder id), so they match what it registered.
				AsyncAction.unregister(new AsyncAction.Key(BrListAdapter.class, dto.getId()), adapter);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		getReminders();
		backgroundQueryAndUpdate(false);
	}

	private void getReminders() {
		// A single fixed key for this fragment; action code 4 is what onActionComplete checks
		// before calling onRefreshComplete.
		AsyncAction.Key key = new AsyncAction.Key(BrListFragment.class, 0);
		setActionKey(key);
		AsyncAction.launch(key, 4, new AsyncAction.Action() {
			@Override
			public ResponseDto run() {
				BillReminderService brServ = new BillReminderService();
				return brServ.getBillRemindersFirst();
			}
		});
	}

	@Override
	public void onActionComplete(AsyncAction.Key key, int actionCode, ResponseDto response) {
		if (actionCode == 4) {
			onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
		Object o = adapter.getItem(pos);
		
		Intent i = new Intent();
		// Only reminder rows open the editor, receiving the reminder id; marker and banner rows do
		// nothing.
		if (o instanceof BillReminderDto) {
			SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), "all_bills", "bills", "bills", null);
			i.putExtra("billReminderId", ((BillReminderDto) o).getId());
			i.putExtra("source", "reminder list");
			i.putExtra("parent", "all_bills");
			i.setClassName(getActivity(), MintConstants.ACTIVITY_EDIT_BILL_REMINDER);
			Mixpanel.trackEvent("reminder edit/start", "reminder list");
			startActivity(i);
		}
	}

	private boolean isSuggestedList() {
		return brListType != null && brListType.equalsIgnoreCase("SUGGESTED");
	}

	@Override
	public String getMixpanelLocation() {
		if (isSuggestedList()) {
			return "Suggested Bill Reminders";
		} else {
			return "Bill Reminders";
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The add-bills menu item is offered only on the active list.
		if (!isSuggestedList()) {
			// allow adding bills only while no auto-created bill reminder exists
			if (!BillReminderDao.getInstance().doesBrExist(AUTO_CREATED)) {
				addToActionBarMenu(menu, R.id.mint_menu_add_bill, R.string.mint_add_bills);
			}
		}
	}

	@Override
	public String getSegmentTrackingName() {
		return "all_bills";
	}
}
