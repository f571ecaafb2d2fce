/*
 * Builds the per-account credit usage list. handleData keeps the account list from the credit
 * report view model, and shouldDrawFragment hides the root view when that list is null or empty.
 * Otherwise drawFragment fills the container with one CreditUsageView per account, each with a
 * monthly bar chart and a usage ring. Each row stores its list position, so tapping a row records
 * a page event and opens the account detail screen for the account at that position in
 * creditUsageList.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.service.creditReports.CreditUtilizationHistoryMonth;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.data.service.creditReports.viewModel.CreditUsage;
import com.lorlemex.reports.Segment;

import java.util.List;

public class CreditUsageDetailListFragment extends CreditDetailListBaseFragment implements View.OnClickListener{

    /**
     * Shared between drawing and onClick; onClick looks accounts up by the position each row
     * stored when it was drawn.
     */
    private List<CreditUsage> creditUsageList;

    @Override
    protected void handleData(CreditReportViewModel creditReportViewModel) {
        List<CreditUsage> usageList = creditReportViewModel.getCreditUsageList();

        // The list is replaced only when the new one is non-null and differs both by reference and
        // by equals, so a null list from the view model keeps the previous one.
        if (usageList != creditUsageList && usageList != null && !usageList.equals(creditUsageList)){
            creditUsageList = creditReportViewModel.getCreditUsageList();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        boolean shouldDraw = creditUsageList != null && creditUsageList.size() > 0;
        if (!shouldDraw){
            // Hides the whole card rather than drawing an empty container.
            rootView.setVisibility(View.GONE);
        }
        return shouldDraw;
    }

    @Override
    public void drawFragment() {
        listContainerLayout = (LinearLayout) rootView.findViewById(R.id.cs_details_container);

        setCreditUsageViews();
    }

    private void setCreditUsageViews(){
        // Cleared first so a redraw does not append a second copy of every row.
        listContainerLayout.removeAllViews();

        //loop through each item here and create views for them
        for (int i = 0; i < creditUsageList.size(); i++) {

            final CreditUsage usageItem = creditUsageList.get(i);

            CreditUsageView creditUsageItem = new CreditUsageView(context);
            // onClick reads this index back to find the account in creditUsageList.
            creditUsageItem.setListIndex(i);
            // View ids are offset by 100, so the third row (i = 2) gets id 102.
            creditUsageItem.setId(i + 100);
            InstrumentationCallbacks.setOnClickListenerCalled(creditUsageItem, this);
            creditUsageItem.getFiNameView().setText(usageItem.getCreditorName(context));
            creditUsageItem.getDescriptionView().setText(usageItem.getDescription(context));

            List<CreditUtilizationHistoryMonth> historyMonths = usageItem.getUtilizationHistoryLastSixMonths();

            //loop through the utilization history months and create a bar view for each
            if (historyMonths != null) {
                LinearLayout barChartLayout = creditUsageItem.getBarChartContainer();
                // The flag becomes true only on the final month, e.g. j = 5 of six, so only that
                // bar is drawn as the last period.
                boolean isLastPeriod = false;
                for (int j = 0; j < historyMonths.size(); j++){

                    if (j == (historyMonths.size() - 1)){
                        isLastPeriod = true;
                    }

                    CreditUsageBarView utilMonthView = new CreditUsageBarView(context);
                    barChartLayout.addView(utilMonthView);
                    utilMonthView.setBarData(context, historyMonths.get(j).getCreditUtilization(), isLastPeriod);
                    utilMonthView.getBarLabelView().setText(historyMonths.get(j).getMonthLabel());
                    utilMonthView.setCellContentDescription(context,  historyMonths.get(j).getCreditUtilization());
                }
            }

            listContainerLayout.addView(creditUsageItem);
            // The ring is filled after the row has been added to the container.
            creditUsageItem.getRingView().setRingData(context, usageItem.getAccountUsagePercentage());

            // Dividers go only between rows, so n accounts get n - 1 dividers.
            if (i < (creditUsageList.size()-1)){
                addDivider(listContainerLayout);
            }

        }
    }

    @Override
    public void onClick(View view){

        // Only clicks from list rows are handled; any other view is ignored.
        if (view instanceof CreditUsageView){

            Segment.Companion.getInstance().sendPageEvent(getActivity(), "credit_score", getSegmentTrackingName());

            Intent intent = new Intent();
            intent.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_ACCOUNT_DETAIL);

            // The stored index maps the row back to the account at the same position, whose id is
            // passed to the detail screen.
            int listItemIndex = ((CreditUsageView)view).getListIndex();

            intent.putExtra("selectedAccountIdKey", creditUsageList.get(listItemIndex).getId());
            intent.putExtra("detailSourceKey", 935);
            intent.putExtra("parent", getSegmentTrackingName());
            startActivity(intent);
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "credit_usage";
    }
}
