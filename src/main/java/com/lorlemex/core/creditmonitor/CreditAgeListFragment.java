/*
 * Lists each credit-age entry as a tappable row. handleData swaps in a new list from the view
 * model only when it is non-null and differs from the current one. shouldDrawFragment hides the
 * root when there are no entries. drawFragment rebuilds the rows with dividers between them. A tap
 * maps the row's stored index back to the entry's id and opens the account detail activity with
 * the same extra keys that CreditAccountDetailFragment reads.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.data.service.creditReports.viewModel.CreditAge;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.reports.Segment;

import java.util.List;

/**
 * Class that displays the detail list fragment for credit history age
 */
public class CreditAgeListFragment extends CreditDetailListBaseFragment implements View.OnClickListener {

    private List<CreditAge> creditAgesList;

    @Override
    protected void handleData(CreditReportViewModel rawData) {
        // The old list is kept when the new one is null, the same object or equal to it, so a null
        // from the view model does not clear the rows.
        if (rawData.getCreditAgesList() != creditAgesList && rawData.getCreditAgesList() != null && !rawData.getCreditAgesList().equals(creditAgesList)) {
            creditAgesList = rawData.getCreditAgesList();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        boolean shouldDraw = false;
        if (creditAgesList != null && creditAgesList.size() > 0) {
            shouldDraw = true;
        }
        if (!shouldDraw) {
            // Hides the whole card instead of showing an empty one.
            rootView.setVisibility(View.GONE);
        }
        return shouldDraw;
    }

    @Override
    public void drawFragment() {
        listContainerLayout = (LinearLayout) rootView.findViewById(R.id.cs_details_container);
        setCreditAgesViews();
    }

    private void setCreditAgesViews() {
        // Clears earlier rows first, so a repeat draw does not append duplicates.
        listContainerLayout.removeAllViews();
        for (int i = 0; i < creditAgesList.size(); i++) {
            CreditAge creditAge = creditAgesList.get(i);
            CreditAgeView creditAgeView = new CreditAgeView(context);
            // onClick uses the stored index to find the entry. View ids are offset by 100, so the
            // third row gets id 102.
            creditAgeView.setListIndex(i);
            creditAgeView.setId(i + 100);
            InstrumentationCallbacks.setOnClickListenerCalled(creditAgeView, this);
            creditAgeView.getCreditAgeFINameView().setText(creditAge.getDisplayName());
            // The opened date is inserted into the cs_date_opened format string.
            String dateOpened = String.format(getString(R.string.cs_date_opened),
                    creditAge.getDateOpened());
            creditAgeView.getDateOpenedView().setText(dateOpened);
            creditAgeView.getCreditAgeView().setText(creditAge.getAge());
            creditAgeView.getCreditAgeView().setTextColor(ContextCompat.getColor(context,
                    creditAge.getAgeTextColor()));
            // Must follow the three setText calls, because the description is read from their
            // text.
            creditAgeView.setCellContentDescription();
            listContainerLayout.addView(creditAgeView);
            // Dividers go only between rows: three rows get two dividers.
            if (i < creditAgesList.size() - 1) {
                addDivider(listContainerLayout);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof CreditAgeView) {

            //Log event to Segment
            Segment.Companion.getInstance().sendPageEvent(getActivity(), "credit_score", getSegmentTrackingName());

            //launch the CS account detail screen
            Intent accountDetailIntent = new Intent();
            accountDetailIntent.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_ACCOUNT_DETAIL);
            // The index is only valid while creditAgesList is unchanged since the rows were drawn.
            int ndx = ((CreditAgeView) view).getListIndex();
            accountDetailIntent.putExtra("selectedAccountIdKey", creditAgesList.get(ndx).getId());
            // This value becomes source in CreditAccountDetailFragment, which forwards it to its
            // cards as screenSource.
            accountDetailIntent.putExtra("detailSourceKey", 962);
            accountDetailIntent.putExtra("parent", getSegmentTrackingName());
            startActivity(accountDetailIntent);
        }
    }

    @Override
    public String getSegmentTrackingName() {
        // Also sent as the parent extra and as the page name when a row is tapped.
        return "age_of_credit";
    }
}
