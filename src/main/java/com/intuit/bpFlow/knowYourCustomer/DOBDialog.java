/*
 * Full-screen dialog shown when date-of-birth entry is blocked, offering an OK button and a
 * support phone link. Both controls report an analytics event tagged with the source and the
 * action taken, then dismiss. dismiss decides where the user goes next from the source string: a
 * "profile" source closes a know-your-customer screen, and any other source, null included,
 * completes the payment flow.
 */
package com.intuit.bpFlow.knowYourCustomer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.PaymentFlowController;
import com.intuit.bpFlow.R;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.nordeLio.Dialog.FullScreenProcessingDialog;

public class DOBDialog extends FullScreenProcessingDialog {

    private String eventName = "dobblock/dialogShow";
    private String source;

    /**
     * The context must be an Activity because it is cast for the base dialog. The listeners read
     * source when clicked, so assigning it after setUpPhone still takes effect.
     */
    public DOBDialog(Context context, String source) {
        super((Activity) context);
        setUpPhone(context);
        this.source = source;

        InstrumentationCallbacks.setOnClickListenerCalled((Button) findViewById(R.id.dob_block_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MixpanelEvent user = new MixpanelEvent(eventName);
                user.addProp("source", source);
                user.addProp("action", "ok");
                Reporter.getInstance(context).reportEvent(user);

                dismiss();
            }
        });
    }

    private void setUpPhone(Context context) {
        View phoneView = findViewById(R.id.dob_phone_number);
        InstrumentationCallbacks.setOnClickListenerCalled(phoneView, callSupport(context));
    }

    /**
     * The id check makes the listener act only when attached to the phone view. It converts keypad
     * letters in the support number to digits and opens the dialer with ACTION_DIAL, which does
     * not place the call.
     */
    public View.OnClickListener callSupport(final Context context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.dob_phone_number) {
                    MixpanelEvent user = new MixpanelEvent(eventName);
                    user.addProp("source", source);
                    user.addProp("action", "phone");
                    Reporter.getInstance(context).reportEvent(user);

                    String number = "tel:" + PhoneNumberUtils.convertKeypadLettersToDigits(
                            getContext().getString(R.string.dob_support_phone_number));
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
                    getContext().startActivity(callIntent);
                    dismiss();
                }
            }
        };
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dob_block_screen;
    }

    /**
     * Changes where dismiss routes, because dismiss reads source each time it runs.
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * With a "profile" source, only a KnowYourCustomerActivity host is finished; other hosts stay
     * open. The base dismiss runs last in every case.
     */
    @Override
    public void dismiss() {
        if("profile".equals(this.source)){
            if(activity instanceof KnowYourCustomerActivity){
                activity.finish();
            }
        }
        else{
            PaymentFlowController.getInstance(activity).onPaymentCompleted();
        }

        super.dismiss();
    }
}
