/*
 * Shows the latest bill for the bill id carried in the host activity's intent: an error pane built
 * from the provider's resolution steps, the due or minimum amount, and any previous past-due
 * amount. Each resume registers an observer with BillsViewModelService and calls init, each
 * observer update calls init again, and pause unregisters the observer. init asks the service for
 * the bills, stores the matching BillViewModel in the billViewModel field, then redraws the views
 * from that field. initLayout skips all drawing while the field is null.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.service.Log;
import com.intuit.service.Observer;
import com.intuit.service.ServiceCaller;
import com.lorlemex.appServices.AggregationFixStageManager;
import com.lorlemex.appServices.models.AggregationResolutionStep;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.core.StringViewModel;
import com.lorlemex.core.provider.ErrorMessageView;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.ApplicationContext;

import java.text.MessageFormat;
import java.util.List;

public class LatestBillTabV2 extends AbstractFragment {
    /**
     * Current bill on screen. It is set only through setBillViewModel from the service callback
     * and read by the render methods and the error pane's click handler.
     */
    BillViewModel billViewModel ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lateset_bill_tab_v2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The observer is built here, before onResume registers it, because the fragment lifecycle
        // runs onActivityCreated first. Each update from the service reruns init.
        observer = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel observable) {
                init();
            }
        };
        // Sets the report source to bill details on the shared generator before logging the
        // screen-view event.
        ReportsPropertiesGenerator.getInstance(getMyActivity())
                        .setSource("bill details");

        MixpanelEvent mixpanelEvent = new MixpanelEvent("bill details/bill", "bill details");
        Reporter reporter = Reporter.getInstance(getMyActivity());
        reporter.reportEvent(mixpanelEvent);
    }

    /**
     * Fetches the bill, then redraws. initLayout reads whatever billViewModel holds when it runs.
     */
    private void init() {
        initLatestBill(true);
        initLayout();
    }

    /**
     * Registered in onResume and unregistered in onPause, so it receives updates only between
     * those two calls.
     */
    private Observer<BillsViewModel> observer;

    @Override
    public void onResume() {
        super.onResume();
        // Registering and then calling init right away makes each resume draw from the service
        // even if no update arrives.
        BillsViewModelService.getInstance(getActivity()).register(observer);
        init();
    }

    public void onPause() {
        super.onPause();
        // Covers a pause that comes before onActivityCreated has built the observer.
        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * fromAppOpen only decides whether failure logs the exception, and init always passes true.
     */
    protected void initLatestBill(final boolean fromAppOpen) {
        BillsViewModelService.getInstance(getMyActivity()).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel billsViewModels) {
                if (billsViewModels == null) {
                    failure(new RuntimeException("BillsViewModel is null"));
                } else {
                    // Looks up this screen's bill by the intent's id. No match goes to failure.
                    BillViewModel billViewModel = billsViewModels.getBeanByBillId(getBillId());
                    if (billViewModel == null) {
                        failure(new RuntimeException("BillsViewModel is null"));
                    } else if ((getBillViewModel() == null) || (!getBillViewModel().equals(billViewModel))) {
                        // The stored model is replaced only when none is held or the new one is
                        // not equal, so an equal refresh leaves the field untouched. A setter
                        // exception is logged and sent to failure.
                        try {
                            setBillViewModel(billViewModel);
                        } catch (Exception ex) {
                            Log.e("LatestBillTab", "Error", ex);
                            failure(ex);
                        }
                    }
                }
            }

            @Override
            public void failure(Exception e) {
                // Logs only on the fromAppOpen path, then calls onDestroy in either case.
                if (fromAppOpen) {
                    Log.e("LatestBillTab", e);
                }
                onDestroy();
            }
        });
    }

    /**
     * must be called after billViewModel and ui elements has been initilized
     */

    private void initLayout() {
        // With no bill loaded yet, every view keeps its layout defaults.
        if (billViewModel != null) {
            initError();
            initAmount();
            initPreviousAmount();
        }
    }

    private void initError() {
        ErrorMessageView errorMessageView = getErrorMessageView();
        // The pane shows only when billHasError finds a provider, a resolution step for its
        // current fix stage, and both texts. Otherwise the pane is hidden.
        if (!billHasError()) {
            errorMessageView.setVisibility(View.GONE);
        } else {
            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setErrorHeadline(getErrorHeadline());
            errorMessageView.setSubText(getErrorSubtext());
            errorMessageView.expandDetails();
            final ApplicationContext applicationContext = (ApplicationContext) getMyActivity().getApplicationContext();
            // Action labels for the pane come from the application context for this provider.
            final List<StringViewModel> providerActions = applicationContext.getProviderActions(getProvider());
            errorMessageView.setActions(providerActions);
            // On click, the handler reports the account name and the label of the first provider
            // action, so the list must hold at least one entry. It then passes the clicked view
            // and the provider to the aggregation error helper.
            errorMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event event = new Event("bill details");
                    event.addProp("account name", billViewModel.getName());
                    event.addProp("action", providerActions.get(0).getLabel());
                    Reporter.getInstance(getMyActivity()).reportEvent(event);
                    applicationContext.getAggregationErrorHelper(getMyActivity(), v, getProvider());
                }
            });
        }
    }

    /**
     * The short-circuit order matters. Each check guards the next, since getErrorAction reads the
     * provider's error actions and steps without null checks.
     */
    private boolean billHasError() {
        return getProvider() != null
                && getProvider().getErrorActions() != null
                && getProvider().getErrorActions().getSteps() != null
                && getErrorAction() != null
                && getErrorHeadline() != null
                && getErrorSubtext() != null;
    }

    /**
     * Reads billViewModel without a null check.
     */
    private Provider getProvider() {
        return billViewModel.getProvider();
    }

    /**
     * Returns the current step's long title, or an empty string when there is no provider. When a
     * provider is present, its error actions and steps must be non-null, which billHasError checks
     * first.
     */
    public String getErrorHeadline() {
        return getProvider() != null
                ? getErrorAction().getLongTitle() : "";
    }

    /**
     * Picks the step at the index that AggregationFixStageManager reports for this provider. For
     * example, a fix stage of 1 selects the second step. The stage must be a valid index into the
     * steps list.
     */
    private AggregationResolutionStep getErrorAction() {
        final Provider provider = getProvider();
        return provider.getErrorActions().getSteps().get(AggregationFixStageManager.getInstance().getFixStage(provider));
    }

    /**
     * Follows the same rule as getErrorHeadline, using the step's long description.
     */
    public String getErrorSubtext() {
        return getProvider() != null ? getErrorAction().getLongDescription() : "";
    }

    private void initPreviousAmount() {
        Double pastDueAmount = billViewModel.getBill().getPastDueAmount();
        // Zero and negative past-due amounts count as none. With none, the line is hidden.
        if (pastDueAmount != null && pastDueAmount > 0) {
            // For a past-due of 12.5 the text reads "(Previous amount due: X)", where X is
            // BillRenderUtils' formatting of 12.5 with a dollar sign.
            final TextView textView = (TextView) findViewInFragmentRootView(R.id.latestBillPreviousPastDue);
            showView(textView);
            String text = MessageFormat.format("(Previous amount due: {0})", BillRenderUtils.formatAmount(pastDueAmount, "$"));
            textView.setText(text);
        } else {
            hideView(R.id.latestBillPreviousPastDue);
        }
    }

    private void initAmount() {
        final TextView amount_due = (TextView) findViewInFragmentRootView(R.id.amount_due);
        Bill bill = billViewModel.getBill();

        Double dueAmount = bill.getDueAmount();
        Double minPayment = bill.getMinimumPaymentDue();

        // The no-amount label shows only when both due and minimum are null, whatever the bill
        // type.
        boolean noAmountDue = dueAmount == null && minPayment == null;

        findViewInFragmentRootView(R.id.no_amount_due).setVisibility(noAmountDue ? View.VISIBLE : View.GONE);
        View minText = findViewInFragmentRootView(R.id.latestBillCardMinimumText);
        TextView balance = (TextView) findViewInFragmentRootView(R.id.latestBillStatementBalance);
        TextView balanceAmount = (TextView) findViewInFragmentRootView(R.id.latestBillStatementBalanceAmount);

        // Credit cards show the minimum as the main amount and the due amount as a statement
        // balance. Each of these lines hides when its value is null.
        if (billViewModel.isCreditCard()) {
            if (minPayment == null) {
                amount_due.setVisibility(View.GONE);
                minText.setVisibility(View.GONE);
            } else {
                amount_due.setText(billViewModel.getFormattedMinimumDueAmount());
                amount_due.setVisibility(View.VISIBLE);
                minText.setVisibility(View.VISIBLE);
            }

            if (dueAmount == null) {
                balanceAmount.setVisibility(View.GONE);
                balance.setVisibility(View.GONE);
            } else {
                balanceAmount.setText(billViewModel.getFormattedDueAmount());

                Bill.BillStatus billStatus = bill.getBillStatus();
                // After a minimum or partial payment the balance is labelled as remaining. Any
                // other status, including null, uses the plain statement label.
                if (Bill.BillStatus.MINIMUM.equals(billStatus) || Bill.BillStatus.PARTIAL.equals(billStatus)) {
                    balance.setText(R.string.remaining_statement_balance);
                } else {
                    balance.setText(R.string.statement_balance);
                }

                balanceAmount.setVisibility(View.VISIBLE);
                balance.setVisibility(View.VISIBLE);
            }
            // The card block hides only when both values are null. For example, a minimum of 25
            // with no due amount keeps the block visible with just the minimum line.
            if (minPayment == null && dueAmount == null) {
                findViewInFragmentRootView(R.id.latestBillCreditCard).setVisibility(View.GONE);
            } else {
                findViewInFragmentRootView(R.id.latestBillCreditCard).setVisibility(View.VISIBLE);
            }
        } else {
            // Other bills show the due amount alone and always hide the card block. A non-card
            // bill with only a minimum payment shows neither the amount nor the no-amount label.
            if (dueAmount == null) {
                amount_due.setVisibility(View.GONE);
            } else {
                amount_due.setText(billViewModel.getFormattedDueAmount());
                amount_due.setVisibility(View.VISIBLE);
            }
            hideView(R.id.latestBillCreditCard);
        }
    }

    protected BillViewModel getBillViewModel() {
        return billViewModel ;
    }

    private void setBillViewModel(BillViewModel billViewModel) {
        this.billViewModel = billViewModel;
    }

    public String getBillId() {
        // TransactionsTabV2 reads the same intent key, so both tabs look up the same bill.
        return getActivity().getIntent().getStringExtra("biller_id");
    }

    public ErrorMessageView getErrorMessageView() {
        return (ErrorMessageView) findViewInFragmentRootView(R.id.error_pane);
    }
}
