/*
 * Shows an alerts summary card: a badge with the number of new alerts and the type text of the
 * first alert as the headline; tapping the card opens the alert list. getData stores the list from
 * AlertDao, drawFragment reads it, and refreshData repeats that load and redraw.
 */
package com.lorlemex.core.feed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.core.base.MintBaseFragment;
import com.lorlemex.core.base.RefreshableDataFragment;
import com.lorlemex.core.dao.AlertDao;
import com.lorlemex.core.dto.AlertDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;

import java.util.List;

/**
 * Fill out the Alerts fragement
 */
public class MinAlertsFragment extends MintBaseFragment implements
        RefreshableDataFragment, View.OnClickListener {

    /**
     * Null until getData runs; while null, drawFragment changes no views.
     */
    private List<AlertDTO> alerts;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.min_feed_fragment, container, false);
        view.setOnClickListener(this);
        TextView titleTV = (TextView) view.findViewById(R.id.title);
        
        if (titleTV != null) {
            titleTV.setText(R.string.overview_alerts);
        }
        return view;
    }

    @Override
    protected void getData() {
        alerts = AlertDao.getAlerts(getActivity());
    }

    @Override
    protected void drawFragment() {
        if (alerts != null) {

            // get number of new alerts
            int numNewAlerts = 0;
            for (AlertDTO a : alerts) {
            	// getNewAlert returns a Boolean that may be null, and null counts as not new;
            	// flags true, null and false give a count of 1.
            	if (a.getNewAlert() != null && a.getNewAlert())
            		numNewAlerts++;
            }

            // update bubble up top
            TextView badgeTV = (TextView) findViewById(R.id.badge);
            // The badge depends only on this count, which is 0 for an empty list.
            if (numNewAlerts == 0) {
                badgeTV.setVisibility(View.GONE);
            } else {
                badgeTV.setText(Integer.toString(numNewAlerts));
                badgeTV.setVisibility(View.VISIBLE);
            }
            
            TextView headline = (TextView) findViewById(R.id.headline);
            // True when at least one alert exists; only the first alert's type text becomes the
            // headline.
            boolean hasAdvices = alerts.size() > 0 ? true : false;
            if (hasAdvices) {
                AlertDTO alert = alerts.get(0); 
                headline.setText(alert.getStringAlertType());
            } else {
                headline.setText(getString(R.string.overview_no_alers));
            }
        }
    }

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The target activity is named by a string under the app package, not by a class
		// reference.
		intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ALERTS_LIST);
		startActivity(intent);
        // Tracking is sent after the activity starts, tagged with the alerts module label.
        MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "overview/alerts module"));
	}

    /** Loads the card's data again and redraws it. */
    @Override
    public void refreshData() {
        backgroundQueryAndUpdate(false);
    }
}
