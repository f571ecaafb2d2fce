/*
 * Binds a list of bill view models to overview card rows, working like a list adapter without
 * extending one. setList supplies the list, getCount reports its size, and getView inflates or
 * reuses a row, keeps its child views in a BillsViewHolder stored as the view's tag, then hands it
 * to initBillHolder. initBillHolder sets text, colour and visibility for each field on every call,
 * because a reused row keeps whatever the previous bill left in it. A tap on a row's pay area
 * either runs the bill's call-to-action or opens bill details. Both paths cast the constructor's
 * context to Activity, so it must be one.
 */
package com.lorlemex.core.billreminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bp.model.bills.Bill;
import com.intuit.bpFlow.billDetails.BillDetailsActivityV2;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.view.ListDateView;
import com.intuit.bpFlow.shared.view.MoneyView;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.lorlemex.core.R;

import java.util.Date;
import java.util.List;

public class BillsOverviewDueAdapter {

    /**
     * Null until setList is called. getCount treats null as an empty list, but getView indexes it
     * directly.
     */
    private List<BillViewModel> billViewModelList;
    private final Context context;
    public LayoutInflater inflater;

    public BillsOverviewDueAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return billViewModelList == null ? 0 : billViewModelList.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        BillsViewHolder viewHolder;

        // A row is reused only when its id is R.id.bill_layout. Anything else gets a fresh
        // inflation with a new holder in its tag, which the else branch reads back. The first-card
        // layout is chosen only at inflation, so a reused view keeps the layout it was built with.
        if (convertView == null || convertView.getId() != R.id.bill_layout) {
            if (position == 0) {
                convertView = inflater.inflate(R.layout.overview_card_first_bill, null);
            } else {
                convertView = inflater.inflate(R.layout.overview_card_bill, null);
            }
            viewHolder = new BillsViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BillsViewHolder) convertView.getTag();
        }
        // position must be a valid index into the list last passed to setList.
        initBillHolder(billViewModelList.get(position), viewHolder);
        return convertView;
    }

    public void initBillHolder(final BillViewModel billViewModel, BillsViewHolder viewHolder) {

        String name = billViewModel.getName();
        String last4 = billViewModel.getLast4();

        viewHolder.accountSuffixLabel.setText(name == null ? null : name);
        viewHolder.accountNumber.setVisibility(TextView.VISIBLE);
        viewHolder.accountNumber.setText(last4 == null ? "" : last4);

        initBillProviderName(billViewModel, viewHolder);

        Bill bill = billViewModel.getBill();

        // Only a FULL bill whose view model is PAID is greyed. Every other combination is reset to
        // black, so a reused row does not stay grey.
        if (Bill.BillStatus.FULL.equals(bill.getBillStatus()) && BillViewModel.Status.PAID.equals(billViewModel.getStatus())) {
            viewHolder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, com.intuit.bpFlow.R.color.gray2));
            viewHolder.accountNumber.setTextColor(ContextCompat.getColor(context, com.intuit.bpFlow.R.color.gray2));
            viewHolder.amount.setTextColor(ContextCompat.getColor(context, com.intuit.bpFlow.R.color.gray2));
        } else {
            viewHolder.accountSuffixLabel.setTextColor(ContextCompat.getColor(context, com.intuit.bpFlow.R.color.black));
            viewHolder.accountNumber.setTextColor(ContextCompat.getColor(context, com.intuit.bpFlow.R.color.black));
            viewHolder.amount.setTextColor(ContextCompat.getColor(context, com.intuit.bpFlow.R.color.black));
        }

        // A null display amount hides the amount with GONE, which collapses its space.
        if (billViewModel.getDisplayAmount() != null) {
            viewHolder.amount.setVisibility(MoneyView.VISIBLE);
            viewHolder.amount.setAmount(billViewModel.getDisplayAmount());
        } else {
            viewHolder.amount.setVisibility(MoneyView.GONE);
        }

        if (billViewModel.getMessage() != null) {
            viewHolder.dueStatusDescription.setVisibility(TextView.VISIBLE);
            viewHolder.dueStatusDescription.setText(billViewModel.getMessage());
        } else {
            viewHolder.dueStatusDescription.setVisibility(TextView.GONE);
        }

        String statusLabelText = billViewModel.getStatusDescription();
        // TextUtils.isEmpty covers both null and an empty string. The label is made INVISIBLE
        // rather than GONE, so the row keeps its space. getStatusColor is passed to getColor, so
        // it must be a colour resource id.
        if (!TextUtils.isEmpty(statusLabelText)) {
            viewHolder.dueStatusLabel.setVisibility(TextView.VISIBLE);
            viewHolder.dueStatusLabel.setText(statusLabelText);
            viewHolder.dueStatusLabel.setTextColor(context.getResources().getColor(billViewModel.getStatusColor()));
        } else {
            viewHolder.dueStatusLabel.setVisibility(TextView.INVISIBLE);
        }

        viewHolder.accountSuffixLabel.setVisibility(TextView.VISIBLE);
        viewHolder.accountNumber.setVisibility(TextView.VISIBLE);

        String billCTA = billViewModel.getCta();
        // Without call-to-action text, the button is hidden and tapping the pay area opens bill
        // details. With it, the button shows that text and a tap runs the bill's own action. The
        // listener is set in both branches, so a reused row never keeps the previous bill's
        // handler.
        if (TextUtils.isEmpty(billCTA)) {
            viewHolder.button.setVisibility(TextView.INVISIBLE);
            InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.payButton, getOpenBillDetailsClickListener(billViewModel));
        } else {
            viewHolder.button.setVisibility(TextView.VISIBLE);
            viewHolder.button.setText(billCTA);
            InstrumentationCallbacks.setOnClickListenerCalled(viewHolder.payButton, getOnPayClickListener(billViewModel));
        }

        // Without a display date, the date view is hidden but keeps its space.
        Date sortDate = billViewModel.getDisplayDate();
        if (sortDate != null) {
            viewHolder.date.setDate(sortDate);
            viewHolder.date.setVisibility(TextView.VISIBLE);
        } else {
            viewHolder.date.setVisibility(TextView.INVISIBLE);
        }
    }

    /**
     * Hides the provider name on every bind, whatever the model holds.
     */
    private void initBillProviderName(BillViewModel billViewModel, BillsViewHolder viewHolder) {
        viewHolder.providerName.setVisibility(TextView.GONE);
    }

    public void setList(List<BillViewModel> billViewModelList) {
        this.billViewModelList = billViewModelList;
    }

    /**
     * Sets the report source to "bills list" before running the runnable that the view model
     * builds for the current Activity.
     */
    private View.OnClickListener getOnPayClickListener(BillViewModel billViewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportsPropertiesGenerator.getInstance((Activity) context).setSource("bills list");
                billViewModel.getButtonActionRunnable((Activity) context).run();
            }
        };
    }

    @NonNull
    private View.OnClickListener getOpenBillDetailsClickListener(final BillViewModel billViewModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = createBillDetailsIntent(billViewModel);
                context.startActivity(intent);
            }
        };
    }

    /**
     * Takes the bill's id and builds the details intent with source "bills". Because the method is
     * protected, a subclass can override it to return a different intent.
     */
    protected Intent createBillDetailsIntent(BillViewModel billViewModel) {
        Bill bill = billViewModel.getBill();
        String billId = bill.getId();
        return BillDetailsActivityV2.getCreationIntent((Activity) context, billId, "bills");
    }

    /**
     * Holds one row's child views, so rebinding a reused row needs no repeated findViewById
     * lookups.
     */
    public class BillsViewHolder {

        private LinearLayout payButton;
        private ListDateView date;
        private TextView accountSuffixLabel;
        private TextView accountNumber;
        private TextView providerName;
        private MoneyView amount;
        private TextView errorLabel;
        private TextView dueStatusLabel;
        private TextView dueStatusDescription;
        private TextView button;

        public BillsViewHolder(View convertView) {

            // Child ids come from the com.intuit.bpFlow R class, while the reuse check in getView
            // uses com.lorlemex.core R.id.bill_layout.
            payButton = (LinearLayout) convertView.findViewById(com.intuit.bpFlow.R.id.pay_layout);
            date = (ListDateView) convertView.findViewById(com.intuit.bpFlow.R.id.date);
            accountSuffixLabel = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.name);
            accountNumber = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.accountNumber);
            providerName = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.providerName);
            amount = (MoneyView) convertView.findViewById(com.intuit.bpFlow.R.id.amount);
            errorLabel = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.errorLabel);
            dueStatusLabel = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.bill_status);
            dueStatusDescription = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.bill_description);
            button = (TextView) convertView.findViewById(com.intuit.bpFlow.R.id.payBtn);
        }
    }
}
