/*
 * Full-screen notice with two exits. An OK button reports a close event and dismisses; a
 * phone-number view reports a call event, opens the dialer with the support number and dismisses.
 * Both events carry the source string, which setSource can change after construction.
 */
package com.nordeLio.Dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.lorlemex.reports.MixpanelEvent;
import com.lorlemex.reports.Reporter;
import com.lorlemex.shared.R;

public class OweUsMoneyDialog extends FullScreenProcessingDialog
{
    private String source;
    public OweUsMoneyDialog(Context context, String source) {
        // The context is cast to Activity, so passing any other Context fails with
        // ClassCastException.
        super((Activity)context);
        // The listener reads source only when clicked, so assigning it on the next line is early
        // enough.
        setUpPhone(context);
        this.source = source;
        // Both view ids come from the layout set by the superclass constructor through
        // getLayoutId.
        Button primaryButton = ((Button)findViewById(R.id.own_us_money_ok));
        InstrumentationCallbacks.setOnClickListenerCalled(primaryButton, new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                MixpanelEvent mp = new MixpanelEvent("oweMoney/dialogClose");
                mp.addProp("source", source);
                Reporter.getInstance(context).reportEvent(mp);
                dismiss();
            }
        });
    }

    private void setUpPhone(Context context) {
        View phone = findViewById(R.id.owe_us_money_phone_number);
        InstrumentationCallbacks.setOnClickListenerCalled(phone, callSupport(context));
    }

    public View.OnClickListener callSupport(final Context context){
        return  new View.OnClickListener()
        {
            @Override
            public void onClick(final View v) {
                // The listener acts only for the phone-number view, even if it is attached
                // elsewhere.
                if (v.getId() == R.id.owe_us_money_phone_number) {
                    MixpanelEvent mp = new MixpanelEvent("oweMoney/callSupport");
                    mp.addProp("source", source);
                    Reporter.getInstance(context).reportEvent(mp);
                    // Keypad letters in the stored number become digits before it is made a tel:
                    // URI, so ABC turns into 222.
                    String phoneNumberString = "tel:" + PhoneNumberUtils.convertKeypadLettersToDigits(getContext().getString(R.string.owe_us_money_phone_number));
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent phoneNumberIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneNumberString));
                    getContext().startActivity(phoneNumberIntent);
                    dismiss();
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mint_owe_us_money;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns null like the base; the title is read only by initTitle, which this dialog never
     * calls.
     */
    @Override
    protected String getTitle() {
        return null;
    }
}
