/*
 * Shows the bill-pay help screen with an FAQ row and a phone row, reporting a "bill pay support"
 * event when it opens and another, tagged with the action, on each row tap. doOnCreate sets the
 * layout and action bar before setUpCustomerSupport looks up the rows, and one shared click
 * listener dispatches by view id. The phone row is shown and wired only on devices that have a
 * telephony radio.
 */
package com.intuit.bpFlow.shared;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.R;
import com.lorlemex.reports.Event;
import com.lorlemex.reports.Reporter;
import com.lorlemex.security.SupportWebViewHelper;

public class SupportActivity extends AbstractActivity {

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        setContentView(R.layout.bill_pay_customer_support);
        setupActionBar((ViewGroup) findViewById(R.id.root));

        setUpCustomerSupport();

        setTitle(getString(R.string.bill_pay_help));
        Event event = new Event("bill pay support");
        Reporter.getInstance(this).reportEvent(event);
    }


    public void setUpCustomerSupport() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        View billPayCustSupReadFaqLayout = findViewById(R.id.billpay_customer_support_read_faq_layout);
        InstrumentationCallbacks.setOnClickListenerCalled(billPayCustSupReadFaqLayout, getOnHelpDeskOnClickListener());

        // Hide or show 'phone' customer support option based on device capabilities
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            View billPayCustSupPhoneLayout = findViewById(R.id.billpay_customer_support_phone_layout);
            billPayCustSupPhoneLayout.setVisibility(View.GONE);
        } else {
            View billPayCustSupPhoneLayout = findViewById(R.id.billpay_customer_support_phone_layout);
            billPayCustSupPhoneLayout.setVisibility(View.VISIBLE);
            InstrumentationCallbacks.setOnClickListenerCalled(billPayCustSupPhoneLayout, getOnHelpDeskOnClickListener());
        }
    }

    public View.OnClickListener getOnHelpDeskOnClickListener() {
        // Kept in a local because this, inside the anonymous listener, refers to the listener
        // itself.
        final SupportActivity activity = this;
        return new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Event event;
                int id = view.getId();
                // Taps on views with any other id do nothing and report no event.
                if (id == R.id.billpay_customer_support_read_faq_layout) {
                    activity.startActivity(SupportWebViewHelper.getCreationIntent(activity, "FAQ", "bill_pay"));
                    event = new Event("bill pay support").addProp("action", "FAQ");
                    Reporter.getInstance(activity).reportEvent(event);
                } else if (id == R.id.billpay_customer_support_phone_layout) {
                    AbstractActivity.startPhoneCall(activity, activity.getString(R.string.bill_pay_help_desk_phone));
                    event = new Event("bill pay support").addProp("action", "call support");
                    Reporter.getInstance(activity).reportEvent(event);
                }
            }
        };
    }

    /**
     * A plain launching intent with no extras; nothing in this activity reads any.
     */
    public static Intent getCreationIntent(Context context) {
        return new Intent(context, SupportActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Entry plays slide_in while the previous screen keeps no_change; onPause pairs no_change
        // with slide_left for the exit.
        overridePendingTransition(R.anim.slide_in, R.anim.no_change);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.no_change, R.anim.slide_left);
    }


    @Override
    protected boolean doOnCreateOptionsMenu(Menu menu) {
        return false;
    }


}
