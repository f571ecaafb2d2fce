/*
 * Shows a single feed card for unread fee alerts, visible only when at least one exists. With one
 * alert the card shows that alert's own title and details. With several, it parses a dollar amount
 * out of each alert's details, sums them and shows a combined "Fees" message. Drawing queues every
 * shown alert to be marked viewed through FeedUtils. A tap opens the transactions behind the
 * alerts: the account transaction list for a single alert, or a list of the stored transactions
 * for several.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AccountDao;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dao.TxnDao;
import com.lorlemex.data.mm.dto.AccountDto;
import com.lorlemex.data.mm.dto.AlertDto;
import com.lorlemex.data.util.MintFormatUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MinFeeAlertUpdatesFragment extends BaseCardFragment implements View.OnClickListener {
    private List<AlertDto> alerts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.mint_feed_row, null);
        InstrumentationCallbacks.setOnClickListenerCalled(root, this);
        this.hiddenByDefault = true;
        return root;
    }

    @Override
    public void getData() {
        alerts = AlertDao.getInstance().getUnreadFeeAlerts();
    }

    @Override
    protected boolean shouldDrawFragment() {
        // setCardVisible runs on every check, so the card hides again if a later load returns no
        // unread fee alerts.
        boolean shouldDrawFragment = !isEmpty(alerts);
        setCardVisible(shouldDrawFragment);

        return shouldDrawFragment;
    }

    @Override
    public void drawFragment() {
        String title = "";
        String subtitle = "";
        TextView alertTitle = (TextView) findViewById(R.id.list_row_title);
        TextView alertSubtitle = (TextView) findViewById(R.id.list_row_subtitle);
        ImageView alertIcon = (ImageView) findViewById(R.id.list_row_icon);
        
        if (alerts.size() == 1) {
        	// Create a title and message for a single fee alert
        	AlertDto alert = alerts.get(0);
        	if (alertTitle != null) {
                title = alert.getAlertTitle(getActivity());
            }
            if (alertSubtitle != null) {
                subtitle = alert.getDetails();
            }
            FeedUtils.addAlertToMarkViewed(alert.getId());
        }
        else {
        	// Iterate all fee alerts and compute total amount of fees charged
        	double feesTotal = 0.0;
        	// Matches a dollar sign, then either digits with a period and two digits or bare
        	// digits, then a required period, with group 1 holding the amount. Example: "charged
        	// $12.50." yields "12.50", and "$5." yields "5".
        	String matchingRegex = "\\$((\\d+)(\\.)(\\d\\d)|(\\d+))(\\.)";
        	String groupFee = "";
        	for (AlertDto alert : alerts) {
        		String alertDetails = alert.getDetails();
        		// Isolate the fee
        		Pattern p = Pattern.compile(matchingRegex);
        		Matcher m = p.matcher(alertDetails);
        		boolean found = m.find();
        		// Alerts whose details contain no match add nothing to the total but are still
        		// marked viewed. Example: details with "$12.50." and "$5." sum to 17.5 before
        		// currency formatting.
        		if (found) {
        			groupFee = m.group(1);
        			feesTotal += Double.parseDouble(groupFee);
        		}
        		FeedUtils.addAlertToMarkViewed(alert.getId());
        	}
        	subtitle = "You have been charged " + MintFormatUtils.formatCurrencyWithLeadZero(feesTotal) + " in fees.";
        	title = "Fees";
        }

        if (TextUtils.isEmpty(title)) {
            alertTitle.setVisibility(View.INVISIBLE);
        } else {
            alertTitle.setText(title);
            alertTitle.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(subtitle)) {
            alertSubtitle.setVisibility(View.INVISIBLE);
        } else {
            alertSubtitle.setText(subtitle);
            alertSubtitle.setVisibility(View.VISIBLE);
        }

        if (alertIcon != null) {
            // The icon always comes from the first alert, even when several are combined into one
            // message.
            int resId = FeedListAdapter.getSmallAlertIcon(alerts.get(0));
            alertIcon.setBackgroundResource(resId);
        }
    }

	@Override
    public void onClick(View v) {
        if (this.alerts != null && this.alerts.size() > 0) {
            if (this.alerts.size() == 1) {
                AlertDto alert = this.alerts.get(0);
                // If the alert has no account id or the account is not found, the tap does
                // nothing.
                if (alert.getAccountId() != null) {
                    AccountDto account = AccountDao.getInstance().getAccountById(alert.getAccountId());
                    if (account != null) {
                        Intent intent = FeedUtils.launchTxnListForAlertWithAccount(getActivity(), alert, account);
                        this.getActivity().startActivity(intent);
                    }
                }
            }
            else {
	            ArrayList<Long> txnIdList = new ArrayList<Long>();
	            for (AlertDto alert : this.alerts) {
	                long txnId = alert.getTransactionId();
	                // Only transactions that still exist in TxnDao are passed on, and if none
	                // remain no activity starts.
	                if (TxnDao.getInstance().get(txnId) != null) {
	                    txnIdList.add(txnId);
	                }
	            }
	
	            if (!txnIdList.isEmpty()) {
	                Intent intent = new Intent();
	                // These extras tell the transaction list where the request came from and carry
	                // the ids to display.
	                intent.putExtra("source", "alert");
	                intent.putExtra("parent", getSegmentTrackingName());
	                intent.putExtra("caller_screen", MinFeeAlertUpdatesFragment.class.getName());
	                intent.setClassName(getActivity(), MintConstants.getTransactionListActivity());
	                intent.putExtra("txnIdList", txnIdList);
	                this.startActivity(intent);
	            }
            }
        }
    }
	
    @Override
    protected String getMixpanelCardName() {
        return "fee alerts";
    }

    @Override
    public String getSegmentTrackingName() {
        return "alerts";
    }
}
