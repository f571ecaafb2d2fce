package com.lorlemex.core.creditmonitor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lorlemex.core.R;
import com.lorlemex.data.service.creditReports.DetailedPaymentHistory;
import com.lorlemex.data.service.creditReports.PaymentHistoryMonth;

import java.util.List;

/**
 * Class that renders just the Payment History card in the Credit Account Detail section
 * of CS v3
 */
public class CreditAccountDetailPaymentHistoryFragment extends CreditAccountDetailBaseFragment {

    private View rootView;
    private Context context;
    private LinearLayout yearLabelLayout;
    private LinearLayout paymentMonthsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        context = getActivity();
        rootView = inflater.inflate(R.layout.mint_credit_account_detail_payment_history_fragment,
                container, false);
        return rootView;
    }

    /**
     * Use this override to hide the card if
     * there is no payment history on the account
     *
     * @return Whether or not to render the card
     */
    @Override
    protected boolean shouldDrawFragment() {
        //if there is payment history, show this card, otherwise hide it
        boolean isService = false;
        // The card is drawn only when accountDetail exists and its payment history list is
        // non-null and non-empty.
        if (accountDetail != null && accountDetail.getPaymentHistoryUpToLastFourYears() != null
                && accountDetail.getPaymentHistoryUpToLastFourYears().size() > 0) {
            isService = true;
        }
        if (!isService) {
            // GONE rather than INVISIBLE, so a hidden card takes up no space in the parent list.
            rootView.setVisibility(View.GONE);
        }
        return isService;
    }

    @Override
    public void drawFragment() {

        yearLabelLayout = (LinearLayout)rootView.findViewById(R.id.yearLabelLayout);
        paymentMonthsLayout = (LinearLayout)rootView.findViewById(R.id.paymentMonthsLayout);

        //remove all if anything is here already, to be safe (shouldn't be)
        yearLabelLayout.removeAllViews();
        // Both layouts are cleared so that a repeated draw does not append a second set of year
        // labels and month columns.
        paymentMonthsLayout.removeAllViews();

        //add for each year
        for (DetailedPaymentHistory detailedPaymentHistory : accountDetail.getPaymentHistoryUpToLastFourYears()) {
            // Each history entry adds a year label. It adds a month column only when its months
            // list is non-null.
            addYearItemLabel(detailedPaymentHistory);
            if (detailedPaymentHistory.getMonths() != null) {
                addPaymentMonthChecks(detailedPaymentHistory.getMonths());
            }
        }
    }

    //adds the year label to the column
    private void addYearItemLabel(DetailedPaymentHistory detailedPaymentHistory) {
        //add the year label
        CreditYearLabelView creditYearLabelView = new CreditYearLabelView(this.context);
        // With a null abbreviated year, the label keeps whatever text its layout provides.
        if (detailedPaymentHistory.getAbbreviatedYear() != null) {
            creditYearLabelView.getLabelView().setText(detailedPaymentHistory.getAbbreviatedYear());
        }
        yearLabelLayout.addView(creditYearLabelView);
    }

    //adds all the month checks for this year
    private void addPaymentMonthChecks(List<PaymentHistoryMonth> paymentHistoryMonthList) {
        //add the view that will collect the checks
        LinearLayout yearColumnLayout = new LinearLayout(this.context);
        // There is one vertical column per year, holding that year's month cells stacked top to
        // bottom.
        yearColumnLayout.setOrientation(LinearLayout.VERTICAL);
        paymentMonthsLayout.addView(yearColumnLayout);

        //always draw 12 checks, even if the payment history has fewer months
        for (int i = 0; i < 12; i++) {
            //add a check view for this month
            CreditCheckView creditCheckView = new CreditCheckView(this.context);
            // A column always has 12 cells, even when fewer months are present. Cells with no
            // matching month keep the layout's default image.
            yearColumnLayout.addView(creditCheckView);

            //go through the list of checks we have, find the match
            for (PaymentHistoryMonth month : paymentHistoryMonthList) {
                // Months match on getNumericMonth equal to the cell index 0 to 11. A month
                // numbered 12 or higher is never drawn, and when two entries share a number the
                // later one wins.
                if (month.getNumericMonth() == i) {
                    Drawable checkDrawable = ContextCompat.getDrawable(this.context, month.getCheckResource());
                    creditCheckView.getCheckView().setImageDrawable(checkDrawable);
                    // The content description is derived from the same resource id as the image,
                    // so the spoken text follows the icon shown.
                    creditCheckView.setCellContentDescription(this.context, month.getCheckResource());
                }
            }
        }
    }

}
