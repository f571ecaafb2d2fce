/*
 * Shows a transaction to the user and reports the user's choice back through ActivityStarter. The
 * content arrives in intent extras as URL-safe Base64 and is shown either as a PNG image or as
 * UTF-8 text. onCreate fills the views only when ActivityStarter reports state New, and it first
 * registers the activity. The confirm button records SUCCESS, the optional change-amount view
 * records UPDATE, and back or an unexpected pause records CANCELED; each of these is followed by
 * finish(). Lifecycle and touch callbacks are also reported to InstrumentationCallbacks.
 */
package com.dorrotro.android.client.asm.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.BuildInfo;
import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.dorrotro.android.asmsdk.R;
import com.dorrotro.android.client.utils.ActivityStarter;
import com.dorrotro.android.client.utils.Charsets;
import com.dorrotro.android.client.utils.Logger;
import com.dorrotro.android.client.utils.Outcome;
import com.dorrotro.android.client.utils.ShowWhenLocked;

public class TransactionActivity extends Activity implements View.OnClickListener {

    /**
     * Extra keys. TRANSACTION_TYPE equal to "image/png" selects image display, and TRANSACTION
     * carries the Base64 content. KEY_SHOW_WHEN_LOCKED lets the screen appear over the lock
     * screen.
     */
    public static final String TRANSACTION_TYPE = "TRANSACTION_TYPE";
    public static final String TRANSACTION = "TRANSACTION";
    public static final String KEY_SHOW_WHEN_LOCKED = "KEY_SHOW_WHEN_LOCKED";

    /**
     * IS_BUTTON_PRESENT makes the change-amount view visible. The view only becomes clickable when
     * BUTTON_TEXT is non-empty.
     */
    public static final String IS_BUTTON_PRESENT = "IS_BUTTON_PRESENT";
    public static final String BUTTON_TEXT = "BUTTON_TEXT";

    private static final String logTag;

    /**
     * Becomes true once the window is attached. onPause therefore cancels only after the activity
     * has actually been on screen.
     */
    private boolean attached = false;

    static {
        // Sets the instrumentation build flag and ignores any failure, so logTag is still
        // initialised.
        try {
            if (!BuildInfo.appdynamicsGeneratedBuildId_30463fe8_a6ac_4d56_85ea_bcea2c04381c) {
                BuildInfo.appdynamicsGeneratedBuildId_30463fe8_a6ac_4d56_85ea_bcea2c04381c = true;
            }
        } catch (Throwable e) {}
        logTag = TransactionActivity.class.getSimpleName();
    }
    
    @Override
    public void onBackPressed() {
    	Logger.i(logTag, "BACK button is pressed");
    	// Back counts as cancellation. The result is stored on the starting intent before the
    	// activity finishes.
    	ActivityStarter.setResult(getIntent(), Outcome.CANCELED);
    	finish();
    }
    
