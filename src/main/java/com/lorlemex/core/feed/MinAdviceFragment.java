/*
 * Shows an advice summary card: a title, a badge with the unread advice count, and the headline of
 * the first advice; tapping the card opens the advice list. getData fills the list field and
 * drawFragment reads it, so drawFragment leaves the views untouched until a load has set that
 * field.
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
import com.lorlemex.core.dao.AdviceDao;
import com.lorlemex.core.dto.AdviceDTO;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintOmnitureTrackingUtility;
import com.lorlemex.core.util.MintUtils;

import java.util.List;

/**
 * Fill out the Advice fragement
 */
public class MinAdviceFragment extends MintBaseFragment implements
        RefreshableDataFragment, View.OnClickListener {

    /**
     * Null until getData runs; while null, drawFragment skips all view updates.
     */
    private List<AdviceDTO> adviceList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.min_feed_fragment, container, false);
        // The whole inflated card is the click target, handled by onClick.
        view.setOnClickListener(this);
        TextView titleTV = (TextView) view.findViewById(R.id.title);

        // The null check lets a layout without a title view inflate without crashing.
        if (titleTV != null) {
            titleTV.setText(R.string.overview_advice);
        }
        return view;
    }

    @Override
    protected void getData() {
        adviceList = AdviceDao.getAdvice(getActivity());
    }

    @Override
    protected void drawFragment() {
        if (adviceList != null) {

            // get unread count
            int numNewAdvice = AdviceDao.getUnreadCount(getActivity());
            TextView badgeTV = (TextView) findViewById(R.id.badge);
            // The badge hides if either the unread count or the list is empty, so an unread count
            // of 3 with an empty list still shows no badge.
            if (numNewAdvice == 0 || adviceList.size() == 0) {
                badgeTV.setVisibility(View.GONE);
            } else {
                badgeTV.setText(Integer.toString(numNewAdvice));
                badgeTV.setVisibility(View.VISIBLE);
            }

            // Grab the head advice and display it's headline	
            TextView headlineTV = (TextView) findViewById(R.id.headline);
            boolean hasAdvices = adviceList.size() > 0 ? true : false;
            if (hasAdvices) {
                // Only the first entry is shown, in the order AdviceDao returned.
                AdviceDTO advice = adviceList.get(0);
                headlineTV.setText(advice.getHeadline());
            } else {
                headlineTV.setText(getString(R.string.overview_no_advice));
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // The target activity is named by a string under the app package, not by a class
        // reference.
        intent.setClassName(MintUtils.getApplicationPackage(), MintConstants.ACTIVITY_ADVICE_LIST);
        startActivity(intent);
        // Tracking is sent after the activity starts, tagged with this fragment's tracking name
        // and the module label.
        MintOmnitureTrackingUtility.track(MintOmnitureTrackingUtility.initializeAppMeasurement(getTrackingName(), "overview/advices module"));
    }

    /** Loads the card's data again and redraws it. */
    @Override
    public void refreshData() {
        backgroundQueryAndUpdate(false);
    }
}
