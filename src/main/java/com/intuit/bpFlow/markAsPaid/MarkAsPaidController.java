/*
 * Marks a bill as paid, or removes a recorded payment, on behalf of whichever activity called
 * getInstance most recently. markAsPaid(BillViewModel) starts the "MarkAsPaidDuration" timing and
 * reports start events. It then either hands off to MarkAsPaidActivity for amount entry, which
 * ends that timing itself, or directly creates a receipt for the bill's due amount. unmarkPayment
 * deletes a receipt under its own "UnMarkAsPaidDuration" timing. Service failures go either to the
 * activity's showErrorMessage or to showErrorDialog, depending on the activity type.
 */
package com.intuit.bpFlow.markAsPaid;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.intuit.bp.model.receipts.Receipt;
import com.intuit.bp.services.ReceiptsService;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.viewModel.bills.BillViewModel;
import com.intuit.service.Log;
import com.intuit.service.ServiceCaller;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.reports.TimingEvent;
import com.nordeLio.ApplicationContext;
import com.nordeLio.ProcessingDialog;
import com.nordeLio.base.NordeLioBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarkAsPaidController {
    private static final String LOG_TAG = MarkAsPaidController.class.getSimpleName();

    /**
     * Used for dialogs, strings, broadcasts and service lookups. After the first call, each
     * getInstance call overwrites it, so a callback from an earlier request acts on whatever
     * activity is held when it fires.
     */
    private Activity context;

    private static MarkAsPaidController _instance;

    private MarkAsPaidController(Activity context) {
        this.context = context;
    }

    /**
     * The instance is created inside the lock only on the first call. Later calls swap in the new
     * activity without locking.
     */
    public static MarkAsPaidController getInstance(Activity context) {
        if (_instance == null) {
            synchronized(MarkAsPaidController.class) {
                if (_instance == null) {
                    _instance = new MarkAsPaidController(context);
                }
            }
        } else {
            _instance.context = context;
        }

        return _instance;
    }

    /**
     * An exception thrown while showing the dialog is logged as a warning instead of propagating
     * out of the service callback.
     */
    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(com.lorlemex.shared.R.string.error_message))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setTitle(context.getString(com.lorlemex.shared.R.string.error_title));
        try {
            builder.show();
        } catch (Exception ex) {
            Log.w(LOG_TAG, ex);
        }
    }

    /**
     * Direct path with no amount screen. The receipt takes the full due amount from the underlying
     * bill, and the event labels it "payment due".
     */
    private void markAsPaid(final Dialog dialog, BillViewModel billViewModel) {
        Receipt receipt = new Receipt();
        receipt.setBillRef(billViewModel.getId());
        receipt.setAmount(billViewModel.getBill().getDueAmount());

        Reporter reporter = Reporter.getInstance(context);
        reporter.reportEvent(createMarkAsSubmitMixPanelEvent(billViewModel, "payment due", receipt));

        ReceiptsService.Companion.getInstance(context).create(receipt, new ServiceCaller<Receipt>() {
            @Override
            public void success(Receipt receipt) {
                ApplicationContext applicationContext = ((ApplicationContext) context.getApplicationContext());
                applicationContext.insightRefresh();

                Map<String,Object> markAsPaidExtras = new LinkedHashMap<String, Object>();
                markAsPaidExtras.put("result","success");
                TimingEvent.endInteraction("MarkAsPaidDuration",context, markAsPaidExtras);
                dialog.dismiss();
                // Only this direct path sends the data-changed broadcast; MarkAsPaidActivity's
                // success path does not.
                context.sendBroadcast(new Intent().setAction("com.lorlemex.broadcast.notification_data_changed"));

                applicationContext.showRateMyAppCard(context.getString(R.string.mark_as_paid_splunk));
            }

            @Override
            public void failure(final Exception e) {
                Log.e(LOG_TAG,"Mark as paid failed: " + e);
                // Only a NordeLioBaseActivity gets the specific error message and ends the timing
                // interaction. Any other activity sees the generic error dialog, and
                // "MarkAsPaidDuration" is not ended.
                if (context instanceof NordeLioBaseActivity) {
                    NordeLioBaseActivity activity = (NordeLioBaseActivity) context;

                    activity.showErrorMessage(e);
                    Map<String, Object> markAsPaidExtras = new LinkedHashMap<String, Object>();
                    markAsPaidExtras.put("result", "failure");
                    TimingEvent.endInteraction("MarkAsPaidDuration", context, markAsPaidExtras);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    showErrorDialog();
                }
            }
        });
    }

    /**
     * Public entry point. The timing starts here and is ended by whichever path handles the
     * request, except the non-NordeLioBaseActivity failure noted above.
     */
    public void markAsPaid(BillViewModel billViewModel) {
        TimingEvent.startInteraction("MarkAsPaidDuration");

        final Dialog dialog = new ProcessingDialog(context, "Marking your " + billViewModel.getName() + " bill as paid.");
        dialog.setCancelable(false);
        dialog.show();

        MixpanelEvent event = new MixpanelEvent("mark as paid/start");

        event.addProp("source",
                ReportsPropertiesGenerator.getInstance(context).getSource());
        event.addProp("account name", billViewModel.getName());
        event.addProp("type", ReportsPropertiesGenerator.getInstance(context).getBillType(billViewModel));
        event.addProp("category", ReportsPropertiesGenerator.getInstance(context).getBillCategory(billViewModel));

        Reporter.getInstance(context).reportEvent(event);

        // The event name embeds the calling activity's simple class name; a caller class named
        // BillsActivity yields "A-BillsActivity-mark as paid/start".
        Reporter.getInstance(context).reportEvent(new Event("A-" + context.getClass().getSimpleName() + "-mark as paid/start"));
        // Bills that need an amount entered go through the amount screen instead of being marked directly
        if (PaymentFlowController.getInstance(context).shouldSetAmount(billViewModel)) {
            // The dialog is closed before leaving, because MarkAsPaidActivity shows its own
            // processing dialog on submit.
            dialog.dismiss();
            Intent creationIntent = MarkAsPaidActivity.getCreationIntent(context, billViewModel);
            context.startActivity(creationIntent);
        } else {
            markAsPaid(dialog, billViewModel);
        }
    }

    /**
     * Deletes the receipt by id, so the receipt must be non-null. A null billViewModel skips only
     * the undo analytics event. The failure path shows the activity's error message when the context
     * is a NordeLioBaseActivity, and the generic error dialog otherwise.
     */
    public void unmarkPayment(BillViewModel billViewModel, Receipt receipt) {
        // The timing starts even when billViewModel is null; both callbacks end it.
        TimingEvent.startInteraction("UnMarkAsPaidDuration");

        if (billViewModel != null) {
            MixpanelEvent event = new MixpanelEvent("mark as paid/undo");
            event.addProp("account name", billViewModel.getName());
            event.addProp("type", ReportsPropertiesGenerator.getInstance(context).getBillType(billViewModel));
            event.addProp("category", ReportsPropertiesGenerator.getInstance(context).getBillCategory(billViewModel));

            Reporter.getInstance(context).reportEvent(event);
        }

        final Dialog dialog = new ProcessingDialog(context, context.getString(R.string.unmarking_payment));
        dialog.setCancelable(false);
        dialog.show();

        ReceiptsService.Companion.getInstance(context).delete(receipt.getId(), new ServiceCaller<Object>() {
            @Override
            public void success(Object object) {
                ((ApplicationContext) context.getApplicationContext()).insightRefresh();
                Map<String,Object> unMarkAsPaidExtras = new LinkedHashMap<String, Object>();
                unMarkAsPaidExtras.put("result", "success");
                TimingEvent.endInteraction("UnMarkAsPaidDuration", context, unMarkAsPaidExtras);
                dialog.dismiss();
            }

            @Override
            public void failure(Exception e) {
                // Unlike the mark-as-paid failure path, both branches here go on to end the timing
                // and dismiss the dialog.
                if (context instanceof NordeLioBaseActivity) {
                    ((NordeLioBaseActivity)context).showErrorMessage(e);
                } else {
                    showErrorDialog();
                }
                Map<String,Object> unMarkAsPaidExtras = new LinkedHashMap<String, Object>();
                unMarkAsPaidExtras.put("result", "failure");
                TimingEvent.endInteraction("UnMarkAsPaidDuration", context, unMarkAsPaidExtras);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shared by both mark-as-paid paths. The source argument is the amount-type label, and "marked
     * amount" is read from the receipt, so the receipt's amount must already be set.
     */
    public MixpanelEvent createMarkAsSubmitMixPanelEvent(BillViewModel billViewModel, String source, Receipt receipt) {
        MixpanelEvent event = new MixpanelEvent("mark as paid/submit");

        event.addProp("bill amount", billViewModel.getDueAmount());
        event.addProp("min amount", billViewModel.getBill().getMinimumPaymentDue());

        event.addProp("payment amount type", source);
        event.addProp("marked amount", receipt.getAmount());

        // Reports the enum constant's name in lower case, so a constant CREDIT_CARD becomes
        // "credit_card".
        event.addProp("type", billViewModel.getType().name().toLowerCase());
        event.addProp("category", ReportsPropertiesGenerator.getInstance(context).getBillCategory(billViewModel));
        event.addProp("account name", billViewModel.getName());

        return event;
    }
}
