/*
 * Shows a screen that explains camera permission, titled from the TITLE intent extra, with two
 * links, each of which ends the activity with its own result code. A caller builds the intent with
 * getCreationIntent and reads the result code to learn the choice: RESULT_CODE_SETTINGS (145) for
 * the Settings link, RESULT_CODE_MANUAL (146) for the manual entry link.
 */
package com.intuit.bpFlow.paymentMethods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.intuit.bpFlow.R;
import com.intuit.bpFlow.shared.BillPayAbstractActivity;

public class CameraPermissionExplanationActivity extends BillPayAbstractActivity {

    public static final String TITLE = "TITLE";
    /**
     * The two result codes must stay distinct from each other so the caller can tell which link
     * was tapped.
     */
    public static final int RESULT_CODE_SETTINGS = 145;
    public static final int RESULT_CODE_MANUAL = 146;
    private static final String LOG_TAG = CameraPermissionExplanationActivity.class.getSimpleName();

    public CameraPermissionExplanationActivity() {
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setPaymentInput(savedInstanceState);
        setContentView(R.layout.camera_permission);

        initTitle();

        final TextView continueLink = (TextView) findViewById(R.id.bill_pay_fragment_next_button);
        // The button's label is set here in code to "Settings", whatever the layout declares.
        continueLink.setText("Settings");
        
        InstrumentationCallbacks.setOnClickListenerCalled(continueLink, new View.OnClickListener() {
            public void onClick(final View view) {
                // setResult is called before finish so the code is delivered to the caller when
                // this activity closes.
                CameraPermissionExplanationActivity.this.setResult(RESULT_CODE_SETTINGS);
                CameraPermissionExplanationActivity.this.finish();
            }
        });

        final TextView manualLink = (TextView) findViewById(R.id.bill_pay_fragment_link);
        manualLink.setText(R.string.ill_enter_it_myself);
        
        InstrumentationCallbacks.setOnClickListenerCalled(manualLink, new View.OnClickListener() {
            public void onClick(final View view) {
                CameraPermissionExplanationActivity.this.setResult(RESULT_CODE_MANUAL);
                CameraPermissionExplanationActivity.this.finish();
            }
        });
    }

    @Override
    public String getTitleText() {
        // Returns null when the intent was built without a TITLE extra.
        return getIntent().getStringExtra(TITLE);
    }

    public static Intent getCreationIntent(final Activity activity, final String title) {
        final Intent intent = new Intent(activity, CameraPermissionExplanationActivity.class);
        intent.putExtra(TITLE, title);
        return intent;
    }
}
