/*
 * Renders the account overview card. It fills five labels from the inherited accountDetail and
 * wires the track-account link. onCreateView caches the activity as context, and drawFragment
 * passes that context to every getter to produce the display text, so accountDetail must be set
 * before drawing. A tap on the link sends a page event, then an event with the source screen taken
 * from this fragment's arguments, and last launches the add-connection flow.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.SegmentInOnePlace;

/**
 * Class that renders just the Account Overview card in the Credit Account Detail section
 * of CS v3
 */
public class CreditAccountDetailOverviewFragment extends CreditAccountDetailBaseFragment {

    private View rootView;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's view is discarded; only this card's layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // Null if the fragment is not attached. It is used later by every accountDetail getter in
        // drawFragment.
        context = getActivity();
        rootView = inflater.inflate(R.layout.mint_credit_account_detail_overview_fragment, container, false);
        return rootView;
    }

    @Override
    public void drawFragment() {

        TextView tvCsAccountNameLabel = (TextView)rootView.findViewById(R.id.tvCsAccountNameLabel);
        TextView tvAccountType = (TextView)rootView.findViewById(R.id.tvCsOverviewAccountType);
        TextView tvStatus = (TextView)rootView.findViewById(R.id.tvCsOverviewStatus);
        TextView tvOpened = (TextView)rootView.findViewById(R.id.tvCsOverviewOpened);
        TextView tvCreditLimit = (TextView)rootView.findViewById(R.id.tvCsOverviewLimit);
        TextView tvTrackAccount = (TextView)rootView.findViewById(R.id.tvTrackAccount);

        // Each getter takes the context and returns the ready-to-show text for its label.
        tvCsAccountNameLabel.setText(accountDetail.getSubscriberName(context));
        tvAccountType.setText(accountDetail.getAccountType(context));
        tvStatus.setText(accountDetail.getStatus(context));
        tvOpened.setText(accountDetail.getDateOpened(context));
        tvCreditLimit.setText(accountDetail.getCreditLimit(context));

        //add track account handling
        InstrumentationCallbacks.setOnClickListenerCalled(tvTrackAccount, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both tracking calls run before the add-connection flow is launched, and they use
                // the same tracking name as that launch.
                SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(),
                        "fi_search", "fi_add_account", null);
                // Mixpanel tracking
                Reporter.getInstance(getActivity()).reportEvent(
                        new Event("CreditScoreFactorTrackAccount")
                        .addProp(
                                "factor",
                                MintUtils.getCreditScoreTrackingFactorSourceScreen(getArguments())
                        )
                );
                // The fixed entry string is passed through as it stands, together with this card's
                // tracking name.
                IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "tradeline:l3", getSegmentTrackingName());
            }
        });
    }

    /**
     * The single tracking name shared by the page event and the widget launch on this card.
     */
    @Override
    public String getSegmentTrackingName() {
        return "credit_score";
    }

}
