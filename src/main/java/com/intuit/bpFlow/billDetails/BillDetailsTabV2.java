/*
 * Shows the details tab for one bill, found by the id in the hosting activity's intent. On resume
 * the fragment registers an observer with the bills service and calls init, and every later update
 * from the service calls init again. init asks the service for the bills model, stores the
 * matching bill when it differs from the stored one, then rebuilds the details container from
 * whatever bill is stored. The content depends on the bill's model kind: adapter rows for a
 * regular bill, one block for a credit card or loan, or one block per insurance account. If the
 * model or the bill cannot be found, the hosting activity is finished.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bp.model.bills.BillDetails;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel;
import com.intuit.bpFlow.viewModel.bills.billDetails.InsuranceDetailsViewModel;
import com.intuit.bpFlow.viewModel.bills.billDetails.LoanDetailsViewModel;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;

import java.util.List;

public class BillDetailsTabV2 extends AbstractFragment {

    /**
     * Created in onActivityCreated, registered in onResume and unregistered in onPause; each
     * update it receives reruns init.
     */
    private Observer<BillsViewModel> observer;
    private UtilityDetailsAdapter adapter;

    /**
     * The bill last stored by initLatestBill; it stays null until a lookup succeeds, and while it
     * is null initLayout draws nothing.
     */
    BillViewModel billViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bill_details_tab_v2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observer = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel billsViewModel) {
                init();
            }
        };
    }

    /**
     * initLayout does not wait for the lookup; it lays out whatever billViewModel holds at the
     * moment it runs.
     */
    private void init() {
        initLatestBill(true);
        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits service updates to the resumed
        // period; init is also called directly so the tab refreshes each time it comes back to the
        // front.
        BillsViewModelService.getInstance(getActivity()).register(observer);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // observer is only assigned in onActivityCreated, so this guard skips unregistering when
        // it was never created.
        if(observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the current bill by getBillId in the bills model and stores it only when nothing is
     * stored yet or the stored bill is not equal to the new one. fromAppOpen only decides whether
     * a failure is logged; every failure path finishes the activity.
     */
    protected void initLatestBill(final boolean fromAppOpen) {
        final AbstractActivity myActivity = getMyActivity();
        BillsViewModelService.getInstance(myActivity).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billsViewModel) {
                // getBillId reads the activity's intent, so the model is only searched while the
                // fragment is still attached.
                if (billsViewModel != null && getActivity() != null) {
                    BillViewModel updatedBean = billsViewModel.getBeanByBillId(getBillId());
                    // A bill id with no matching bill goes through the same failure path as a
                    // missing model, so the activity closes.
                    if (updatedBean == null) {
                        failure(new RuntimeException("BillsViewModel is null"));
                        return;
                    }

                    BillViewModel currentLatestBean = getBillViewModel();

                    // Skipping an equal bill avoids needless replacement; any exception while
                    // storing is logged and then finishes the activity through failure.
                    if (currentLatestBean == null || !currentLatestBean.equals(updatedBean)) {
                        try {
                            setBillViewModel(updatedBean);
                        } catch (Exception ex) {
                            com.intuit.service.Log.e("LatestBillTab", "Error", ex);
                            failure(ex);
                        }
                    }
                } else {
                    failure(new RuntimeException("BillsViewModel is null"));
                    return;
                }
            }

            @Override
            public void failure(Exception ex) {
                // init always passes true, so the failures it triggers are always logged.
                if(fromAppOpen) {
                    com.intuit.service.Log.e("LatestBillTab", ex);
                }

                // myActivity was captured when the request started, so the activity that made the
                // request is the one that gets finished.
                if (myActivity != null) {
                    myActivity.finish();
                }
            }
        });
    }

    private void initLayout() {
        if (billViewModel != null) {
            initDetails();
        }
    }

    // ------------------------------------- Details

    private void initBottomDetails(ViewGroup containerLayout) {
        // Picks the builder from the bill's model kind. Any other kind adds no views, yet
        // initDetails still shows the emptied container because the details list was non-empty.
        switch (billViewModel.getModel()) {
            case REGULAR_BILL:
                initUtilityDetails(containerLayout);
                break;
            case CREDIT_CARD:
                initCreditCardDetails(containerLayout);
                break;
            case LOAN:
                initLoanDetails(containerLayout);
                break;
            case INSURANCE:
                initInsuranceDetails(containerLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a title row with no parent, puts the text in it and appends it to the container, so
     * the title comes before the block added next.
     */
    private void addDetailsTitle(ViewGroup containerLayout, LayoutInflater inflater, String title) {
        View listTitleLayout = inflater.inflate(R.layout.list_title, null);
        TextView textView = listTitleLayout.findViewById(R.id.details_title);
        textView.setText(title);
        showView(textView);
        containerLayout.addView(listTitleLayout);
    }

    /**
     * Every entry in the bill's details is cast to the insurance model and gets its own title row
     * and details block, so two accounts give title, block, title, block.
     */
    private void initInsuranceDetails(ViewGroup containerLayout) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();
        for (int i = 0; i < billViewModel.getBillDetails().size(); i++) {
            final InsuranceDetailsViewModel insuranceDetails = (InsuranceDetailsViewModel) billViewModel.getBillDetails().get(i);
            addDetailsTitle(containerLayout, inflater, insuranceDetails.getAccountName());
            View detailsLayout = inflater.inflate(R.layout.insurance_bill_details, null);
            initDetailLayout(detailsLayout, insuranceDetails.getAccountNumber(), R.id.insurance_number_value, R.id.insurance_number_row);
            initDetailLayout(detailsLayout, insuranceDetails.getType(), R.id.type_value, R.id.type_row);
            initDetailLayout(detailsLayout, insuranceDetails.getPremium(), R.id.premium_value, R.id.premium_row);
            initDetailLayout(detailsLayout, insuranceDetails.getPremiumTerm(), R.id.premium_term_value, R.id.premium_term_row);
            initDetailLayout(detailsLayout, insuranceDetails.getStartDate(), R.id.start_date_value, R.id.start_date_row);
            initDetailLayout(detailsLayout, insuranceDetails.getEndDate(), R.id.end_date_value, R.id.end_date_row);
            initDetailLayout(detailsLayout, insuranceDetails.getStatus(), R.id.status_value, R.id.status_row);
            containerLayout.addView(detailsLayout);
        }
    }

    private void initLoanDetails(ViewGroup containerLayout) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();
        View detailsLayout = inflater.inflate(R.layout.loan_bill_details_v2, null);
        // Only the first details entry is read, and it is cast to the loan model; an empty details
        // list would fail on this get.
        final LoanDetailsViewModel loanDetails = (LoanDetailsViewModel) billViewModel.getBillDetails().get(0);
        initDetailLayout(detailsLayout, loanDetails.getCurBal(), R.id.curr_balance_value, R.id.curr_balance_row);
        initDetailLayout(detailsLayout, loanDetails.getPayoffAmount(), R.id.pay_off_value, R.id.pay_off_row);
        initDetailLayout(detailsLayout, loanDetails.getInterestRate(), R.id.interest_rate_value, R.id.interest_rate_row);
        initDetailLayout(detailsLayout, loanDetails.getOriginalAmount(), R.id.orig_amount_value, R.id.orig_amount_row);
        initDetailLayout(detailsLayout, loanDetails.getCrdtLimit(), R.id.crdt_limit_value, R.id.crdt_limit_row);
        initDetailLayout(detailsLayout, loanDetails.getAvailCrdt(), R.id.available_credit_value, R.id.available_credit_row);
        initDetailLayout(detailsLayout, loanDetails.getEscrowBalance(), R.id.escrow_balance_value, R.id.escrow_balance_row);
        initDetailLayout(detailsLayout, loanDetails.getStartDate(), R.id.start_date_value, R.id.start_date_row);
        initDetailLayout(detailsLayout, loanDetails.getEndDate(), R.id.end_date_value, R.id.end_date_row);
        initDetailLayout(detailsLayout, loanDetails.getRemainingPayments(), R.id.remaining_payments_value, R.id.remaining_payments_row);
        initDetailLayout(detailsLayout, loanDetails.getStatus(), R.id.status_value, R.id.status_row);
        containerLayout.addView(detailsLayout);
    }

    private void initCreditCardDetails(ViewGroup containerLayout) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();
        View detailsLayout = inflater.inflate(R.layout.credit_card_bill_details_v2, null);
        // As with loans, only the first details entry is read and it must be a credit card details
        // model.
        final CreditCardDetailsViewModel creditCardDetails = (CreditCardDetailsViewModel) billViewModel.getBillDetails().get(0);
        initDetailLayout(detailsLayout, creditCardDetails.getBalAmount(), R.id.balance_value, R.id.balance_row);
        initDetailLayout(detailsLayout, creditCardDetails.getCrdtLimit(), R.id.crdt_limit_value, R.id.crdt_limit_row);
        initDetailLayout(detailsLayout, creditCardDetails.getAvailCrdt(), R.id.available_credit_value, R.id.available_credit_row);
        initDetailLayout(detailsLayout, creditCardDetails.getPurchaseApr(), R.id.purchase_apr_value, R.id.purchase_apr_row);
        initDetailLayout(detailsLayout, creditCardDetails.getStatus(), R.id.status_value, R.id.status_row);
        containerLayout.addView(detailsLayout);

        // The transactions fragment is added only while attached; replace swaps out any fragment
        // already in that container, so repeated rebuilds do not stack copies.
        if (getActivity() != null && isAdded()) {
            getChildFragmentManager().beginTransaction().replace(R.id.bill_transactions, new TransactionsTabV2()).commit();
        }
    }

    /**
     * A null value leaves the row exactly as it was inflated, so only fields that carry a value
     * have their row shown.
     */
    private void initDetailLayout(View detailsLayout, String value, int textValueId, int rowId) {
        if (value != null) {
            TextView textView = (TextView) detailsLayout.findViewById(textValueId);
            textView.setText(value);
            showView(detailsLayout.findViewById(rowId));
        }
    }

    /**
     * The adapter builds each row with no view to reuse; each row is tagged with its index, and a
     * divider is inflated straight into the container after it. Three entries give row, divider,
     * row, divider, row, divider, so the last row is also followed by a divider.
     */
    private void initUtilityDetails(ViewGroup containerLayout) {
        adapter = new UtilityDetailsAdapter(getMyActivity());
        adapter.setList(billViewModel.getBillDetails());
        int adapterCount = adapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            View item = adapter.getView(i, null, containerLayout);
            item.setTag(i);
            containerLayout.addView(item);
            adapter.inflater.inflate(R.layout.divider, containerLayout);
        }
    }

    /**
     * Decides between the details and the no-details message by checking the bill's own details
     * list, while the builders read billViewModel.getBillDetails().
     */
    private void initDetails() {
        ViewGroup containerLayout = (ViewGroup) findViewInFragmentRootView(R.id.latestBillDetailsContainer);
        // init runs on every resume and service update, so old rows must be cleared or they would
        // pile up; the container stays hidden unless details are added.
        containerLayout.removeAllViews();
        hideView(containerLayout);

        List<BillDetails> billDetails = billViewModel.getBill().getBillDetailsList();
        boolean isDetails = billDetails != null && !billDetails.isEmpty();
        if (isDetails) {
            initBottomDetails(containerLayout);
            showView(containerLayout);
        }

        if (!isDetails) {
            showView(R.id.no_details);
        } else {
            hideView(R.id.no_details);
        }
    }

    protected BillViewModel getBillViewModel() {
        return billViewModel;
    }

    private void setBillViewModel(BillViewModel billViewModel) {
        this.billViewModel = billViewModel;
    }

    /**
     * Reads the BILL_ID extra from the hosting activity's intent, so it may only be called while
     * the fragment is attached.
     */
    public String getBillId() {
        return getActivity().getIntent().getStringExtra(BillDetailsActivity.BILL_ID);
    }
}
