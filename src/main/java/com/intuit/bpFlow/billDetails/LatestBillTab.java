/*
 * Shows the latest bill for one bill id: amounts, due text, past-due and autopay flags,
 * last-payment status, account details for each bill kind, a provider error pane, and payment or
 * mark-as-paid actions. On resume it registers an observer with BillsViewModelService and calls
 * init; init, and every later observer update, asks the service for the BillsViewModel, stores the
 * BillViewModel matching getBillId in the billViewModel field, then runs initLayout. initLayout
 * does nothing while billViewModel is null. Otherwise each init step reads billViewModel and
 * shows, hides or fills one part of the layout, so the whole screen is redrawn from the current
 * model on every pass. The observer is unregistered on pause.
 */
package com.intuit.bpFlow.billDetails;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.intuit.bp.model.bills.Bill;
import com.intuit.bp.model.bills.BillDetails;
import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.markAsPaid.MarkAsPaidController;
import com.intuit.bpFlow.receipts.ReceiptActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.AbstractActivity;
import com.intuit.bpFlow.shared.AbstractFragment;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.PaidStatusHelper;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.bills.billDetails.CreditCardDetailsViewModel;
import com.intuit.bpFlow.viewModel.bills.billDetails.InsuranceDetailsViewModel;
import com.intuit.bpFlow.viewModel.bills.billDetails.LoanDetailsViewModel;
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
import com.nordeLio.LayoutUtils.ViewUtil;
import com.nordeLio.infra.reports.ClientLog;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LatestBillTab extends AbstractFragment {

    /**
     * Rebuilt on every initUtilityDetails call; it is used both to make the detail rows and for
     * its inflater, which adds the dividers.
     */
    private UtilityDetailsAdapter adapter;
    /**
     * Null until the first successful lookup in initLatestBill; initLayout and fullyPaid check for
     * null before reading it. It is package-private, so other code in this package can read it
     * directly.
     */
    BillViewModel billViewModel;
    /**
     * Created in onActivityCreated, registered in onResume and unregistered in onPause. Each
     * update it receives reruns init, which fetches the model again rather than using the data
     * passed in.
     */
    private Observer<BillsViewModel> observer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lateset_bill_tab, container, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // The observer must exist before onResume registers it; the fragment lifecycle runs
        // onActivityCreated before onResume.
        super.onActivityCreated(bundle);
        observer = new Observer<BillsViewModel>() {
            @Override
            public void update(BillsViewModel data) {
                init();
            }
        };
        // Sets the report source to "bill details" before the screen-view event is sent, so later
        // reports from this flow carry that source.
        ReportsPropertiesGenerator.getInstance(getMyActivity()).setSource("bill details");
        MixpanelEvent event = new MixpanelEvent("bill details/bill", "bill details");
        Reporter.getInstance(getMyActivity()).reportEvent(event);
    }



    /**
     * initLayout runs right after initLatestBill returns and draws whatever billViewModel holds at
     * that moment.
     */
    private void init() {
        initLatestBill(true);
        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before init means a model change that arrives while the tab is visible
        // triggers another init. The immediate init call redraws the tab every time it comes back
        // to the foreground.
        BillsViewModelService.getInstance(getActivity()).register(observer);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens before onActivityCreated has created the
        // observer.
        if (observer != null) {
            BillsViewModelService.getInstance(getActivity()).unregister(observer);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up this tab's bill in the shared BillsViewModel. The billViewModel field is replaced
     * only when the new bean differs by equals, so an unchanged bill keeps the same reference.
     * fromAppOpen only decides whether a failure is logged; init always passes true.
     */
    protected void initLatestBill(final boolean fromAppOpen) {
        AbstractActivity context = getMyActivity();
        BillsViewModelService.getInstance(context).get(new ServiceCaller<BillsViewModel>() {
            @Override
            public void success(BillsViewModel data) {
                // A null BillsViewModel and a bill id with no matching bean both go to the failure
                // path, so billViewModel keeps its previous value, which may still be null.
                if(data==null){
                    failure(new RuntimeException("BillsViewModel is null"));
                }
                else {
                    BillViewModel newBillViewModel =  data.getBeanByBillId(getBillId());
                    if(newBillViewModel==null){
                        failure(new RuntimeException("BillsViewModel is null"));
                    }
                    else {
                        // When the field is null, the new bean is always stored. Otherwise it is
                        // stored only if equals reports a difference.
                        if(getBillViewModel()==null || !getBillViewModel().equals(newBillViewModel)) {
                            try {
                                setBillViewModel(newBillViewModel);
                            } catch (Exception ex) {
                                ClientLog.e("LatestBillTab", "Error", ex);
                                failure(ex);
                            }
                        }
                    }
                }
            }
            @Override
            public void failure(Exception e) {
                // Failures are logged only when fromAppOpen is true. Either way, onDestroy is then
                // called on this fragment.
                if(fromAppOpen){
                    ClientLog.e("LatestBillTab", e);
                }
                onDestroy();

            }
        });
    }

    /**
     * Order matters only in that initDue reads the bill status through fullyPaid, and initPastDue
     * invalidates the due view that initDue has just filled. Each step sets visibility itself, so
     * a redraw never relies on the state a previous pass left behind.
     */
    private void initLayout() {
        if (billViewModel != null) {
            initError();
            initAmount();
            initDue();
            initPastDue();
            initPreviousAmount();
            initAutoPay();
            initStatus();
            initDetails();
            initPrimaryCTA();
            initSecondCTA();

        }
    }

    /**
     * The error pane is shown only when billHasError finds a provider error step with both a
     * headline and a subtext; otherwise it is hidden. When shown, it is filled from the current
     * fix-stage step and given the provider's actions from the application context.
     */
    private void initError() {
        ErrorMessageView errorMessageView = getErrorMessageView();
        if (!billHasError()) {
            errorMessageView.setVisibility(View.GONE);
        } else {

            errorMessageView.setVisibility(View.VISIBLE);
            errorMessageView.setErrorHeadline(getErrorHeadline());
            errorMessageView.setSubText(getErrorSubtext());
            errorMessageView.expandDetails();
            final ApplicationContext app = (ApplicationContext) getMyActivity().getApplicationContext();
            final List<StringViewModel> providerActions = app.getProviderActions(getProvider());
            errorMessageView.setActions(providerActions);
            errorMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The report uses the label of the first provider action as its "action"
                    // property, whatever part of the pane was tapped.
                    Event event = new Event("bill details");
                    event.addProp("account name", billViewModel.getName());
                    event.addProp("action", providerActions.get(0).getLabel());
                    Reporter.getInstance(getMyActivity()).reportEvent(event);

                    // Passes the tapped view and the provider to the application's aggregation
                    // error helper, which handles the follow-up.
                    app.getAggregationErrorHelper(getMyActivity(), v, getProvider());
                }
            });

        }

    }

    /**
     * The && chain short-circuits left to right. getErrorAction indexes into the steps list, so it
     * runs only after the provider, its error actions and the steps list are known to be non-null.
     * The headline and subtext getters call getErrorAction, so they run only after that step is
     * known to be non-null.
     */
    private boolean billHasError() {
        return (getProvider() != null && getProvider().getErrorActions()!=null) &&
                (getProvider().getErrorActions().getSteps()!=null && getErrorAction() != null)  && ( getErrorHeadline() != null && getErrorSubtext() != null);
    }

    /**
     * Dereferences billViewModel without a check; it is reached only through initError inside
     * initLayout's null guard.
     */
    private Provider getProvider() {
        return billViewModel.getProvider();
    }



    public String getErrorHeadline() {
        return getErrorAction().getLongTitle();
    }

    /**
     * Picks the resolution step at the index that AggregationFixStageManager reports for this
     * provider. For example, a fix stage of 1 selects the second step in the provider's list.
     */
    private AggregationResolutionStep getErrorAction() {
        Provider provider = getProvider();
        return provider.getErrorActions().getSteps().get(AggregationFixStageManager.getInstance().getFixStage(provider));
    }

    public String getErrorSubtext() {
        return getErrorAction().getLongDescription();
    }


    /**
     * Chooses the detail builder from the bill's model type. Any other model adds nothing below
     * the account number row.
     */
    private void initBottomDetails(ViewGroup detailsContainer) {
        switch (billViewModel.getModel()) {
            case CREDIT_CARD:
                initCreditCardDetails(detailsContainer);
                break;
            case INSURANCE:
                initInsuranceDetails(detailsContainer);
                break;
            case LOAN:
                initLoanDetails(detailsContainer);
                break;
            case REGULAR_BILL:
                initUtilityDetails(detailsContainer);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates a fresh list_title view with no parent, sets and shows its title text, and adds it
     * to the end of the container.
     */
    private void addDetailsTitle(ViewGroup detailsContainer, LayoutInflater inflater, String title) {
        View ccDetailsLayoutTitle = inflater.inflate(R.layout.list_title, null);
        TextView viewById = (TextView) ccDetailsLayoutTitle.findViewById(R.id.details_title);
        viewById.setText(title);
        showView(viewById);
        detailsContainer.addView(ccDetailsLayoutTitle);
    }

    /**
     * Adds one block per bill-details entry: a title holding the account name, then that entry's
     * fields. Each entry is cast to InsuranceDetailsViewModel, so an insurance bill must hold only
     * that type. Two entries produce two titles and two blocks, in list order.
     */
    private void initInsuranceDetails(ViewGroup detailsContainer) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();

        for (int i = 0; i < billViewModel.getBillDetails().size(); i++) {
            InsuranceDetailsViewModel insuranceDetails = (InsuranceDetailsViewModel) billViewModel.getBillDetails().get(i);

            // Add insurance details account name header
            addDetailsTitle(detailsContainer, inflater, insuranceDetails.getAccountName());

            // Add insurance details row per account
            View insuranceDetailsLayout = inflater.inflate(R.layout.insurance_bill_details, null);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getAccountNumber(), R.id.insurance_number_value, R.id.insurance_number_row);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getType(), R.id.type_value, R.id.type_row);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getPremium(), R.id.premium_value, R.id.premium_row);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getPremiumTerm(), R.id.premium_term_value, R.id.premium_term_row);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getStartDate(), R.id.start_date_value, R.id.start_date_row);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getEndDate(), R.id.end_date_value, R.id.end_date_row);
            initDetailLayout(insuranceDetailsLayout, insuranceDetails.getStatus(), R.id.status_value, R.id.status_row);

            detailsContainer.addView(insuranceDetailsLayout);
        }
    }

    /**
     * Reads only the first bill-details entry, so the list must have at least one element. That
     * element must be a LoanDetailsViewModel.
     */
    private void initLoanDetails(ViewGroup detailsContainer) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();

        View loanDetailsLayout = inflater.inflate(R.layout.loan_bill_details, null);

        LoanDetailsViewModel loanDetails = ((LoanDetailsViewModel) billViewModel.getBillDetails().get(0));
        initDetailLayout(loanDetailsLayout, loanDetails.getCurBal(), R.id.curr_balance_value, R.id.curr_balance_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getPayoffAmount(), R.id.pay_off_value, R.id.pay_off_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getInterestRate(), R.id.interest_rate_value, R.id.interest_rate_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getOriginalAmount(), R.id.orig_amount_value, R.id.orig_amount_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getCrdtLimit(), R.id.crdt_limit_value, R.id.crdt_limit_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getAvailCrdt(), R.id.available_credit_value, R.id.available_credit_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getEscrowBalance(), R.id.escrow_balance_value, R.id.escrow_balance_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getStartDate(), R.id.start_date_value, R.id.start_date_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getEndDate(), R.id.end_date_value, R.id.end_date_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getRemainingPayments(), R.id.remaining_payments_value, R.id.remaining_payments_row);
        initDetailLayout(loanDetailsLayout, loanDetails.getStatus(), R.id.status_value, R.id.status_row);
        detailsContainer.addView(loanDetailsLayout);

    }

    /**
     * Like the loan builder, this reads only entry 0 and casts it, here to
     * CreditCardDetailsViewModel.
     */
    private void initCreditCardDetails(ViewGroup detailsContainer) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();

        View ccDetailsLayout = inflater.inflate(R.layout.credit_card_bill_details, null);

        CreditCardDetailsViewModel ccDetails = ((CreditCardDetailsViewModel) billViewModel.getBillDetails().get(0));
        initDetailLayout(ccDetailsLayout, ccDetails.getBalAmount(), R.id.balance_value, R.id.balance_row);
        initDetailLayout(ccDetailsLayout, ccDetails.getCrdtLimit(), R.id.crdt_limit_value, R.id.crdt_limit_row);
        initDetailLayout(ccDetailsLayout, ccDetails.getAvailCrdt(), R.id.available_credit_value, R.id.available_credit_row);
        initDetailLayout(ccDetailsLayout, ccDetails.getPurchaseApr(), R.id.purchase_apr_value, R.id.purchase_apr_row);
        initDetailLayout(ccDetailsLayout, ccDetails.getStatus(), R.id.status_value, R.id.status_row);
        detailsContainer.addView(ccDetailsLayout);
    }

    /**
     * Fills one label/value row. A null value leaves both the text and the row exactly as the
     * layout was inflated, because rows are only shown here and never hidden. The layouts are
     * inflated fresh on each pass, so nothing carries over from an earlier redraw.
     */
    private void initDetailLayout(View ccDetailsLayout, String value, int ccValueLayoutId, int layoutToDisplay) {
        if (value != null) {
            TextView balanceAmount = (TextView) ccDetailsLayout.findViewById(ccValueLayoutId);
            balanceAmount.setText(value);
            showView(ccDetailsLayout.findViewById(layoutToDisplay));
        }
    }

    /**
     * The adapter acts as a row factory rather than being attached to a list. Passing null as the
     * convertView makes getView build a new row for every position.
     */
    private void initUtilityDetails(ViewGroup detailsContainer) {
        LayoutInflater inflater = getMyActivity().getLayoutInflater();
        String title = getString(R.string.account_details);
        addDetailsTitle(detailsContainer, inflater, title);

        adapter = new UtilityDetailsAdapter(getMyActivity());
        adapter.setList(billViewModel.getBillDetails());
        int numItems = adapter.getCount();
        for (int position = 0; position < numItems; ++position) {
            View rowView = adapter.getView(position, null, detailsContainer);
            // Each row is tagged with its position as an Integer, so code holding the row can tell
            // which entry it shows.
            rowView.setTag(Integer.valueOf(position));
            detailsContainer.addView(rowView);
            // Inflating with a non-null root attaches the divider to the container, so every row,
            // the last one included, is followed by a divider.
            adapter.inflater.inflate(R.layout.divider, detailsContainer);
        }
    }

    private void initDetails() {
        // Clearing first is needed because initLayout runs again on each resume and observer
        // update; without it, account and detail rows would pile up. The container starts hidden
        // and is shown only if a row is added.
        ViewGroup detailsContainer = (ViewGroup) findViewInFragmentRootView(R.id.latestBillDetailsContainer);
        detailsContainer.removeAllViews();
        hideView(detailsContainer);

        String accountNumber = billViewModel.getBill().getLastDigits();
        // For example, last digits "1234" become "...1234". Null becomes an empty string, and then
        // no account-number row is added.
        if (accountNumber != null) {
            accountNumber = "..." + accountNumber;
        } else {
            accountNumber = "";
        }

        LayoutInflater inflater = getMyActivity().getLayoutInflater();

        if (!TextUtils.isEmpty(accountNumber)) {
            View accountNumberView = inflater.inflate(R.layout.account_details_item, null);
            String title = getString(R.string.account_number);
            ((TextView) accountNumberView.findViewById(R.id.receipt_title)).setText(title);
            ((TextView) accountNumberView.findViewById(R.id.receipt_amount)).setText(accountNumber);
            showView(detailsContainer);
            detailsContainer.addView(accountNumberView);
        }

        // Whether any bottom details are drawn depends on the bill's own details list. The
        // builders themselves read billViewModel.getBillDetails().
        List<BillDetails> billDetails = billViewModel.getBill().getBillDetailsList();

        if (billDetails != null && !billDetails.isEmpty()) {
            initBottomDetails(detailsContainer);
            showView(detailsContainer);
        }
    }

    /**
     * The whole status area is hidden unless the model has both a last payment date and a last
     * payment amount. The link next to the status is chosen by receipt type: a user-generated
     * receipt matching the last payment gets an undo mark-as-paid link, and a matching
     * system-generated receipt gets a receipt link. Any other case hides both the link and its
     * container.
     */
    private void initStatus() {
        TextView statusTextView = (TextView) findViewInFragmentRootView(R.id.latestBillStatus);
        View statusView = findViewInFragmentRootView(R.id.latestBillStatusContainer);

        final Receipt lastSuccessReceipt = billViewModel.getLastSuccessReceiptForBill();
        Date lastPaymentDate = billViewModel.getLastPaymentDate();
        Double lastPaymentAmount = billViewModel.getLastPaymentAmount();

        if (lastPaymentDate == null || lastPaymentAmount == null) {
            hideView(statusView);
        } else {
            if (lastSuccessReceipt != null && Receipt.Type.USER_GENERATED.equals(lastSuccessReceipt.getType()) &&
                    isSame(lastSuccessReceipt, lastPaymentDate, lastPaymentAmount)) {
                initUndoMarkAsPaid();
            } else if (lastSuccessReceipt != null && Receipt.Type.SYSTEM_GENERATED.equals(lastSuccessReceipt.getType()) &&
                    isSame(lastSuccessReceipt, lastPaymentDate, lastPaymentAmount)) {
                initReceiptLink(lastSuccessReceipt);
            } else {
                hideView(R.id.latestBillStatusCtaLink);
                hideView(R.id.latestBillStatusCta);
            }

            // Even with date and amount present, the status area is hidden when getStatusText
            // finds no matching case and returns null.
            String statusText = getStatusText(billViewModel, lastSuccessReceipt);
            if (TextUtils.isEmpty(statusText)) {
                hideView(statusView);
            } else {
                statusTextView.setText(statusText);
                showView(statusView);
            }
        }

    }

    /**
     * The receipt date is its estimated delivery date. Only user-generated receipts without that
     * date fall back to the metadata created date. If neither applies, the receipt date stays null
     * and the result is false. Dates must be equal through Date.equals, which means to the
     * millisecond. The amounts must also match exactly: a receipt for 50.0 matches a last payment
     * of 50.0, but not one of 50.01.
     */
    boolean isSame(Receipt receipt, Date lastPaymentDate, Double lastPaymentAmount) {
        boolean result = false;
        if (receipt != null && lastPaymentDate != null && lastPaymentAmount != null) {
            Date receiptPaymentDate = null;

            if (receipt.getEstimatedDeliveryDate() != null) {
                receiptPaymentDate = receipt.getEstimatedDeliveryDate();
            } else if (Receipt.Type.USER_GENERATED.equals(receipt.getType()) && receipt.getMetaData().getCreatedDate() != null) {
                receiptPaymentDate = receipt.getMetaData().getCreatedDate();
            }
            double receiptPaymentAmount = receipt.getAmount();
            result = lastPaymentDate.equals(receiptPaymentDate) && receiptPaymentAmount == lastPaymentAmount;
        }
        return result;
    }

    /**
     * Cases are tried in order: scheduled, then sent with a cancelable-by date, then FULL or
     * PARTIAL bill status, then MINIMUM. The first match wins, and null comes back when none match
     * or when the date or amount is missing. The sent case shows the receipt's cancelable-by date
     * instead of the last payment date.
     */
    String getStatusText(BillViewModel billViewModel, Receipt lastSuccessReceipt) {
        String text = null;
        Double lastPaymentAmount = billViewModel.getLastPaymentAmount();
        Date lastPaymentDate = billViewModel.getLastPaymentDate();

        if (lastPaymentDate != null && lastPaymentAmount != null) {

            String formattedLastPaymentAmount = BillRenderUtils.formatAmount(lastPaymentAmount, "$");
            String formattedLastPaymentDate = format(lastPaymentDate);
            PaidStatusHelper paidStatusHelper = new PaidStatusHelper(lastSuccessReceipt);
            PaidStatusHelper.Status status = paidStatusHelper.getPaidStatus();

            if (PaidStatusHelper.Status.SCHEDULED.equals(status)){
                text = MessageFormat.format("{0} scheduled for {1}", formattedLastPaymentAmount, formattedLastPaymentDate);
            } else if (PaidStatusHelper.Status.SENT.equals(status) && lastSuccessReceipt != null && lastSuccessReceipt.getCancelableBy() != null){
                text = MessageFormat.format("{0} sent on {1}", formattedLastPaymentAmount, format(lastSuccessReceipt.getCancelableBy()));
            } else if (Bill.BillStatus.FULL.equals(billViewModel.getBill().getBillStatus()) || Bill.BillStatus.PARTIAL.equals(billViewModel.getBill().getBillStatus())){
                text = MessageFormat.format("{0} paid on {1}", formattedLastPaymentAmount, formattedLastPaymentDate);
            } else if (Bill.BillStatus.MINIMUM.equals(billViewModel.getBill().getBillStatus())) {
                // The amount is dropped from the text when the formatter returns an empty string.
                text = TextUtils.isEmpty(formattedLastPaymentAmount) ? "Minimum paid" : formattedLastPaymentAmount + " minimum paid";
            }
        }

        return text;
    }


    /**
     * A new formatter is built per call. The result has the abbreviated month and day of month,
     * with no year, in the default locale.
     */
    String format(Date date){
        return new SimpleDateFormat("MMM d").format(date);
    }


    /**
     * Used by initReceiptLink to label the link "Details" for a scheduled payment and "Receipt"
     * otherwise.
     */
    protected boolean isScheduled(Receipt payment) {
        PaidStatusHelper paidStatusHelper = new PaidStatusHelper(payment);
        PaidStatusHelper.Status status = paidStatusHelper.getPaidStatus();
        return PaidStatusHelper.Status.SCHEDULED.equals(status);
    }

    private void initUndoMarkAsPaid() {
        TextView unMarkAsPaid = (TextView) findViewInFragmentRootView(R.id.latestBillStatusCtaLink);
        unMarkAsPaid.setText(getString(R.string.undo_mark_as_paid));
        showView(unMarkAsPaid);
        showView(R.id.latestBillStatusCta);

        unMarkAsPaid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unmarks the last successful receipt and then redraws at once from the current
                // billViewModel, before any fresh model has been fetched.
                MarkAsPaidController.getInstance(getMyActivity()).unmarkPayment(billViewModel, billViewModel.getLastSuccessReceiptForBill());
                initLayout();
            }
        });
    }

    private void initReceiptLink(final Receipt lastSuccessReceipt) {
        // initStatus calls this only for system-generated receipts, so from there the guard always
        // passes.
        if (!Receipt.Type.USER_GENERATED.equals(lastSuccessReceipt.getType())){
            TextView receiptLink = (TextView) findViewInFragmentRootView(R.id.latestBillStatusCtaLink);
            receiptLink.setText(isScheduled(lastSuccessReceipt) ? "Details" : "Receipt");
            showView(receiptLink);
            showView(R.id.latestBillStatusCta);
            receiptLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the receipt screen for the receipt captured when this link was set up,
                    // not for whatever receipt is current when it is tapped.
                    startActivity(ReceiptActivity.getCreationIntent(getActivity(), lastSuccessReceipt.getId()));
                }
            });
        }
    }

   /**
    * The past-due banner appears only for an unpaid bill whose model asks for it. Otherwise it is
    * hidden and the due view is invalidated so it redraws.
    */
   private void initPastDue() {
        final View latestBillStatus = findViewInFragmentRootView(R.id.latestBillPastDue);
        if (!billViewModel.isPaid() && billViewModel.isShowPastDue()) {
            showView(latestBillStatus);
            TextView pastDueView = (TextView) findViewInFragmentRootView(R.id.latestBillPastDueText);
            pastDueView.setText(getString(R.string.past_due));
        } else {
            hideView(latestBillStatus);
            findViewInFragmentRootView(R.id.latestBillDue).invalidate();
        }
    }

    private void initPreviousAmount() {
        String previousPastDueData = billViewModel.getPreviousPastDueAmount();
        // Both conditions must hold: a previous past-due string and a positive past-due amount on
        // the bill. The text is the prev_amount string with the data appended directly, with no
        // separator added.
        if (previousPastDueData != null && billViewModel.getBill().getPastDueAmount() > 0) {
            TextView previousPastDue = (TextView) findViewInFragmentRootView(R.id.latestBillPreviousPastDue);
            showView(previousPastDue);
            previousPastDue.setText(getString(R.string.prev_amount) + previousPastDueData);
        } else {
            hideView(R.id.latestBillPreviousPastDue);
        }
    }

    private void initAutoPay() {
        TextView autoPay = (TextView) findViewInFragmentRootView(R.id.latestBillAutoPay);
        if (billViewModel.getBill().isAutoPaid()) {
            showView(autoPay);
            autoPay.setText(getString(R.string.auto_pay));
        } else {
            hideView(autoPay);
        }
    }

    /**
     * The view is made visible before the checks so a bill that was fully paid and is no longer
     * gets its due text back. A FULL bill hides it, a missing due date shows the unknown_due text,
     * and any other bill shows the model's status text.
     */
    private void initDue() {
        TextView due = (TextView) findViewInFragmentRootView(R.id.latestBillDue);
        showView(due);
        if (fullyPaid()) {
            hideView(due);
        } else if (billViewModel.getDueDate() == null) {
            due.setText(R.string.unknown_due);
        } else {
            due.setText(billViewModel.getStatusText());
        }
    }

    private void initAmount() {
        TextView amountDueText = (TextView) findViewInFragmentRootView(R.id.amount_due);
        Bill bill = billViewModel.getBill();
        Double dueAmount = bill.getDueAmount();
        Double minimumPaymentDue = bill.getMinimumPaymentDue();

        // The "no amount due" view is visible only when both the due amount and the minimum
        // payment are null.
        boolean noAmountDue = dueAmount == null && minimumPaymentDue == null;
        findViewInFragmentRootView(R.id.no_amount_due).setVisibility(noAmountDue ? View.VISIBLE : View.GONE);

        View minimumLabel = findViewInFragmentRootView(R.id.latestBillCardMinimumText);
        TextView statementBalanceLabel = (TextView) findViewInFragmentRootView(R.id.latestBillStatementBalance);
        TextView statementBalance = (TextView) findViewInFragmentRootView(R.id.latestBillStatementBalanceAmount);

        // For credit cards, amount_due holds the minimum payment and the statement balance goes in
        // a separate row. For example, a card with a minimum of 25 and a due amount of 400 shows
        // both. One with only a due amount hides the minimum text and its label.
        if (billViewModel.isCreditCard()) {

            if (minimumPaymentDue == null) {
                amountDueText.setVisibility(View.GONE);
                minimumLabel.setVisibility(View.GONE);
            } else {
                amountDueText.setText(billViewModel.getFormattedMinimumDueAmount());
                amountDueText.setVisibility(View.VISIBLE);
                minimumLabel.setVisibility(View.VISIBLE);
            }

            if (dueAmount == null) {
                statementBalance.setVisibility(View.GONE);
                statementBalanceLabel.setVisibility(View.GONE);
            }else {
                statementBalance.setText(billViewModel.getFormattedDueAmount());
                // MINIMUM and PARTIAL statuses label the balance as remaining; any other status
                // uses the plain statement balance label.
                statementBalanceLabel.setText( Bill.BillStatus.MINIMUM.equals(bill.getBillStatus()) ||  Bill.BillStatus.PARTIAL.equals(bill.getBillStatus()) ?
                        R.string.remaining_statement_balance :  R.string.statement_balance);
                statementBalance.setVisibility(View.VISIBLE);
                statementBalanceLabel.setVisibility(View.VISIBLE);
            }

            // The card block is hidden only when it would show neither the minimum nor the
            // statement balance.
            if(minimumPaymentDue == null && dueAmount == null){
                findViewInFragmentRootView(R.id.latestBillCreditCard).setVisibility(View.GONE);
            }else{
                findViewInFragmentRootView(R.id.latestBillCreditCard).setVisibility(View.VISIBLE);
            }

        } else {
            if (dueAmount == null) {
                amountDueText.setVisibility(View.GONE);
            } else {
                amountDueText.setText(billViewModel.getFormattedDueAmount());
                amountDueText.setVisibility(View.VISIBLE);
            }
            hideView(R.id.latestBillCreditCard);
        }
    }

    /**
     * Recurring bills never get a second button. Paid or auto-paid bills get "pay more", but only
     * when payable. Every other bill gets mark-as-paid. For an unpaid, payable, non-auto-paid,
     * non-recurring bill, this button and the primary button are both visible.
     */
    private void initSecondCTA() {
        TextView cta = (TextView) findViewInFragmentRootView(R.id.latestBillSecondCta);
        if (billViewModel.isRecurring()) {
            hideView(cta);
            hideView(R.id.latestBillSecondCtaContainer);
        } else {
            if ((billViewModel.isAutoPaid() || billViewModel.isPaid())) {
                if (billViewModel.getBill().isPayable()) {
                    cta.setText(getString(R.string.pay_more));
                    showView(cta);
                    showView(R.id.latestBillSecondCtaContainer);
                    cta.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaymentFlowController.getInstance(getMyActivity()).start(billViewModel);
                        }
                    });

                } else {
                    hideView(cta);
                    hideView(R.id.latestBillSecondCtaContainer);
                }
            } else {
                cta.setText(getString(R.string.markAsPaid));
                showView(R.id.latestBillSecondCtaContainer);
                showView(cta);
                cta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MarkAsPaidController.getInstance(getMyActivity()).markAsPaid(billViewModel);
                    }
                });
            }
        }
    }

    /**
     * Shown only when all four conditions hold. For example, an auto-paid bill hides it even if it
     * is payable and unpaid.
     */
    private void initPrimaryCTA() {
        final TextView cta = (TextView) findViewInFragmentRootView(R.id.latestBillPrimaryCta);
        if(!billViewModel.isPaid() && billViewModel.getBill().isPayable() && !billViewModel.isAutoPaid() && !billViewModel.isRecurring()) {
            showView(cta);
            cta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bill's button action is fetched and run only when
                    // ViewUtil.checkAndDisableView accepts the tapped view with 500.
                    if(ViewUtil.checkAndDisableView(v, 500)) {
                        Runnable buttonAction = billViewModel.getButtonActionRunnable(getMyActivity());
                        buttonAction.run();
                    }
                }
            });
        }else {
            hideView(cta);
        }
    }

    /**
     * Only FULL counts as fully paid; PARTIAL and MINIMUM return false. A null model also returns
     * false.
     */
    private boolean fullyPaid() {
        if (billViewModel == null) {
            return false;
        } else {
            Bill.BillStatus billStatus = billViewModel.getBill().getBillStatus();
            return Bill.BillStatus.FULL.equals(billStatus);
        }
    }

    protected BillViewModel getBillViewModel() {
        return billViewModel;
    }

    private void setBillViewModel(BillViewModel billViewModel) {
        this.billViewModel = billViewModel;
    }

    /**
     * The fragment's arguments must carry the bill id under "biller_id". initLatestBill matches
     * this value against bill ids through getBeanByBillId.
     */
    public String getBillId() {
        return getArguments().getString("biller_id");
    }

    public ErrorMessageView getErrorMessageView() {
        return (ErrorMessageView) findViewInFragmentRootView(R.id.error_pane);
    }

}