    @Override
    public void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	attached = true;
    }
    
    @Override
    protected void onPause() {
    	InstrumentationCallbacks.onPauseCalled(this);
    	Logger.i(logTag, "onPause called");
    	super.onPause();
    	// A pause that does not come from finish() cancels the transaction. The isFinishing check
    	// keeps a SUCCESS or UPDATE set in onClick from being overwritten by CANCELED.
    	if(!isFinishing() && attached) {
    		ActivityStarter.setResult(getIntent(), Outcome.CANCELED);
    		finish();
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InstrumentationCallbacks.onCreateCalled(this, savedInstanceState);
        super.onCreate(savedInstanceState);

        Logger.v(logTag, "onCreate");

        // Applied before the layout is set, so the window shows over the lock screen from the
        // start.
        if (getIntent().getBooleanExtra(KEY_SHOW_WHEN_LOCKED, false)) {
            ShowWhenLocked.enable(this);
        }

        setContentView(R.layout.nnl_asmsdk_core_conf_transaction);

        Intent startIntent = getIntent();
        switch (ActivityStarter.getState(startIntent)) {
            // this is start of new activity
            case New:
                // Registers this instance with ActivityStarter. onClick relies on this, because a
                // click in state New throws.
                ActivityStarter.setActivity(this, startIntent);

                Intent intent = getIntent();

                String transactionType = intent.getStringExtra(TRANSACTION_TYPE);
                String transactionContent = null;
                byte[] transactionBytes = new byte[0];
                // The image payload is decoded early. If it yields zero bytes, onCreate returns
                // before any view is filled or any listener is set, so only back or a pause can
                // end the activity.
                if (transactionType != null && transactionType.equals("image/png")) {
                    transactionContent = intent.getStringExtra(TRANSACTION);
                    // Expects the URL-safe alphabet with no '=' padding and no line breaks.
                    transactionBytes = Base64.decode(transactionContent, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                    if (transactionBytes.length == 0) {
                        Logger.e(logTag, "Nothing to display");
                        return;
                    }
                } else {
                    transactionContent = intent.getStringExtra(TRANSACTION);
                }

                ImageView mTransactionImage = (ImageView) findViewById(R.id.transaction_content);
                TextView mTransactionText = (TextView) findViewById(R.id.transaction_text);

                if (transactionType != null && transactionType.equals("image/png")) {
                    // BitmapFactory returns null for bytes it cannot decode, which leaves the
                    // image view empty.
                    Bitmap bmp = BitmapFactory.decodeByteArray(transactionBytes, 0, transactionBytes.length);
                    mTransactionImage.setImageBitmap(bmp);
                    mTransactionImage.setVisibility(View.VISIBLE);
                    mTransactionText.setVisibility(View.INVISIBLE);
                } else {
                    // Any other type, including a missing one, is treated as Base64 text and
                    // decoded as UTF-8.
                    byte[] rawText = Base64.decode(transactionContent, Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                    mTransactionText.setText(new String(rawText, Charsets.utf8Charset));
                    mTransactionText.setVisibility(View.VISIBLE);
                    mTransactionImage.setVisibility(View.INVISIBLE);
                }

                TextView mTvChangeTransaction = (TextView) findViewById(R.id.tv_change_amount);
                boolean isButtonPresent = intent.getBooleanExtra(IS_BUTTON_PRESENT, false);
                // INVISIBLE keeps the view's space in the layout, so the screen's arrangement
                // stays the same either way.
                mTvChangeTransaction.setVisibility(isButtonPresent ? View.VISIBLE : View.INVISIBLE);
                if (isButtonPresent) {
                    String updateTransactionButtonText = intent.getStringExtra(BUTTON_TEXT);
                    Logger.d(logTag, "Set \"Change Transaction Amount\" button text: " + updateTransactionButtonText);
                    // With empty or missing text, the view is shown but has no click listener.
                    if (updateTransactionButtonText != null && updateTransactionButtonText.length() > 0) {
                        mTvChangeTransaction.setText(updateTransactionButtonText);
                        InstrumentationCallbacks.setOnClickListenerCalled(mTvChangeTransaction, this);
                    }
                }

                Button mConfirmTransaction = (Button) findViewById(R.id.id_confirm_btn);
                // The confirm button is always wired, so SUCCESS is always reachable once content
                // is shown.
                InstrumentationCallbacks.setOnClickListenerCalled(mConfirmTransaction, this);

                break;

            // recreation of existing activity
            case Started:
                // A recreated instance only re-registers. The views are not filled again here and
                // no listeners are set.
                ActivityStarter.setActivity(this, startIntent);
                break;

            // this should not happen, it is indication of some programmatical problem
            case Completed:
                // Completed means a result was already recorded, so this instance closes without
                // setting a new one.
                Logger.e(logTag, "Activity had been recreated in Completed state and will be finished.");

                // Just finish this malfunctioned activity
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Each overridden lifecycle callback reports to InstrumentationCallbacks before delegating
        // to the superclass.
        InstrumentationCallbacks.onDestroyCalled(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // A result is recorded only in state Started: change-amount gives UPDATE and confirm gives
        // SUCCESS. In Completed the activity just finishes and the earlier result stays.
        if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.Started) {
            if (v.getId() == R.id.tv_change_amount) {
                ActivityStarter.setResult(getIntent(), Outcome.UPDATE);
            } else if (v.getId() == R.id.id_confirm_btn) {
                ActivityStarter.setResult(getIntent(), Outcome.SUCCESS);
            }
        } else if (ActivityStarter.getState(getIntent()) == ActivityStarter.State.New) {
            // Throws instead of finishing when a click arrives before setActivity.
            throw new IllegalStateException("Illegal AsctivityStarter state, should call AsctivityStarter.setActivity first");
        }
        // Reached for Started and Completed. Because isFinishing is then true, the following
        // onPause leaves the result alone.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        InstrumentationCallbacks.dispatchTouchEventCalled(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        InstrumentationCallbacks.onConfigurationChangedCalled(this, configuration);
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onRestart() {
        InstrumentationCallbacks.onRestartCalled(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        InstrumentationCallbacks.onResumeCalled(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        InstrumentationCallbacks.onStartCalled(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        InstrumentationCallbacks.onStopCalled(this);
        super.onStop();
    }
}
