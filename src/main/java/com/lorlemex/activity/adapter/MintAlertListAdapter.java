/*
 * Binds AlertDTOs to rows showing a type name colored by alert type, the details, a relative date
 * label, an unread marker, and an arrow when the alert is tied to an account. The date words are
 * read from resources once, by the first constructor, into static fields that every instance
 * shares. selectItem opens the transaction list for the alert's account.
 */
package com.lorlemex.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlemex.R;
import com.lorlemex.dao.AccountDao;
import com.lorlemex.dto.AlertDTO;
import com.lorlemex.util.MintConstants;
import com.lorlemex.util.MintFormatUtils;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MintAlertListAdapter extends BaseAdapter {
	private LayoutInflater _inflater;
	private List<AlertDTO> _alerts;
	private Context _context;

	public MintAlertListAdapter(Context context, List<AlertDTO> alerts) {
		_alerts = alerts;
		_inflater = LayoutInflater.from(context);
		_context = context;
		// All four strings are set together, so checking YESTERDAY alone guards all of them.
		if (YESTERDAY == null) {
			Resources resources = context.getResources();
			YESTERDAY = resources.getString(R.string.yesterday);
			TODAY = resources.getString(R.string.today);
			TOMORROW = resources.getString(R.string.tomorrow);
			DAYS_AGO = resources.getString(R.string.days_ago);
		}
	}

	public int getCount() {
		return _alerts.size();
	}

	public Object getItem(int position) {
		return _alerts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	static class ViewHolder {
		public TextView alertType;
		public TextView alertDetails;
		public TextView alertDate;
		private ImageView newImageView;
		private ImageView arrowView;
	}

	/**
	 * getView relies on every row it receives back carrying the ViewHolder tag set here.
	 */
	private View createView() {
		View row;
		ViewHolder holder;
		row = _inflater.inflate(R.layout.alertrow, null);
		holder = new ViewHolder();
		holder.alertType = (TextView)row.findViewById(R.id.alertType);
		holder.alertDetails = (TextView)row.findViewById(R.id.alertDetails);
		holder.alertDate = (TextView)row.findViewById(R.id.alertDate);
		holder.newImageView = (ImageView)row.findViewById(R.id.new_indicator);		
		holder.arrowView = (ImageView)row.findViewById(R.id.to_account);
		row.setTag(holder);
		return row;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createView();
		}

		final ViewHolder holder = (ViewHolder)convertView.getTag();

		AlertDTO alert = _alerts.get(position);
		int txtColor = R.color.black;
		// Strings are looked up by name, e.g. type 3 uses "com.lorlemex:string/alert.type.3".
		String baseResource = "com.lorlemex:string/alert.type.";
		String resource = baseResource + "0";

		int alertType = alert.getIntAlertType();
		resource = baseResource + alertType;

		// Types 1 to 10 and 25 keep their own resource name and pick a color: type 9 gives
		// "alert.type.9" in the bad color. Any other type, such as 12, falls back to
		// "alert.type.0" in black.
		switch(alertType) {
			case 1:
				txtColor = R.color.warning;
				break;
			case 2:
				txtColor = R.color.warning;
				break;
			case 3:
				txtColor = R.color.good;
				break;
			case 4:
				txtColor = R.color.warning;
				break;
			case 5:
				txtColor = R.color.warning;
				break;
			case 6:
				txtColor = R.color.warning;
				break;
			case 7:
				txtColor = R.color.warning;
				break;
			case 8:
				txtColor = R.color.warning;
				break;
			case 9:
				txtColor = R.color.bad;
				break;
			case 10:
				txtColor = R.color.bad;
				break;
			case 25:
				txtColor = R.color.warning;
				break;
			default:
				resource = baseResource + "0";
		}
		// add the new indicator if the alert has not been viewed
		ImageView view = holder.newImageView;
		if (view != null) {
			if (alert.getNewAlert()) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}

		// add the arrow if there's an account associated with the alert
		Long accountId = alert.getAccountId();
		view = holder.arrowView;
		// Both null and 0 mean no linked account, matching the check in selectItem; INVISIBLE
		// keeps the arrow's space.
		if ((accountId != null) && (accountId != 0)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE);
		}

		Resources resources = _context.getResources();
		// load correct string for alert type
		String alertName;
		// getIdentifier returns 0 when no string has that full name, and the alert's own type text
		// is then shown.
		int valueId = resources.getIdentifier(resource, null, null);
		if (valueId != 0) {
			alertName = resources.getString(valueId);
		} else {
			alertName = alert.getStringAlertType();
		}
		holder.alertType.setText(alertName);

		Resources res = _context.getResources();
		int textColor = res.getColor(txtColor);
		holder.alertType.setTextColor(textColor);
		holder.alertDetails.setText(alert.getDetails());
		// An alert with no date is treated as dated now, so it is labeled today.
		Long today = (new Date()).getTime();
		Long alertTime = today;
		if (alert.getDate() != null) {
			alertTime = (alert.getDate()).getTime();
		}
		// Integer division counts whole days and truncates toward zero: 36 hours ago gives 1,
		// yesterday; 20 hours ahead gives 0, today; 3 days ago passes 3 to the DAYS_AGO pattern.
		long diffDays = (today - alertTime) / (24L * 60L * 60L * 1000L);
		String dateText = "";
		if (diffDays == 0) {
			dateText = TODAY;
		} else if (diffDays == 1) {
			dateText = YESTERDAY;
		} else if ((diffDays < 8) && (diffDays > 0)) {
			dateText = MessageFormat.format(DAYS_AGO, diffDays);
		} else if ((diffDays < 0) && (diffDays > -8)) {
			diffDays = -diffDays;
			if (diffDays == 1) {
				dateText = TOMORROW;
			} else { // go upto a week ahead.
				Calendar cal = Calendar.getInstance();
				// The future day is rebuilt as now plus whole days, so 3 shows the weekday three
				// days from today.
				cal.setTimeInMillis(today + (diffDays * 24L * 60L * 60L * 1000L));
				dateText = AHEAD_FORMAT.format(cal.getTime());
			}
		} else {
			dateText = MintFormatUtils.formatDateForTxnView(alert.getDate());
		}

		holder.alertDate.setText(dateText);
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		
	}

	/**
	 * Does nothing for an alert without an account; otherwise the account's name goes along as the
	 * breadcrumb text.
	 */
	public void selectItem(int index) {
		AlertDTO alert = _alerts.get(index);
		// make the alert accounts clickable
		Long accountId = alert.getAccountId();
		if (accountId != null && accountId != 0) {
			String accountName = AccountDao.getAccountName(_context, accountId);
			Intent myIntent = new Intent();
			myIntent.setClassName("com.lorlemex", MintConstants.ACTIVITY_TRANSACTION_LIST);
			myIntent.putExtra(MintConstants.BUNDLE_TXN_ACCOUNTID, accountId);
			myIntent.putExtra(".breadcrumbs", accountName);
			_context.startActivity(myIntent);
		}
	}

	private static String YESTERDAY = null;
	private static String TODAY = null;
	private static String TOMORROW = null;
	private static String DAYS_AGO = null;
	/**
	 * "EEEE" gives the full weekday name in the default locale at class load.
	 */
	private static SimpleDateFormat AHEAD_FORMAT = new SimpleDateFormat("EEEE");

}
