/*
 * Shows the credit utilization history graph. getData asks the view model service for the credit
 * report and blocks the calling thread until the callback arrives or five seconds pass, keeping
 * the history list. shouldDrawFragment gates drawing on that list, and drawFragment hands it to
 * the graph and wires the tip link. Tapping the link records a page event and opens the
 * institution list dialog. context is set in onCreate and rootView in onCreateView, and both must
 * exist before drawFragment runs.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.service.ServiceCaller;
import com.lorlemex.core.R;
import com.lorlemex.core.base.BaseCardFragment;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModelService;
import com.lorlemex.reports.SegmentInOnePlace;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class CreditUsageHistoryFragment extends BaseCardFragment implements View.OnClickListener {

    protected View rootView;
    protected Context context;

    private List<CreditUtilizationHistoryMonth> creditUtilizationHistoryList;

    private TextView tipLinkButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the framework.
        rootView = inflater.inflate(R.layout.mint_credit_usage_history_fragment, container, false);
        return rootView;
    }

    @Override
    public void getData() {
        // A count of one lets getData wait for exactly one callback, whether it is success or
        // failure.
        final CountDownLatch latch = new CountDownLatch(1);

        CreditReportViewModelService.getInstance(getActivity()).get(new ServiceCaller<CreditReportViewModel>() {
            @Override
            public void success(CreditReportViewModel creditReportViewModel) {
                List<CreditUtilizationHistoryMonth> updatedHistoryList = creditReportViewModel.getCreditUtilizationHistoryList();

                // Same replacement rule as the detail list: a null or equal list leaves the stored
                // one unchanged.
                if (updatedHistoryList != creditUtilizationHistoryList && updatedHistoryList != null && !updatedHistoryList.equals(creditUtilizationHistoryList)) {
                    creditUtilizationHistoryList = creditReportViewModel.getCreditUtilizationHistoryList();
                }
                latch.countDown();
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
                // Counting down on failure too lets the wait end at once instead of running out
                // the timeout.
                latch.countDown();
            }
        });

        try {
            // The boolean result of await is ignored; on timeout the list keeps its previous
            // value, which may still be null, and then nothing is drawn.
            latch.await(5L, TimeUnit.SECONDS);
        } catch(InterruptedException e){
            //do nothing
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // Only null is checked, so an empty history list is still passed to the graph.
        return creditUtilizationHistoryList != null;
    }

    @Override
    public void drawFragment() {
        CreditUtilizationHistoryGraph historyGraph = (CreditUtilizationHistoryGraph) rootView.findViewById(R.id.utilizationHistoryGraph);

        historyGraph.setGraphData(creditUtilizationHistoryList);

        tipLinkButton = (TextView) rootView.findViewById(R.id.tvCsUsageTipLink);
        InstrumentationCallbacks.setOnClickListenerCalled(tipLinkButton, this);
    }

    @Override
    public void onClick(View view){

        // Identity check against the link found in the last drawFragment call.
        if (view == tipLinkButton){

            SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(),getSegmentTrackingName(), "fi_search", "fi_add_account", null);
            MintUtils.launchFiListDialog(getActivity(), getTrackingName(), getSegmentTrackingName());
        }
    }

    @Override
    protected String getMixpanelCardName() {
        return "";
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_usage";
    }
}
