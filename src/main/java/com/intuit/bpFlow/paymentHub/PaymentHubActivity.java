/*
 * Drives the payment review screen: on each resume it asks the flow controller for the hub view
 * model. It then fills the payment method, amount, timing and fee rows, and labels the pay button
 * with amount plus fee. The field nextEnabled is reset in init() and cleared by any error-level
 * message, whether from the payment option or from a row, so invalidateNextButton has to run after
 * every row is built. Pressing pay creates a payment and then fetches receipts before showing the
 * success dialog; a refresh failure that still carries a payment counts as success. A plain
 * failure shows an alert whose OK reloads the view model with refresh forced.
 */
package com.intuit.bpFlow.paymentHub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.BpsReporter;
import com.intuit.bp.model.payments.FeePopup;
import com.intuit.bp.model.payments.Payment;
import com.intuit.bp.model.payments.PaymentStatus;
import com.intuit.bp.services.FeePopupService;
import com.intuit.bp.services.PaymentsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.amount.PaymentAmountActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.shared.view.FeePopupDialog;
import com.intuit.bpFlow.viewModel.ServicesRefreshException;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModel;
import com.intuit.bpFlow.viewModel.bills.BillsViewModelService;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModel;
import com.intuit.bpFlow.viewModel.paymentHub.PaymentHubViewModelService;
import com.intuit.bpFlow.viewModel.paymentHub.RowElementBean;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModel;
import com.intuit.bpFlow.viewModel.receipts.ReceiptsViewModelService;
import com.intuit.service.ErrorHelper;
import com.intuit.service.Log;
import com.intuit.service.MessagesHelper;
import com.intuit.service.ServiceCaller;
import com.intuit.service.model.CollectionMetaData;
import com.intuit.service.model.Message;
import com.lorlemex.appServices.models.Provider;
import com.lorlemex.reports.ErrorEvent;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.lorlemex.security.SecuredByMintDialogHelper;
import com.nordeLio.LayoutUtils.ViewUtil;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PaymentHubActivity extends BillPayAbstractActivity {

    /**
     * Checked in onActivityResult: when the receipt screen returns and the bill's last receipt is
     * canceled, the success dialog is dismissed.
     */
    public static final int SHOW_RECEIPT_REQUEST_CODE = 375;
    /**
     * Set only after a payment succeeds; while it is showing, onResume skips reloading the hub so
     * the dialog stays over its content.
     */
    private PaymentSuccessDialog successDialog;
    /**
     * Reset to true at the start of init(); any error-level message sets it to false until the
     * next init.
     */
    private boolean nextEnabled = true;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setPaymentInput(savedInstanceState);
        setContentView(R.layout.hub_layout);
        initTitle();

        // The null callback means nothing waits for this fee popup refresh here.
        FeePopupService.Companion.getInstance(this).refresh(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when no success dialog is on screen; the content stays hidden behind a wait
        // dialog until the view model arrives.
        if (null == successDialog || !successDialog.isShowing()) {
            findViewById(R.id.hub_content).setVisibility(View.GONE);
            showWaitDialog("Getting ready to pay");
            init(false);
        }
    }

    /**
     * Passes refresh through to the flow controller; it is true only when reloading after a failed
     * payment. On success the rows are built; on failure the error dialog gets the runnable from
     * getFinishActivityRunnable.
     */
    private void init(boolean refresh) {
        PaymentFlowController.getInstance(this).getPaymentHubViewModel(refresh, new ServiceCaller<PaymentHubViewModel>() {
            @Override
            public void success(PaymentHubViewModel data) {
                init();
                findViewById(R.id.hub_content).setVisibility(View.VISIBLE);
                hideWaitDialog();
            }

            @Override
            public void failure(Exception e) {
                showErrorDialog(e, getFinishActivityRunnable());
                hideWaitDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold; for any other request code, or for a receipt that is not
        // canceled, the dialog stays.
        if (requestCode == SHOW_RECEIPT_REQUEST_CODE && successDialog != null && paymentCanceled()) {
            successDialog.dismiss();
        }
    }

    /**
     * Reads the cached bills rather than fetching, using the current bill's id; a missing bill
     * view model passes null, which yields false.
     */
    private boolean paymentCanceled() {
        return lastPaymentCanceled(BillsViewModelService.getInstance(this).getCachedData(),
                getBillViewModel() == null ? null : getBillViewModel().getId());
    }

    /**
     * Package-visible. Returns true only when the data, the id, the matching bill, its last
     * receipt and that receipt's status are all non-null and the status type is CANCELED; a null
     * anywhere along the chain gives false.
     */
    boolean lastPaymentCanceled(BillsViewModel data, String accountId) {
        BillViewModel bill = null;
        if (data != null && accountId != null) {
            bill = data.getBeanByBillId(accountId);
        }
        PaymentStatus status = null;
        if (bill != null && bill.getLastReceipt() != null) {
            status = bill.getLastReceipt().getStatus();
        }
        return status != null && PaymentStatus.Type.CANCELED.equals(status.getType());
    }

    /**
     * Builds the screen from the cached hub view model; if none is cached it returns at once and
     * leaves the views as they were.
     */
    private void init() {
        PaymentHubViewModel viewModel = getPaymentHubViewModel();
        if (viewModel == null) {
            return;
        }

        nextEnabled = true;
        BillViewModel billViewModel = viewModel.getBillViewModel();

        // The stale-data notice appears only for a bill that has both a message and a provider;
        // with no provider its visibility is not touched.
        if (billViewModel != null && billViewModel.getMessage() != null) {
            Provider provider = billViewModel.getProvider();
            if (provider != null) {
                Date lastSuccessfulRefreshTime = provider.getLastSuccessfulRefreshTime();
                findViewById(R.id.billInErrorNoFreshData).setVisibility(View.VISIBLE);
                if (lastSuccessfulRefreshTime != null) {
                    // Formats with the device's default locale and time zone, so month names
                    // follow the device language.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd yyyy");
                    String outputDateStr = dateFormat.format(lastSuccessfulRefreshTime);
                    ((TextView) findViewById(R.id.billInErrorNoFreshData)).setText(MessageFormat.format(getString(R.string.no_refresh_since_1_for_0), outputDateStr, provider.getName()));
                } else {
                    ((TextView) findViewById(R.id.billInErrorNoFreshData)).setText(R.string.provider_not_refreshed);
                }
            }
        }

        Message message = getMessage();
        if (message != null && !TextUtils.isEmpty(message.getMessage())) {
            showMessage(message);
            // An error-level message blocks paying; other levels are shown but leave nextEnabled
            // true, though the row initializers below can still clear it.
            nextEnabled = !Message.MessageLevel.Error.equals(message.getLevel());
        } else {
            hideErrorMessageView();
        }

        // This call sets the sunset warning layout to GONE.
        showSunsetWarningMessage();
        initPaymentMethodRow(viewModel);
        initAmountRow(viewModel);
        initWhenRow(viewModel);
        initTransactionFee(viewModel);
        // The label uses the sum of amount and fee from the payment input; for example, 50.0 plus
        // 1.5 is formatted as 51.5 by BillRenderUtils with the "$" argument.
        getNextButton().setText("Pay " + getFormattedTotalAmount());
        // The listener is registered through InstrumentationCallbacks rather than set directly,
        // and it delegates to onNextClicked.
        InstrumentationCallbacks.setOnClickListenerCalled(getNextButton(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaymentHubActivity.this.onNextClicked(v);
            }
        });

        SecuredByMintDialogHelper helper = new SecuredByMintDialogHelper(this);
        helper.init(findViewById(R.id.secured_by_mint_layout), "pay flow");

        // Must follow the row initializers, because each row can clear nextEnabled.
        invalidateNextButton();
        sendReports();
    }

    /**
     * Only ever sets the layout to GONE.
     */
    public void showSunsetWarningMessage() {
        LinearLayout sunSetWarningLayout = findViewById(R.id.sunsetWarning);
        sunSetWarningLayout.setVisibility(View.GONE);
    }

    /**
     * Sends the pay/hub event, then reports the payment option messages that are not tied to a
     * field; nothing more is sent when the helper returns null.
     */
    private void sendReports() {
        Reporter.getInstance(this).reportEvent(getMixpanelEvent("pay/hub"));
        List<Message> messages = getPaymentHubViewModel().getPaymentInput().getPaymentOption().getMetaData().getMessages();
        List<Message> noFieldMessages = new MessagesHelper().getNoFieldMessages(messages);
        if (noFieldMessages != null) {
            BpsReporter.getInstance(this).reportPaymentOptionMessages(getScreenName(), noFieldMessages);
        }
    }

    /**
     * Package-visible; adds amount and fee as doubles before formatting.
     */
    String getFormattedTotalAmount() {
        Double amount = getPaymentHubViewModel().getPaymentInput().getAmount();
        Double fee = getPaymentHubViewModel().getPaymentInput().getPaymentOption().getFee();
        return BillRenderUtils.formatAmount(amount + fee, "$");
    }

    protected void invalidateNextButton() {
        getNextButton().setEnabled(isNextEnabled());
    }

    /**
     * Marks the report generator as coming from the hub first, and onPause clears that flag. The
     * EDD delta compares the controller's estimated delivery date with the bill's due date. The
     * error property is the chosen message text, or null.
     */
    private Event getMixpanelEvent(String eventName) {
        ReportsPropertiesGenerator generator = ReportsPropertiesGenerator.getInstance(this);
        generator.setFromHub(true);

        PaymentInput paymentInput = getPaymentHubViewModel().getPaymentInput();
        BillViewModel billViewModel = getBillViewModel();
        PaymentFlowController paymentFlowController = PaymentFlowController.getInstance(this);
        Date eddDate = paymentFlowController.getPaymentOption().getEstimatedDeliveryDate();
        Date dueDate = paymentFlowController.getBillViewModel().getDueDate();

        return new MixpanelEvent(eventName)
                .addProp("bill amount", billViewModel.getDueAmount())
                .addProp("payment amount", paymentInput.getAmount())
                .addProp("payment amount type", generator.getPaymentAmountType(billViewModel, paymentInput.getAmount()))
                .addProp("fee amount", paymentInput.getPaymentOption().getFee())
                .addProp("delivery method", generator.getDeliveryMethod(paymentInput.getPaymentOption()))
                .addProp("payment method", generator.getPaymentMethodType(getPaymentMethodViewModel()))
                .addProp("payment method name", getPaymentMethodViewModel().getName())
                .addProp("EDD delta", generator.getEddDelta(eddDate, dueDate))
                .addProp("account name", billViewModel.getName())
                .addProp("category", generator.getBillCategory(billViewModel))
                .addProp("type", generator.getBillType(billViewModel))
                .addProp("error", getMessage() == null ? null : getMessage().getMessage())
                .addProp("source", generator.getSource());
    }

    /**
     * Gathers messages not tied to a field from both the selected payment option and the payment
     * options collection metadata. It returns the smallest by Message's natural ordering, or null
     * when both lists are empty or null.
     */
    private Message getMessage() {
        List<Message> messages = getPaymentHubViewModel().getPaymentInput().getPaymentOption().getMetaData().getMessages();
        List<Message> noFieldMessages = new MessagesHelper().getNoFieldMessages(messages);
        CollectionMetaData collectionMetaData = getPaymentHubViewModel().getPaymentOptions().getMetaData();
        List<Message> metaMessages = collectionMetaData == null ? null : collectionMetaData.getMessages();
        List<Message> noFieldMetaMessages = new MessagesHelper().getNoFieldMessages(metaMessages);

        List<Message> messagesTotal = new LinkedList<>();
        if (noFieldMessages != null) {
            messagesTotal.addAll(noFieldMessages);
        }
        if (noFieldMetaMessages != null) {
            messagesTotal.addAll(noFieldMetaMessages);
        }
        return messagesTotal.isEmpty() ? null : Collections.min(messagesTotal);
    }

    /**
     * Rendered like the other rows, but its edit action does nothing, so a tap has no effect even
     * when the bean allows editing.
     */
    private void initPaymentMethodRow(PaymentHubViewModel viewModel) {
        Runnable editAction = new Runnable() {
            @Override
            public void run() {
                // no edit action for the payment method row
            }
        };
        initRow(viewModel.getPaymentMethodElementBean(), R.id.hub_payment_method, editAction);
    }

    protected void initAmountRow(PaymentHubViewModel viewModel) {
        Runnable editAction = new Runnable() {
            @Override
            public void run() {
                // Request code 0 is not handled in onActivityResult; the hub reloads in onResume
                // when this screen returns.
                PaymentHubActivity.this.startActivityForResult(PaymentAmountActivity.getCreationIntent(PaymentHubActivity.this), 0);
            }
        };
        initRow(viewModel.getPaymentDueElementBean(), R.id.hub_amount, editAction);
    }

    protected void initWhenRow(PaymentHubViewModel viewModel) {
        Runnable editAction = new Runnable() {
            @Override
            public void run() {
                // Reports the start of date editing before opening the scheduling screen.
                Reporter.getInstance(PaymentHubActivity.this).reportEvent(new MixpanelEvent("pay/edit date/start"));
                PaymentHubActivity.this.startActivityForResult(PaymentSchedulingActivity.getCreationIntent(PaymentHubActivity.this), 0);
            }
        };
        initRow(viewModel.getPaymentTimingElementBean(), R.id.hub_when, editAction);
    }

    /**
     * Sets the fee bean's first line as plain text, unlike initRow, which parses HTML. Tapping
     * fetches the fee popup data and shows it in a dialog; on failure the error is shown and
     * logged.
     */
    protected void initTransactionFee(PaymentHubViewModel viewModel) {
        Log.i("PaymentHubActivity", "initTransactionFee");
        TextView tv = findViewById(R.id.hub_fee);
        RowElementBean bean = viewModel.getPaymentFeeBean();
        tv.setText(bean.getFirstLine() != null ? bean.getFirstLine() : null);
        InstrumentationCallbacks.setOnClickListenerCalled(tv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeePopupService.Companion.getInstance(PaymentHubActivity.this).get(new ServiceCaller<FeePopup>() {
                    @Override
                    public void success(FeePopup data) {
                        FeePopupDialog dialog = new FeePopupDialog(PaymentHubActivity.this, data);
                        dialog.startFeeDialog();
                        Reporter.getInstance(PaymentHubActivity.this).reportEvent(new MixpanelEvent("pay/fee details").addProp("source", "hub"));
                    }

                    @Override
                    public void failure(Exception error) {
                        PaymentHubActivity.this.showErrorMessage(error);
                        Log.e("PaymentHubActivity", error);
                    }
                });
            }
        });
    }

    /**
     * Fills one hub row: the label and three lines go through initLine, which hides empty ones,
     * and the second and third lines are left-aligned. A row message uses the watermelon color for
     * errors and yellow otherwise.
     */
    private void initRow(RowElementBean bean, int rowResourceId, final Runnable editAction) {
        View row = findViewById(rowResourceId);
        int labelId = R.id.hub_row_label_line;
        int labelIdSameLineAsPaymentMethod = R.id.hub_row_label_line_sameline_as_paymentmethod;
        TextView label = row.findViewById(labelId);
        initLine(label, bean.getLabelLine());
        row.findViewById(labelIdSameLineAsPaymentMethod).setVisibility(View.GONE); // hide the label that is horizontally aligned with the payment method

        initLine((TextView) row.findViewById(R.id.hub_row_first_line), bean.getFirstLine());

        TextView second = row.findViewById(R.id.hub_row_second_line);
        initLine(second, bean.getSecondLine());

        TextView third = row.findViewById(R.id.hub_row_third_line);
        initLine(third, bean.getThirdLine());
        second.setGravity(Gravity.LEFT);
        third.setGravity(Gravity.LEFT);

        TextView message = row.findViewById(R.id.hub_row_message);
        Message msg = bean.getMessage();
        if (msg == null || TextUtils.isEmpty(msg.getMessage())) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(msg.getMessage());
            message.setTextColor(getResources().getColor(Message.MessageLevel.Error.equals(msg.getLevel()) ? R.color.watermelon : R.color.yellow));
        }
        // The AND-assign keeps an earlier false, so one error row disables paying even when the
        // other rows pass; a null message leaves the flag unchanged.
        nextEnabled &= msg == null || !Message.MessageLevel.Error.equals(msg.getLevel());

        // init runs on every resume, so a row that can't be edited gets a null listener and loses
        // any listener set earlier.
        if (bean.isEditEnabled()) {
            InstrumentationCallbacks.setOnClickListenerCalled(row, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editAction.run();
                }
            });
        } else {
            InstrumentationCallbacks.setOnClickListenerCalled(row, null);
        }
    }

    /**
     * Null or empty text hides the view; otherwise the text is parsed as HTML, so markup in bean
     * lines is rendered.
     */
    private void initLine(TextView view, String line) {
        if (!TextUtils.isEmpty(line)) {
            view.setVisibility(View.VISIBLE);
            view.setText(Html.fromHtml(line));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Clears the hub flag set in getMixpanelEvent before the screen leaves the foreground.
        ReportsPropertiesGenerator.getInstance(this).setFromHub(false);
        super.onPause();
    }

    /**
     * Reads the controller's current view model without fetching; it can be null, which init()
     * checks for.
     */
    public PaymentHubViewModel getPaymentHubViewModel() {
        return PaymentFlowController.getInstance(this).getPaymentHubViewModel();
    }

    @Override
    public String getScreenName() {
        return "Payment Hub Screen";
    }

    public boolean isNextEnabled() {
        return nextEnabled;
    }

    public void onNextClicked(final View nextButtonView) {

        // When ViewUtil.checkAndDisableView returns false the tap is dropped; otherwise the
        // payment is submitted.
        if (!ViewUtil.checkAndDisableView(nextButtonView, 200l)) {
            return;
        }
        submit();
    }

    /**
     * Starts the PayABillDuration timing interaction, which onPaymentSuccess or onPaymentFailure
     * ends with its result.
     */
    public void submit() {
        TimingEvent.startInteraction("PayABillDuration");
        final ServiceCaller<Payment> paymentServiceCaller = new ServiceCaller<Payment>() {
            @Override
            public void success(final Payment payment) {
                // After creation, receipts are fetched so the success dialog can show this
                // payment's receipt. If that fetch fails, the dialog still shows with a null
                // receipt and an error event is reported.
                ReceiptsViewModelService.getInstance(PaymentHubActivity.this).get(new ServiceCaller<ReceiptsViewModel>() {
                    @Override
                    public void success(ReceiptsViewModel receipts) {
                        onPaymentSuccess(receipts, payment);
                    }

                    @Override
                    public void failure(Exception error) {
                        onPaymentSuccess(null, payment);
                        Reporter.getInstance(PaymentHubActivity.this).reportEvent(new ErrorEvent(getScreenName() + "/get receipt/failure", error));
                    }
                });
            }

            @Override
            public void failure(Exception error) {
                // A ServicesRefreshException has its result cast to Payment, so the flow goes on
                // as a success and only the refresh failure is reported.
                if (error instanceof ServicesRefreshException) {
                    ServicesRefreshException e = (ServicesRefreshException) error;
                    success((Payment) e.getResult());
                    Reporter.getInstance(PaymentHubActivity.this).reportEvent(new ErrorEvent(getScreenName() + "/services refresh/failure", e));
                } else {
                    onPaymentFailure(error);
                }
            }
        };

        // The payment sent carries only the selected option's id.
        Payment payment = new Payment();
        payment.setPaymentOptionRef(getPaymentHubViewModel().getPaymentInput()
                .getPaymentOption().getId());

        showWaitDialog("Preparing your " + getBillViewModel().getName() + " payment");
        // The hub view model service cache is cleared before the payment is created.
        PaymentHubViewModelService.getInstance(this, null).clearCache();
        PaymentsService.Companion.getInstance(this).create(payment, paymentServiceCaller);
    }

    /**
     * Reports success, then builds the dialog with this payment's receipt, or null. The wait
     * dialog is hidden only once the success dialog shows, so one covers the screen until the
     * other appears.
     */
    private void onPaymentSuccess(ReceiptsViewModel receipts, Payment payment) {
        reportSubmit("success");

        successDialog = new PaymentSuccessDialog(PaymentHubActivity.this, receipts == null ? null : receipts.getReceipt(payment.getId()));
        successDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                hideWaitDialog();
            }
        });
        endMixPanelTimingEventInteraction("success", null /* not an error code */);
        successDialog.show();
    }

    /**
     * Returns the error code that ErrorHelper extracts, or null when it finds no error.
     */
    private String getErrorCode(Exception e) {
        com.intuit.service.model.Error error = new ErrorHelper().getError(e);
        return error != null ? error.getCode() : null;
    }

    /**
     * Ends the timing with the server error code, then shows a generic error alert whose OK
     * reloads the hub with refresh true.
     */
    private void onPaymentFailure(Exception e) {
        reportSubmit("failure");
        endMixPanelTimingEventInteraction("failure", getErrorCode(e));
        hideWaitDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.error_message)).
                setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PaymentHubActivity.this.init(true);
                    }
                });
        // Skips the alert when the activity is already destroyed, since a dialog can't be shown on
        // a destroyed activity.
        if (!this.isDestroyed()) {
            builder.show();
        }
    }

    /**
     * Sends pay/submit with every hub property plus a status of success or failure.
     */
    private void reportSubmit(String status) {
        Event event = getMixpanelEvent("pay/submit");
        event.addProp("status", status);
        Reporter.getInstance(this).reportEvent(event);
    }

    public static Intent getCreationIntent(Activity activity) {
        return new Intent(activity, PaymentHubActivity.class);
    }

    /**
     * Ends PayABillDuration with the result, the payment method type, the trimmed timing type and
     * the server error code, which is null on success.
     */
    private void endMixPanelTimingEventInteraction(String result, String serverErrorCode) {
        Map<String, Object> props = new LinkedHashMap<>();
        props.put("result", result);
        props.put("paymentMethodType", PaymentFlowController.getInstance(this).getPaymentInput().getPaymentMethodViewModel().getType().toString());
        props.put("timingType", PaymentFlowController.getInstance(this).getPaymentInput().getPaymentOption().getTimingType().toString().trim());
        props.put("serverErrorCode", serverErrorCode);
        TimingEvent.endInteraction("PayABillDuration", this, props);
    }

}
