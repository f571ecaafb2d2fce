/*
 * Renders the summary card with the account's usage percentage. Each time it is drawn, it reports
 * a view event that carries that usage, the subscriber name and the source taken from the fragment
 * arguments.
 */
package com.lorlemex.core.creditmonitor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlemex.core.R;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;

/**
 * Class that renders just the summary card in the Credit Account Detail section
 * of CS v3
 */
public class CreditAccountDetailSummaryFragment extends CreditAccountDetailBaseFragment {

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only this card's layout is returned; the base class's view is not used.
        rootView = inflater.inflate(R.layout.mint_credit_account_detail_summary_fragment, container, false);
        return rootView;
    }

    /**
     * Render the account detail summary card
     */
    @Override
    public void drawFragment() {
        TextView creditUsageView = (TextView)rootView.findViewById(R.id.tvSummaryAccountUsage);
        //set the value on the usage view
        creditUsageView.setText(accountDetail.getAccountUsagePercentage(getActivity()));
        Reporter reporter = Reporter.getInstance(getActivity());
        // The event's source comes from this fragment's arguments through getSourceFromArgs.
        Event eventCsReportViewed = new Event("Credit Score Summary L4 View", this.getSourceFromArgs());
        // The usage text is computed again here rather than read back from the label, so the
        // reported value matches what the getter returns.
        eventCsReportViewed.addProp("credit_usage", accountDetail.getAccountUsagePercentage(getActivity()));
        eventCsReportViewed.addProp("tradeline_name", accountDetail.getSubscriberName(getActivity()));
        eventCsReportViewed.setShouldReportToIntuitAnalytics(true);
        // Sent on every drawFragment call, so drawing the card again reports the event again.
        reporter.reportEvent(eventCsReportViewed);
    }
}
