/*
 * Builds a dashboard card that summarizes stored alerts. getData loads every alert from AlertDao,
 * sorts them with the feed list comparator and counts the new ones. drawFragment then shows that
 * count as a badge and the first sorted alert's details as the headline. Tapping anywhere on the
 * card records a tracking event and opens the alerts list activity.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.base.CoreDelegate;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.mm.dao.AlertDao;
import com.lorlemex.data.mm.dto.AlertDto;

import java.util.Collections;
import java.util.List;

public class MinAlertDashboardFragment extends BaseCardFragment implements View.OnClickListener {
    // Instance member variables
    private List<AlertDto> alerts;
    /**
     * Recounted from zero on each getData call, so it always reflects the latest loaded list.
     */
    private int numNewAlerts;
    /**
     * Kept so drawFragment can extend the card's content description after the data arrives.
     */
    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(CoreDelegate.getInstance().convertResourceId(R.layout.mint_min_feed_fragment), container, false);
        // The whole card is the click target, so onClick handles any tap on it.
        InstrumentationCallbacks.setOnClickListenerCalled(root, this);
        root.setId(R.id.overviewRowAlerts);
        root.setContentDescription(getResources().getString(R.string.mint_access_overview_alerts));
        TextView title = (TextView) root.findViewById(R.id.title);
        if (title != null) {
            title.setText(R.string.mint_overview_alerts);
        }
        return root;
    }

    @Override
    protected void getData() {
        alerts = AlertDao.getInstance().getAllDtos();
        // Sorts the DAO's list in place, so alerts.get(0) in drawFragment is whichever alert the
        // comparator places first.
        Collections.sort(alerts, FeedListAdapter.getComparator());
        numNewAlerts = 0;

        for (AlertDto alert : alerts) {
            if (alert.isNew()) {
                numNewAlerts++;
            }
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Only a null list skips drawing. An empty list still draws, producing the no-alerts
        // headline and a hidden badge.
        return alerts != null;
    }

    @Override
    protected void drawFragment() {
        // Set up badge.
        TextView badge = (TextView) findViewById(R.id.badge);
        if (numNewAlerts == 0) {
            badge.setVisibility(View.GONE);
        }
        else {
            badge.setText(Integer.toString(numNewAlerts));
            badge.setVisibility(View.VISIBLE);
        }
        
        // Render alerts
        TextView headline = (TextView) findViewById(R.id.headline);
        String content;
        boolean includeDetails = alerts.size() > 0;
        if (includeDetails) {
        	AlertDto dto = alerts.get(0);
        	headline.setText(dto.getDetails());
        	content = dto.getDetails();
        }
        else {
	       	headline.setText(getString(R.string.mint_overview_no_alerts));
	       	content = getString(R.string.mint_overview_no_alerts);
        }

        if (root != null) {
        	// Example: if the first alert's details read "Low balance", the description becomes
        	// the alerts label, then " - ", then "Low balance", so screen readers also hear the
        	// headline.
        	root.setContentDescription(getString(R.string.mint_access_overview_alerts) + " - " + content);
        }        
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        FeedUtils.trackAlertList(this.getSourceFromArgs(), FeedUtils.getTotalNewAlerts(),
	                AlertDao.getInstance().getAllDtos().size());

        intent.setClassName(getActivity(), MintConstants.ACTIVITY_ALERTS_LIST);
        startActivity(intent);
    }

    @Override
    protected String getMixpanelCardName() {
        return "alerts";
    }
}
