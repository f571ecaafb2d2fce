/*
 * Full-screen dialog that tells the user the paid amount and payee, taken from the payment flow
 * controller. When a receipt view model is given, it shows a "Cancel by" link and a view-receipt
 * button, both opening the receipt screen; without one, both are hidden. The receipt button first
 * clears the flow state, closes the flow activities and opens the bills list, then the receipt.
 * The done button runs the flow's completion only through the passcode prompt callback.
 */
package com.intuit.bpFlow.paymentHub;

import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.receipts.ReceiptActivity;
import com.intuit.bpFlow.reports.ReportsPropertiesGenerator;
import com.intuit.bpFlow.shared.BillRenderUtils;
import com.intuit.bpFlow.viewModel.receipts.ReceiptViewModel;
import com.nordeLio.ApplicationContext;
import com.nordeLio.Dialog.FullScreenProcessingDialog;
import com.nordeLio.base.NordeLioBaseActivity;

import java.text.MessageFormat;

class PaymentSuccessDialog extends FullScreenProcessingDialog {
    PaymentSuccessDialog(final NordeLioBaseActivity activity, final ReceiptViewModel receiptViewModel) {
        super(activity);

        final String merchant = PaymentFlowController.getInstance(activity).getBillViewModel().getName();
        // BillRenderUtils formats the controller's amount with "$" as the currency prefix.
        final String amount = BillRenderUtils.formatAmount(PaymentFlowController.getInstance(activity).getAmount(), "$");

        // Message
        ((TextView) findViewById(R.id.payment_success_title)).setText(MessageFormat.format(activity.getString(R.string.success_you_paid_0_to_1), amount, merchant));

        TextView cancel = (TextView) findViewById(R.id.cancel_cta);
        // The cancel link needs both a receipt model and a formatted cancel date; if either is
        // missing, the view is hidden.
        String formattedCancelDate = (receiptViewModel == null) ? null : receiptViewModel.getFormattedCancelDate();
        if(receiptViewModel != null && formattedCancelDate != null) {
            final SpannableStringBuilder sb = new SpannableStringBuilder();
            String prefix = "Cancel";
            sb.append(prefix);
            // start is the length of "Cancel" (6), so the clickable span and the colour cover only
            // the characters at 0 to 6, and the " by ..." date part stays plain text.
            int start = sb.length();
            sb.append(MessageFormat.format(" by {0}", formattedCancelDate));
            sb.setSpan(new ClickableSpan() {
                           @Override
                           public void onClick(final View view) {
                               // Unlike the view-receipt button, this link opens the receipt
                               // without clearing the controller or closing the flow activities.
                               Intent intent = ReceiptActivity.getCreationIntent(activity, receiptViewModel.getPaymentRefId());
                               activity.startActivityForResult(intent, PaymentHubActivity.SHOW_RECEIPT_REQUEST_CODE);
                           }

                           @Override
                           public void updateDrawState(TextPaint ds) {
                               super.updateDrawState(ds);
                               // Keeps the link looking like coloured text rather than an
                               // underlined link.
                               ds.setUnderlineText(false); // set to false to remove underline
                           }
                       }, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.mint_blue)), 0, start, 0);

            cancel.setText(sb);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            cancel.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            cancel.setVisibility(View.GONE);
        }

        View viewReceipt = findViewById(R.id.payment_success_view_receipt);
        if(receiptViewModel != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(viewReceipt, getPositiveOnClickListener(receiptViewModel.getPaymentRefId()));
        } else {
            viewReceipt.setVisibility(View.GONE);
        }

        InstrumentationCallbacks.setOnClickListenerCalled(findViewById(R.id.payment_success_done), getNegativeOnClickListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_success;
    }

    /**
     * Clears the controller and the report source, closes the flow activities, then starts the
     * bills list and, after it, the receipt for the given reference.
     */
    protected View.OnClickListener getPositiveOnClickListener(final String paymentRefId) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PaymentFlowController.getInstance(activity).clear();
                ReportsPropertiesGenerator.getInstance(activity).setSource(null);
                PaymentFlowController.getInstance(activity).closePaymentFlowActivities();
                openBillsList();
                openReceipt(paymentRefId);
            }
        };
    }

    protected void openReceipt(final String paymentRefId) {
        final Intent intent = ReceiptActivity.getCreationIntent(activity, paymentRefId);
        activity.startActivityForResult(intent, PaymentHubActivity.SHOW_RECEIPT_REQUEST_CODE);
    }

    protected void openBillsList() {
        // Custom-scheme URI built from the app's own package name with a /bills path, sent as an
        // ACTION_VIEW intent.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mint://" + activity.getPackageName() + "/bills"));
        activity.startActivity(intent);
    }

    protected View.OnClickListener getNegativeOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // onPaymentCompleted runs only if and when passcodePromptShown invokes this
                // callback, and "bill pay" is passed to it as the label.
                final Runnable mainCallBack = new Runnable() {
                    @Override
                    public void run() {
                        PaymentFlowController.getInstance(activity).onPaymentCompleted();
                    }
                };
                ((ApplicationContext) (activity.getApplicationContext())).passcodePromptShown(mainCallBack, activity, "bill pay");

            }
        };
    }
}
