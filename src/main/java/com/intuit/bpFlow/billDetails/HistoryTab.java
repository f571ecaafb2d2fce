/*
 * Shows the payment history for one biller sub account inside the bill details pager. Once the
 * activity is created, it shows a loading indicator and requests the bills history view model. On
 * success it looks up the entries for the sub account built from the fragment's content account
 * and login ref arguments. It then either fills the list through BillHistoryAdapter or shows the
 * empty state, reporting an analytics event with a null-state flag. A failed request shows the
 * empty state without sending an event.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.viewModel.billHistory.BillHistoryViewModel;
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModel;
import com.intuit.bpFlow.viewModel.billHistory.BillsHistoryViewModelService;
import com.intuit.bpFlow.viewModel.billHistory.SubAccountIdentifier;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.infra.reports.ClientLog;

import java.util.List;

public class HistoryTab extends AbstractFragment
{
	private BillHistoryAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		ClientLog.d("HistoryTab", "onCreateView started");
		View view = inflater.inflate(R.layout.history_tab, container, false);
		ListView list = (ListView)view.findViewById(R.id.historyList);
		// Enables nested scrolling on the list so its scrolling can be shared with a nested
		// scrolling parent.
		ViewCompat.setNestedScrollingEnabled(list, true);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The loading view is shown before the request, and each result path hides it again.
		showView(R.id.loadingProgress);
		initBillHistory();
	}

	private void initBillHistory()
	{
		final AbstractActivity activity = getMyActivity();
		// With no activity, for example once the fragment is detached, nothing is requested and
		// the loading view stays visible.
		if (activity != null)
		{
			BillsHistoryViewModelService.getInstance(activity).get(new ServiceCaller<BillsHistoryViewModel>()
			{
				@Override
				public void success(BillsHistoryViewModel data)
				{
					MixpanelEvent event = new MixpanelEvent("bill details/history", "bill details");
					Reporter reporter = Reporter.getInstance(activity);

					// if there is no history for this biller's sub account, show the empty state
					SubAccountIdentifier subAccountIdentifier = new SubAccountIdentifier(getContentAccountRef(), getContentLoginRef());
					List<BillHistoryViewModel> billsHistoryModel =
							data.getBillHistoryMap().get(subAccountIdentifier);
					if (billsHistoryModel == null){
						initNoData();
						event.addProp("null state", "yes");
						reporter.reportEvent(event);
					}
					else {
						initLayout(billsHistoryModel);
						event.addProp("null state", "no");
						reporter.reportEvent(event);
					}
				}

				@Override
				public void failure(Exception e)
				{
					initNoData();
				}
			});
		}
	}

	private void initLayout(List<BillHistoryViewModel> billsHistoryModel)
	{
		hideView(R.id.loadingProgress);
		showView(R.id.history_list_data);

		adapter = new BillHistoryAdapter(getMyActivity());
		adapter.setList(billsHistoryModel);

		// The list view may be absent if the fragment's view is gone, so the adapter is attached
		// only when the view is found.
		if (getList() != null)
		{
			getList().setAdapter(adapter);
		}
	}

	private void initNoData()
	{
		// Skipped after detach, since the text fields are filled through the activity.
		if (getMyActivity() != null)
		{
			hideView(R.id.loadingProgress);
			getMyActivity().initTextField(R.id.bill_history_null_text1, getString(R.string.history_null_text1));
			getMyActivity().initTextField(R.id.bill_history_null_text2, getString(R.string.bill_history_null_text));
			showView(R.id.noBillHistory);
			hideView(R.id.history_list_data);
		}
	}

	private ListView getList()
	{
		return (ListView)findViewInFragmentRootView(R.id.historyList);
	}

	/**
	 * The keys match what BillDetailsTabsAdapter writes for the history tab; a fragment created
	 * without arguments would fail here.
	 */
	public String getContentAccountRef() {
		return getArguments().getString("biller_content_account_ref");
	}

	public String getContentLoginRef() {
		return getArguments().getString("biller_content_login_ref");
	}
}
