/*
 * Lists each credit inquiry with its inquirer name and formatted date, separated by dividers.
 * handleData keeps the model's list, shouldDrawFragment hides the card when there is nothing to
 * show, and drawFragment rebuilds the rows.
 */
package com.lorlemex.core.creditmonitor;

import android.view.View;
import android.widget.LinearLayout;

import com.lorlemex.core.R;
import com.lorlemex.data.service.creditReports.Inquiries;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;

import java.util.List;

/**
 * Fragment to show a list of Inquiries
 */

public class CreditInquiryListFragment extends CreditDetailListBaseFragment {
    private List<Inquiries.Inquiry> creditInquiriesList;

    @Override
    protected void handleData(CreditReportViewModel model) {
        List<Inquiries.Inquiry> dataInquiriesList = model.getCreditInquiriesList();
        // The list is replaced only by a non-null list that is a different object and not equal in
        // content. A null from the model keeps the previous list, and an equal list keeps the old
        // reference.
        if (dataInquiriesList != creditInquiriesList) {
            if (dataInquiriesList != null && !dataInquiriesList.equals(creditInquiriesList)) {
                creditInquiriesList = model.getCreditInquiriesList();
            }
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // A null or empty list hides the whole card.
        boolean ret = creditInquiriesList != null && creditInquiriesList.size() > 0;
        if (!ret)
        {
            rootView.setVisibility(View.GONE);
        }
        return ret;
    }

    @Override
    public void drawFragment() {
        listContainerLayout = (LinearLayout) rootView.findViewById(R.id.cs_details_container);
        setCreditInquiriesViews();
    }

    private void setCreditInquiriesViews() {
        // Clearing first means a redraw does not duplicate rows.
        listContainerLayout.removeAllViews();

        for (int i = 0; i < creditInquiriesList.size(); i++) {
            Inquiries.Inquiry inquiry = creditInquiriesList.get(i);

            CreditInquiryView creditInquiryView = new CreditInquiryView(context);

            creditInquiryView.getInquiryFINameView().setText(inquiry.getInquirerName());
            creditInquiryView.getInquiryDateView().setText(inquiry.getFormattedDate());
            creditInquiryView.setCellContentDescription();
            listContainerLayout.addView(creditInquiryView);

            // Dividers go only between rows, so three inquiries get two dividers.
            if (i < creditInquiriesList.size() - 1)
            {
                addDivider(listContainerLayout);
            }
        }
    }
}
