/*
 * Lists payment histories from the credit report view model as rows in a container. handleData
 * stores a new list only when it differs from the current one. shouldDrawFragment hides the card
 * when the list is missing or empty, and drawFragment rebuilds every row. Tapping a row opens the
 * account-detail activity for that row's account. If the first row has late payments it shows a
 * missing-payments prompt; otherwise a generic "track these accounts" link is added after the last
 * row. Both launch the add-connection widget, each with its own tag.
 */
package com.lorlemex.core.creditmonitor;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.core.R;
import com.lorlemex.core.idx.presentation.router.IDXWidgetRouter;
import com.lorlemex.core.util.MintConstants;
import com.lorlemex.core.util.MintUtils;
import com.lorlemex.data.service.creditReports.viewModel.CreditReportViewModel;
import com.lorlemex.data.service.creditReports.viewModel.PaymentHistory;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.Segment;
import com.lorlemex.reports.SegmentInOnePlace;

import java.util.List;

public class CreditPaymentHistoryListFragment extends CreditDetailListBaseFragment {

    /**
     * Changed only by handleData, and only to a non-null list that is not equal to the current
     * one.
     */
    private List<PaymentHistory> paymentHistoriesList;

    @Override
    protected void handleData(CreditReportViewModel viewModel) {
        List<PaymentHistory> newPaymentHistoryList = viewModel.getPaymentHistoriesList();
        // Same reference, null and equal lists are all skipped, so a null from the view model
        // keeps the earlier list rather than clearing it.
        if (!(newPaymentHistoryList == paymentHistoriesList
                || newPaymentHistoryList == null
                || newPaymentHistoryList.equals(paymentHistoriesList))) {
            // Fetches the list from the view model again instead of reusing the local copy.
            paymentHistoriesList = viewModel.getPaymentHistoriesList();
        }
    }

    @Override
    protected boolean shouldDrawFragment() {
        // An empty list counts as nothing to draw, whereas the account-history list draws whenever
        // its list is non-null.
        boolean shouldDraw = this.paymentHistoriesList != null && this.paymentHistoriesList.size() > 0;

        if(!shouldDraw) {
            // Hides the whole card rather than showing an empty container.
            rootView.setVisibility(View.GONE);
        }
        return shouldDraw;
    }

    @Override
    public void drawFragment() {
        this.listContainerLayout = rootView.findViewById(R.id.cs_details_container);

        setPaymentHistoryViews();
    }

    private void setPaymentHistoryViews() {
        // Clearing first keeps repeated draws from stacking duplicate rows.
        this.listContainerLayout.removeAllViews();

        // Records whether the first-row prompt was shown, so the generic link is added only when
        // it was not.
        boolean showedMissingPaymentsCta = false;
        for(int i = 0; i < paymentHistoriesList.size(); i++) {
            final PaymentHistory paymentHistory = paymentHistoriesList.get(i);

            // A final copy of i, so the click listener below can capture the row position.
            final int position = i;

            CreditPaymentHistoryView vg = new CreditPaymentHistoryView(context);
            // Row ids start at 100, so the third row gets 102.
            vg.setId(i + 100);
            // The listener goes on the row's inner content view, not the row itself. At click time
            // it reads the list field by position, so it sees whatever list handleData last
            // stored.
            InstrumentationCallbacks.setOnClickListenerCalled(vg.getPaymentHistoryContentView(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Segment.Companion.getInstance().sendPageEvent(getActivity(), "credit_score", getSegmentTrackingName());

                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), MintConstants.ACTIVITY_CREDIT_SCORE_ACCOUNT_DETAIL);
                    intent.putExtra("selectedAccountIdKey", paymentHistoriesList.get(position).getId());
                    // This detail source is 956, while the account-history list sends 919, so the
                    // detail screen gets a different value from each list.
                    intent.putExtra("detailSourceKey", 956);
                    intent.putExtra("parent", getSegmentTrackingName());
                    intent.putExtra("scope_area", "credit_score");
                    startActivity(intent);
                }
            });

            vg.getHistoryFINameView().setText(paymentHistory.getDisplayName());
            vg.getDescriptionView().setText(paymentHistory.getDescription(context));
            vg.getLatePaymentsView().setText(paymentHistory.getNumLatePayments(context));
            vg.getLatePaymentsView().setTextColor(ContextCompat.getColor(context, paymentHistory.getLatePaymentsTextColor()));
            vg.setCellContentDescription();

            // Only the first row is checked. With rows of 0 and 2 late payments, neither row shows
            // the prompt and the generic link is added instead.
            if(i == 0 && paymentHistory.getNumericNumLatePayments() > 0) {
                vg.getMissingPaymentsView().setVisibility(View.VISIBLE);
                InstrumentationCallbacks.setOnClickListenerCalled(vg.getMissingPaymentsView(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), "fi_search", "fi_add_account", null);
                        Reporter.getInstance(getActivity())
                                .reportEvent(new Event("CreditScoreFactorTrackBill")
                                        .addProp("factor", MintUtils.getCreditScoreTrackingFactorSourceScreen(getArguments()))
                                );
                        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "tradeline:l2:specific", getSegmentTrackingName());
                    }
                });
                showedMissingPaymentsCta = true;
            }

            this.listContainerLayout.addView(vg);

            // Dividers go only between rows, so 3 rows get 2 dividers.
            if(i < paymentHistoriesList.size() - 1) {
                /* Not the last item. Add divider. */
                addDivider(this.listContainerLayout);
            }

            // Runs on the last row when no prompt was shown: it adds one more divider and then the
            // link below it. A single row with late payments shows the prompt and gets no link.
            if(i == paymentHistoriesList.size() - 1 && !showedMissingPaymentsCta) {
                addDivider(this.listContainerLayout);
                // The link's look comes from the theme wrapper's style rather than from any
                // attribute set.
                TextView tvTrackBill = new TextView(new ContextThemeWrapper(context, R.style.CardAction_CSLink), null,
                        0); // No default style.
                tvTrackBill.setText(context.getString(R.string.cs_track_these_accounts));
                InstrumentationCallbacks.setOnClickListenerCalled(tvTrackBill, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SegmentInOnePlace.INSTANCE.trackPageEvent(getActivity(), getSegmentTrackingName(), "fi_search", "fi_add_account", null);
                        IDXWidgetRouter.INSTANCE.launchAddConnectionIdxWidget(getActivity(), "tradeline:l2:generic", getSegmentTrackingName());
                    }
                });
                this.listContainerLayout.addView(tvTrackBill);
            }
        }
    }

    @Override
    public String getSegmentTrackingName() {
        return "payment_history";
    }
}
