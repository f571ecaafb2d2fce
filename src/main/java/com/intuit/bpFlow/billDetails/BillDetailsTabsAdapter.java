/*
 * Supplies the bill details pager with one fragment per tab, in the order of the given list of
 * string resource IDs. getItem matches the ID at a position against four tab strings and builds
 * that tab's fragment. Every tab receives source; the latest bill and transactions tabs also get
 * the bill ID, while the payments and history tabs get the content account and login refs.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractFragment;

import java.util.List;

public class BillDetailsTabsAdapter extends FragmentPagerAdapter
{
	/**
	 * Holds string resource IDs, not text; each ID selects both the tab and its fragment type.
	 */
	List<Integer> tabNames;
	private String billId;
	private String billerContentAccountRef;
	private String billerContentLoginRef;
	private final String source;

	public BillDetailsTabsAdapter(FragmentManager fm, 
			List<Integer> tabNameArray, String billId, String billerContentAccountRef, String billerContentLoginRef, String source)
	{
		super(fm);
		this.tabNames = tabNameArray;
		this.billId = billId;
		this.billerContentAccountRef = billerContentAccountRef;
		this.billerContentLoginRef = billerContentLoginRef;
		this.source = source;
	}

	@Override
	public Fragment getItem(int position)
	{
		Bundle bundle = new Bundle();
		bundle.putString("source", source);

		AbstractFragment fragment = null;
		// Compared with equals on the boxed Integer, because == would compare references for
		// values outside the small Integer cache, which covers resource IDs.
		Integer resId = tabNames.get(position);

		if (resId.equals(R.string.latestBillTab))
		{
			// The bill ID travels under the biller_id key, which the latest bill and transactions
			// tabs read.
			bundle.putString("biller_id", billId);
			fragment = new LatestBillTab();
			fragment.setArguments(bundle);
		}
		else if (resId.equals(R.string.transactionsTab))
		{
			bundle.putString("biller_id", billId);
			fragment = new TransactionsTab();
			fragment.setArguments(bundle);
		}
		else if (resId.equals(R.string.paymentsTab))
		{
			bundle.putString("biller_content_account_ref", billerContentAccountRef);
			bundle.putString("biller_content_login_ref", billerContentLoginRef);
			fragment = new PaymentsTab();
			fragment.setArguments(bundle);
		}
		else if (resId.equals(R.string.historyTab))
		{
			bundle.putString("biller_content_account_ref", billerContentAccountRef);
			bundle.putString("biller_content_login_ref", billerContentLoginRef);
			fragment = new HistoryTab();
			fragment.setArguments(bundle);
		}
		
		// An ID that matches none of the four branches returns null, so the list should hold only
		// these tab string IDs.
		return fragment;
	}

	@Override
	public int getCount()
	{
		// The page count follows the list size, so each listed ID becomes one page.
		return tabNames.size();
	}
}
