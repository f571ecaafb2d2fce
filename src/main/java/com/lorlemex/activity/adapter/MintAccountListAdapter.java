/*
 * Binds a mixed list to three kinds of rows. An AccountDTO becomes an account row with balance,
 * status line and arrow. An AccountType becomes a section heading. Any other object becomes an
 * "All Accounts" summary whose amount totals every AccountDTO in the list. getItemViewType returns
 * 0, 1 or 2 along the same branches as getView, so a recycled convertView carries the layout and
 * ViewHolder tag of its branch.
 */
package com.lorlemex.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dto.AccountDTO;
import com.lorlemex.dto.AccountDTO.AccountType;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class MintAccountListAdapter extends BaseAdapter {

	private final LayoutInflater _inflater;

	/**
	 * The caller's list is kept, not copied; ids, counts and view types are all read from it on
	 * each call.
	 */
	private List<Object> _fullList;

	public MintAccountListAdapter(final Context context, final List<Object> accountList) {
		_fullList = new ArrayList<Object>();
		_inflater = LayoutInflater.from(context);
		_fullList = accountList;
	}

	public int getCount() {
		return _fullList.size();
	}

	public Object getItem(final int position) {
		return _fullList.get(position);
	}

	public long getItemId(final int position) {
		return position;
	}

	/**
	 * Heading rows fill in only accountName, so their other fields stay null and setHolderDefaults
	 * is never called on them.
	 */
	private class ViewHolder {

		public TextView accountName;

		public TextView accountDesc;

		public TextView amount;

		public TextView lastUpdateTime;

		public ImageView accountRowArrow;
	}

	/**
	 * Undoes what earlier binds may have changed on a recycled row: removes CENTER_VERTICAL
	 * (addRule with 0 clears the rule) and makes amount, update time and arrow visible again,
	 * since the summary row hides the time and some account types hide the arrow.
	 */
	private void setHolderDefaults(final ViewHolder holder) {
		RelativeLayout.LayoutParams amountLayout = (RelativeLayout.LayoutParams)holder.amount.getLayoutParams();
		amountLayout.addRule(RelativeLayout.CENTER_VERTICAL, 0);
		holder.amount.setLayoutParams(amountLayout);
		holder.amount.setVisibility(View.VISIBLE);
		holder.lastUpdateTime.setVisibility(View.VISIBLE);
		holder.accountRowArrow.setVisibility(View.VISIBLE);
		return;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View row;
		Object listObject = _fullList.get(position);
		if (listObject instanceof AccountDTO) {
			final ViewHolder holder;
			if (convertView == null) {
				row = _inflater.inflate(R.layout.account_xlist_child, null);
				holder = new ViewHolder();
				holder.accountName = (TextView)row.findViewById(R.id.AccountListAcctName);
				holder.accountDesc = (TextView)row.findViewById(R.id.AccountListDescription);
				holder.amount = (TextView)row.findViewById(R.id.AccountListAmount);
				holder.lastUpdateTime = (TextView)row.findViewById(R.id.AccountListUpdateTime);
				holder.accountRowArrow = (ImageView)row.findViewById(R.id.accountRowArrow);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder)row.getTag();
			}
			setHolderDefaults(holder);
			AccountDTO account = (AccountDTO)listObject;
			holder.accountName.setText(account.getAccountName());
			holder.accountDesc.setText(account.getFiName());
			// Account rows show whole units; the amount is green only when strictly positive, and
			// zero or negative is black.
			holder.amount.setText(MintFormatUtils.formatCurrencyNoCents((account.getBalance()).floatValue()));
			if (account.getBalance().floatValue() > 0.0f) {
				holder.amount.setTextColor(MintConstants.COLOR_GOOD);
			} else {
				holder.amount.setTextColor(Color.BLACK);
			}

			// Set the last update time
			if (account.getErrorMessage() != null) {
				holder.lastUpdateTime.setText(account.getErrorStringHeadline());
			} else {
				String lastUpdatedText = MintFormatUtils.formatTimeDifference(account.getLastUpdatedTime());
				if (account.isZillow()) {
					holder.lastUpdateTime.setText("Zestimate from " + lastUpdatedText);
				} else {
					holder.lastUpdateTime.setText(lastUpdatedText);
				}
			}

            // For every other account type the arrow stays visible from setHolderDefaults.
            if (account.getAccountType() == AccountType.LOAN ||
                    account.getAccountType() == AccountType.MORTGAGE ||
                    account.getAccountType() == AccountType.VEHICLE ||
                    account.getAccountType() == AccountType.OTHER_PROPERTY ||
                    account.getAccountType() == AccountType.REAL_ESTATE ||
                    account.getAccountType() == AccountType.UNKNOWN) {
				// these account types should not be clickable
				holder.accountRowArrow.setVisibility(View.INVISIBLE);
			}

		} else if (listObject instanceof AccountType) {
			final ViewHolder holder;
			if (convertView == null) {
				row = _inflater.inflate(R.layout.account_xlist_parent, null);
				holder = new ViewHolder();
				holder.accountName = (TextView)row.findViewById(R.id.AccountListAcctName);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder)row.getTag();
			}
			// This is the same object as listObject, read again and cast.
			AccountDTO.AccountType accountType = (AccountType)_fullList.get(position);
			holder.accountName.setText(accountType.getDisplayName());
		} else {
			final ViewHolder holder;
			if (convertView == null) {
				row = _inflater.inflate(R.layout.account_xlist_child, null);
				holder = new ViewHolder();
				holder.accountName = (TextView)row.findViewById(R.id.AccountListAcctName);
				holder.accountDesc = (TextView)row.findViewById(R.id.AccountListDescription);
				holder.amount = (TextView)row.findViewById(R.id.AccountListAmount);
				holder.lastUpdateTime = (TextView)row.findViewById(R.id.AccountListUpdateTime);
				holder.accountRowArrow = (ImageView)row.findViewById(R.id.accountRowArrow);
				row.setTag(holder);
			} else {
				row = convertView;
				holder = (ViewHolder)row.getTag();
			}
			setHolderDefaults(holder);
			holder.accountName.setText(row.getResources().getString(R.string.aclist_all_accounts));
			holder.accountDesc.setText(row.getResources().getString(R.string.aclist_all_transactions));
			// Summed in double over every AccountDTO in the list. For example, 120.50 and -20.50
			// total 100.00, shown in the good color.
			double totalBal = 0;
			for (Object temp : _fullList) {
				if (temp instanceof AccountDTO) {
					totalBal += ((AccountDTO)temp).getBalance().doubleValue();
				}
			}
			// The total keeps cents, unlike the individual account rows.
			holder.amount.setText(MintFormatUtils.formatCurrency(totalBal));
			holder.amount.setTextSize(18);
			holder.amount.setPadding(0, 5, 0, 0);

			if (totalBal > 0.0f) {
				holder.amount.setTextColor(MintConstants.COLOR_GOOD);
			} else {
				holder.amount.setTextColor(Color.BLACK);
			}

			// The summary row has no update time, so its space is removed.
			holder.lastUpdateTime.setVisibility(View.GONE);
		}
		return row;
	}

	@Override
	public int getViewTypeCount() {
		// 3 is for AccountTypes, "All Accounts" & AccountDTOs
		return 3;
	}

	@Override
	public int getItemViewType(final int position) {
		int viewType;
		Object listObject = _fullList.get(position);
		if (listObject instanceof AccountDTO) {
			viewType = 0;
		} else if (listObject instanceof AccountType) {
			viewType = 1;
		} else { // "All accounts"
			viewType = 2;
		}
		return viewType;
	}
}
